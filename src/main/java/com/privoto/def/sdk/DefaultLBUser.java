/*
 * Building it initializes SessionManager with the activity and SDK settings, then prepares a
 * submitter. After that, login, logout and the version check go straight to CoreSdk. Exit goes
 * through SessionManager's back-pressed handling, and role data goes to a background upload.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.impl.LBUserAdapter;
import com.lb.sdk.utils.Arrays;
import com.privoto.def.sdk.code.CoreSdk;

/**
 * The LB default channel's user plugin; making it starts the channel.
 */
public class DefaultLBUser extends LBUserAdapter {
    /**
     * isSupportMethod answers from this list only; LBVersion checks "checkVersion" here before
     * calling it.
     */
    private final String[] supportedMethods = {"login", "logout", "exit", "submitUserData", "checkVersion"};
    private final ExtraDataSubmitter submitter;

    public DefaultLBUser(Activity activity) {
        // SessionManager is set up before the submitter is created.
        SessionManager.getInstance().init(activity, LBSDK.getInstance().getSDKParams());
        submitter = new ExtraDataSubmitter(activity);
    }

    @Override
    public void login() {
        CoreSdk.getInstance().login();
    }

    @Override
    public void logout() {
        CoreSdk.getInstance().logout();
    }

    @Override
    public void exit() {
        // Exit is not sent to CoreSdk directly but through SessionManager's back-pressed path.
        SessionManager.getInstance().handleBackPressed();
    }

    @Override
    public void submitUserData(UserExtraData extraData) {
        submitter.submit(extraData);
    }

    @Override
    public void checkVersion() {
        CoreSdk.getInstance().checkVersion();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
