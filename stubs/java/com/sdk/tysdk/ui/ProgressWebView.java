// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.sdk.tysdk.utils.web.ReWebChomeClient;

/** The platform's web view. */
public class ProgressWebView extends WebView {
    private Context context;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnTitleGet(ReWebChomeClient.OnTitleGet onTitleGet) {
        setWebChromeClient(new ReWebChomeClient(onTitleGet));
    }
}
