// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.interfaces.OnJSCallBack;

/** What a TY page may call as window.Tyysdkapp; each call reaches the listener on the main thread. */
public class TYWebViewJS {
    private final Activity activity;
    private final OnJSCallBack callBack;

    public TYWebViewJS(WebView webView, Activity activity, OnJSCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void callBack(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSCallBackBean bean = new JSCallBackBean();
                bean.type = type;
                callBack.onCallBack(bean);
            }
        });
    }
}
