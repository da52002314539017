/*
 * Keeps one lazily made instance whose init asks the SDK for the plugin named by the "userPlugin"
 * setting. login, logout, exit and isSupport each forward straight to that plugin without a null
 * check, so init must run before any of them.
 */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.listener.IUser;

/**
 * Forwards the game's account calls to the user plugin that the settings name.
 */
public class LBUser {
    private static LBUser instance;
    /**
     * Package-visible so LBPay and LBVersion can call the plugin directly; null until init runs.
     */
    IUser userPlugin;

    private LBUser() {
    }

    public static synchronized LBUser getInstance() {
        if (instance == null) {
            instance = new LBUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) LBSDK.getInstance().createPlugin("userPlugin");
    }

    public void login() {
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void exit() {
        userPlugin.exit();
    }

    public boolean isSupport(String methodName) {
        return userPlugin.isSupportMethod(methodName);
    }
}
