/*
 * Builds and submits one saved-session report, intended for a pool thread. It starts from the
 * device JSON in preferences, then adds the username, the saved duration and the logout time.
 * Afterwards it deletes "session_username", so checkSavedSession will not report the same session
 * again until the next login stores a name.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.utils.JsonUtil;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SPUtils;
import com.privoto.def.sdk.stats.StatsReporter;

import java.util.Map;

final class SessionReportTask implements Runnable {
    private final Activity activity;
    private final long logoutTime;
    private final long startTime;

    SessionReportTask(SessionSaveTask saveTask, Activity act, long start, long logout) {
        activity = act;
        startTime = start;
        logoutTime = logout;
    }

    @Override
    public final void run() {
        String devStr =  (String) SPUtils.get(activity,"device","");
        Map paramMap = JsonUtil.jsonToMap(devStr);
        paramMap.put("username",SPUtils.get(activity,"session_username",""));
        // startTime holds the duration that pauseSession saved under session_time, not a start
        // timestamp.
        paramMap.put("sessiontime", Long.valueOf(startTime));
        paramMap.put("logouttime", Long.valueOf(logoutTime));
        Logger.msg(activity,"默认统计时长数据：" + paramMap);
        StatsReporter.getInstance(activity).submitSessionTime(paramMap);
        SPUtils.remove(activity,"session_username");
    }
}
