/*
 * Turns result events from the core SDK into LBSDK result objects. Login, cancel and login failure
 * become a LoginResult passed to onLoginResult. Logout, exit and pay events become a Response
 * passed to onLogout, onExit or onPayResult. The success paths set code 1 themselves instead of
 * copying the event's code. Login success also stores the username under "session_username", which
 * gates and feeds the saved-session report.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;
import com.lb.sdk.utils.SPUtils;
import com.lb.sdk.utils.T;
import com.privoto.def.sdk.code.event.LogoutEvent;
import com.privoto.def.sdk.code.event.LoginFailEvent;
import com.privoto.def.sdk.code.event.LoginSuccessEvent;
import com.privoto.def.sdk.code.event.PayFailEvent;
import com.privoto.def.sdk.code.event.PaySuccessEvent;
import com.privoto.def.sdk.code.listener.ResultListener;

final class CoreCallback implements ResultListener {


    private final Activity activity;

    /**
     * The manager argument is ignored; only the activity is kept, for toasts and preferences.
     */
    CoreCallback(SessionManager manager, Activity act) {
        activity = act;

    }

    @Override
    public void onLogoutSuccess(LogoutEvent event) {
        Response response = new Response();
        response.setCode(event.getCode());
        response.setMsg(event.getMsg());
        LBSDK.getInstance().onLogout(response);

    }

    @Override
    public void onLoginFail(LoginFailEvent event) {
        LoginResult loginResult = new LoginResult();
        loginResult.setCode(event.getCode());
        loginResult.setMsg(event.getMsg());
        LBSDK.getInstance().onLoginResult(loginResult);

    }

    @Override
    public void onLoginSuccess(LoginSuccessEvent event) {
        LoginResult loginResult = new LoginResult();
        // Success always reports code 1, whatever the event carries. Failure and cancel copy the
        // event's code.
        loginResult.setCode(1);
        loginResult.setLogintime(event.getLoginTime());
        loginResult.setMsg("登录成功");
        loginResult.setSign(event.getSign());
        // Goes through T.showLong, so the toast appears only when the debug param is not false.
        T.showLong(activity,"登录成功");
        loginResult.setUsername(event.getUsername());
        LBSDK.getInstance().onLoginResult(loginResult);
        // The username is stored after LBSDK is notified. SessionReportTask deletes it after
        // reporting, and checkSavedSession skips reporting while it is empty.
        SPUtils.put(activity,"session_username",event.getUsername());
    }

    @Override
    public void onPaySuccess(PaySuccessEvent event) {
        Response response = new Response();
        response.setCode(1);
        response.setMsg(event.getMsg());
        response.setData(event.getData());
        // The event's message is also shown as a debug toast before the pay callback.
        T.showLong(activity,event.getMsg());
        LBSDK.getInstance().onPayResult(response);
    }

    @Override
    public void onPayFail(PayFailEvent event) {
        Response response = new Response();
        response.setCode(event.getCode());
        response.setMsg(event.getMsg());
        response.setData(event.getData());
        // A failed payment still passes the event's data through to the caller.
        LBSDK.getInstance().onPayResult(response);
    }


    @Override
    public void onLogoutFail(LogoutEvent event) {

        Response response = new Response();
        response.setCode(event.getCode());
        response.setMsg(event.getMsg());
        LBSDK.getInstance().onLogout(response);

    }

    @Override
    public void onLoginCancel(LoginFailEvent event) {

        LoginResult loginResult = new LoginResult();
        loginResult.setCode(event.getCode());
        loginResult.setMsg(event.getMsg());
        LBSDK.getInstance().onLoginResult(loginResult);

    }


    @Override
    public void onExitSuccess(LogoutEvent event) {

        Response response = new Response();
        response.setCode(event.getCode());
        response.setMsg(event.getMsg());
        LBSDK.getInstance().onExit(response);

    }

    /**
     * Exit failure and exit success both go to onExit; only the copied code and message differ.
     */
    @Override
    public void onExitFail(LogoutEvent event) {

        Response response = new Response();
        response.setCode(event.getCode());
        response.setMsg(event.getMsg());
        LBSDK.getInstance().onExit(response);

    }
}
