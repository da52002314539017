package com.lb.sdk.plugin;

/**
 * Asks the user plugin for a version check when it supports one; otherwise does nothing.
 */
public class LBVersion {
    private static LBVersion instance;

    private LBVersion() {
    }

    public static synchronized LBVersion getInstance() {
        if (instance == null) {
            instance = new LBVersion();
        }
        return instance;
    }

    public void checkVersion() {
        LBUser user = LBUser.getInstance();
        // Asks only when the plugin lists "checkVersion". Otherwise nothing is sent and no event
        // follows.
        if (user.isSupport("checkVersion")) {
            user.userPlugin.checkVersion();
        }
    }
}
