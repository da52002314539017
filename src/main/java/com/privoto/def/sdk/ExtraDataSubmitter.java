/*
 * Holds the activity and wraps each role-data submit in an UploadTask queued on the shared pool.
 * submit therefore returns at once, and the upload runs off the caller's thread.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.utils.ThreadPoolManager;

/**
 * Uploads the game's role data on the thread pool.
 */
final class ExtraDataSubmitter {
    private final Activity activity;

    ExtraDataSubmitter(Activity activity) {
        this.activity = activity;
    }

    void submit(UserExtraData extraData) {
        ThreadPoolManager.getInstance().addTask(new UploadTask(this, extraData, activity));
    }
}
