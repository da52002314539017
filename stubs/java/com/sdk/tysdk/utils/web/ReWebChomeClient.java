// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.utils.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands each page title to its OnTitleGet. */
public class ReWebChomeClient extends WebChromeClient {
    public interface OnTitleGet {
        void get(String title);
    }

    private final OnTitleGet onTitleGet;

    public ReWebChomeClient(OnTitleGet onTitleGet) {
        this.onTitleGet = onTitleGet;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        onTitleGet.get(title);
    }
}
