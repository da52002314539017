/*
 * Singleton that forwards the game's role data to the user plugin held by LBUser.
 */
package com.lb.sdk.plugin;

import com.lb.sdk.bean.UserExtraData;

/**
 * Gives the game's role data to the user plugin.
 */
public class LBData {
    private static LBData instance;

    private LBData() {
    }

    public static synchronized LBData getInstance() {
        if (instance == null) {
            instance = new LBData();
        }
        return instance;
    }

    public void submitUserData(UserExtraData extraData) {
        // userPlugin is read on each call, so this reaches whichever plugin LBUser holds at that
        // moment.
        LBUser.getInstance().userPlugin.submitUserData(extraData);
    }
}
