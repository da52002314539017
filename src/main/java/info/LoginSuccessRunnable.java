/*
 * A Runnable that, when run, passes the stored login parameters and a new RealNameInfo to the
 * listener's loginSuccess; with a null listener it does nothing.
 */
package info;

import android.app.Activity;

import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

/**
 * Ends a platform login by handing its result to the login listener.
 */
public class LoginSuccessRunnable implements Runnable {
    private final LoginSucParam param;
    private final OnLoginListener loginListener;

    public LoginSuccessRunnable(Activity activity, LoginSucParam param, OnLoginListener loginListener) {
        this.param = param;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        if (loginListener != null) {
            loginListener.loginSuccess(param, new RealNameInfo());
        }
    }
}
