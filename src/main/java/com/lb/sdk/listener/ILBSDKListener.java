package com.lb.sdk.listener;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;

/**
 * Receives the channel's results, as LBSDK hands them on.
 */
public interface ILBSDKListener {
    void onLoginResult(LoginResult result);

    void onPayResult(Response response);

    void onExit(Response response);

    void onLogout(Response response);

    /**
     * LBSDK never calls onResult; its results arrive only through the four methods above.
     */
    void onResult(Response response);
}
