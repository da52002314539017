/*
 * Turns the given ProgressWebView into a login page. It loads url with SDK and app identifiers
 * sent as extra HTTP headers, exposes a JavaScript bridge named Tyysdkapp, and copies each page
 * title into titleView. Links with the same scheme, host and port as url load inside the view with
 * the same headers, and all other links open through an ACTION_VIEW intent. A JS callback of type
 * 2 calls closeListener.
 */
package login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.SdkState;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.util.HashMap;
import java.util.Map;

import autologin.AutoLogin;

public class WebLoginPage {

    /**
     * Invoked when the page's JavaScript bridge reports a callback of type 2.
     */
    public interface CloseListener{
        void onClose();
    }

    private Activity activity;
    private CloseListener closeListener;
    private ProgressWebView webView;
    private TextView titleView;

    private String url;
    private String token;

    public WebLoginPage(Activity activity,ProgressWebView webView,String url,TextView titleView,String token, CloseListener closeListener){
        this.activity = activity;
        this.webView = webView;
        this.titleView = titleView;
        this.url = url;
        this.closeListener = closeListener;
        this.token = token;
        setupWebView();
    }

    private void setupWebView() {
        // Built once and reused for every same-origin navigation, so values such as isautologin
        // and switchuser keep the state they had at setup time.
        Map<String, String> params = new HashMap<String, String>();
        params.put("isautologin", "" + (AutoLogin.isAutoLogin(activity) ? 1 : 0));
        params.put("sdkversion", "v3.0.4");
        params.put("token", "" +token);
        params.put("appid", "" + TYAppService.appid);
        params.put("agentid", "" + TYAppService.agentid);
        params.put("clientId", "" + TYAppService.clientId);
        params.put("clientKey", "" + TYAppService.clientKey);
        // "1" when SdkState.switchUser is non-null, otherwise "0".
        params.put("switchuser", SdkState.switchUser == null ? 0+"" : 1+"");
        params.put("istest", 0 + "");
        params.put("island", "" + (AppUtils.isLand(activity) ? 1 : 0));

        webView.setContext(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE sends every load to the network instead of using cached pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        TYWebViewJS js = new TYWebViewJS(webView, activity, new OnJSCallBack() {
            @Override
            public void onCallBack(JSCallBackBean bean) {

                if (bean.type == 2) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            }
        });

        // Added before the first loadUrl so the bridge is already present when the initial page
        // loads.
        webView.addJavascriptInterface(js, "Tyysdkapp");
        webView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {
                titleView.setText(""+title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true every time means the WebView never navigates by itself;
                // same-origin links are reloaded with params as headers, which a plain navigation
                // would not send.
                if (isSameOrigin(url)) {
                    view.loadUrl(url, params);
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        String ua = webView.getSettings().getUserAgentString();

        // Set before the first load, so every request carries the suffix.
        webView.getSettings().setUserAgentString(ua + ";tianyuyou_logininfo;tysdk:v3.0.4");
        webView.loadUrl(url, params);
        Log.e("oprnUrl", url);
    }

    private boolean isSameOrigin(String target) {
        // Without both URLs, nothing counts as same-origin, so the link is opened externally.
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri dest = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(dest.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
                && base.getPort() == dest.getPort();
    }
}
