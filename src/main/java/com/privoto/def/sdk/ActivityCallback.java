/*
 * Relays the host activity's lifecycle into the session timer and the core SDK, and logs each
 * callback. onResume queues the core resume and calls resumeSession, and onPause clears the
 * stopped flag. onStop resets data and pauses the session. onDestroy queues the core destroy,
 * pauses again and deletes the stored "device" entry.
 */
package com.privoto.def.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.lb.sdk.LBSDK;
import com.lb.sdk.listener.IActivityCallback;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SPUtils;

/**
 * Created and registered with LBSDK by SessionManager.init.
 */
final class ActivityCallback implements IActivityCallback {
    private final Activity activity;
    private SessionManager manager;

    ActivityCallback(SessionManager sessionManager, Activity act) {
        manager = sessionManager;
        activity = act;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.msg(activity, "(默认)MyLBSDK========onActivityResult");
    }

    @Override
    public final void onBackPressed() {
        Logger.msg(activity, "(默认)MyLBSDK========onBackPressed");
        manager.handleBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Logger.msg(activity, "(默认)MyLBSDK========onConfigurationChanged");
        // Each configuration change clears DataUtils through ResetTask, the same step onStop
        // performs.
        LBSDK.getInstance().runOnMainThread(new ResetTask(manager));
    }

    @Override
    public final void onCreate() {
        Logger.msg(activity, "(默认)MyLBSDK========onCreate");
    }

    @Override
    public final void onDestroy() {
        Logger.msg(activity, "(默认)MyLBSDK========onDestroy");

        LBSDK.getInstance().runOnMainThread(new CoreDestroyTask(manager));
        // Pausing again here rewrites session_time and logout_time, measured from the same
        // sessionStart, so the saved duration covers the time up to destroy.
        manager.pauseSession(activity);

        // The device JSON is written again by SessionManager.init. Until then, SessionReportTask
        // would read an empty string.
        SPUtils.remove(activity,"device");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Logger.msg(activity, "(默认)MyLBSDK========onNewIntent");
    }

    @Override
    public final void onPause() {
        Logger.msg(activity, "(默认)MyLBSDK========onPause");

        // Clearing stopped at pause means a resume that follows only a pause keeps the current
        // sessionStart.
        manager.markActive();
    }

    @Override
    public final void onRestart() {
        Logger.msg(activity, "(默认)MyLBSDK========onRestart");
    }

    @Override
    public final void onResume() {
        Logger.msg(activity, "(默认)MyLBSDK========onResume");

        // The core resume is queued, while resumeSession runs right away, so session timing does
        // not wait for the core SDK.
        LBSDK.getInstance().runOnMainThread(new CoreResumeTask(manager));
        manager.resumeSession(activity);
    }

    @Override
    public final void onStart() {
        Logger.msg(activity, "(默认)MyLBSDK========onStart");
    }

    @Override
    public final void onStop() {
        Logger.msg(activity, "(默认)MyLBSDK========onStop");
        LBSDK.getInstance().runOnMainThread(new ResetTask(manager));
        manager.pauseSession(activity);
    }
}
