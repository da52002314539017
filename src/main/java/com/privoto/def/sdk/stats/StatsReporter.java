/*
 * Posts role-data and session-time maps to two stats paths through the shared GetDataImpl form
 * poster. It logs either the parsed answer or the exception. The singleton keeps the application
 * context, and each submit blocks until the post returns or fails.
 */
package com.privoto.def.sdk.stats;

import android.content.Context;

import com.lb.sdk.utils.Logger;
import com.privoto.join.sdk.tools.GetDataImpl;

import java.util.Map;

/**
 * Reports role data and session times to the LB server's stats endpoints; called on background
 * threads.
 */
public class StatsReporter {
    private static StatsReporter instance;
    private final Context context;

    private StatsReporter(Context context) {
        this.context = context;
    }

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context.getApplicationContext());
        }
        return instance;
    }

    public void submitRoleData(Map<String, Object> data) {
        send("stats/roleData.action", data);
    }

    public void submitSessionTime(Map data) {
        send("stats/sessionTime.action", data);
    }

    private void send(String path, Map<String, Object> data) {
        try {
            // Failures of any kind end here as a log line, so callers of either submit method
            // never see an exception.
            Logger.msg(context, "(默认)统计上报：" + GetDataImpl.getInstance(context).post(path, data));
        } catch (Exception e) {
            Logger.msg(context, "(默认)统计上报失败：" + e);
        }
    }
}
