/*
 * Runs on the main thread and hands the saved session to ThreadPoolManager as a SessionReportTask,
 * so the report is built and submitted on a pool thread. The manager argument is ignored.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.utils.ThreadPoolManager;

final class SessionSaveTask implements Runnable {
    private final Activity activity;
    private final long startTime;
    private final long logoutTime;

    SessionSaveTask(SessionManager manager, Activity act, long start, long logout) {
        activity = act;
        startTime = start;
        logoutTime = logout;
    }

    @Override
    public final void run() {
        ThreadPoolManager.getInstance().addTask(new SessionReportTask(this, activity, startTime, logoutTime));
    }
}
