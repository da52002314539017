package com.lb.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.SDKParams;

/**
 * SDK log lines, printed while the "debug" setting is on (a missing value counts as on, as in T).
 */
public class Logger {
    private static final String TAG = "LBSDK";

    public static void msg(Context context, String message) {
        if (isDebug()) Log.i(TAG, message);
    }

    public static void debug(Context context, String message) {
        if (isDebug()) Log.d(TAG, message);
    }

    private static boolean isDebug() {
        SDKParams params = LBSDK.getInstance().getSDKParams();
        // Only an explicit false turns logging off. Missing params or a missing value keeps it on.
        return params == null || !Boolean.FALSE.equals(params.getBoolean("debug"));
    }
}
