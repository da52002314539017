/*
 * CoreSdk calls these for login, logout, pay and exit outcomes. A login failure and a cancel share
 * LoginFailEvent, told apart by code 0 or -1. Logout and exit share LogoutEvent and are told apart
 * only by which method is called.
 */
package com.privoto.def.sdk.code.listener;

import com.privoto.def.sdk.code.event.LoginFailEvent;
import com.privoto.def.sdk.code.event.LoginSuccessEvent;
import com.privoto.def.sdk.code.event.LogoutEvent;
import com.privoto.def.sdk.code.event.PayFailEvent;
import com.privoto.def.sdk.code.event.PaySuccessEvent;

/**
 * The core SDK's events.
 */
public interface ResultListener {
    void onLogoutSuccess(LogoutEvent event);

    void onLoginFail(LoginFailEvent event);

    void onLoginSuccess(LoginSuccessEvent event);

    void onPaySuccess(PaySuccessEvent event);

    void onPayFail(PayFailEvent event);

    void onLogoutFail(LogoutEvent event);

    void onLoginCancel(LoginFailEvent event);

    void onExitSuccess(LogoutEvent event);

    void onExitFail(LogoutEvent event);
}
