/*
 * Static toast helpers that post each toast to the main thread through LBSDK.runOnMainThread. The
 * shared isShow flag gates the methods that add the 【提示!】 prefix. Only showLong refreshes the flag
 * from the SDK's "debug" param, so showShort and showAlwaysLong use whatever value the last
 * showLong left, which is true at start. The NoTitle variants ignore the flag.
 */
package com.lb.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.SDKParams;

public class T {
    /**
     * This flag is public and mutable and starts as true, so toasts show until a showLong call
     * reads the params.
     */
    public static boolean isShow = true;

    private T() {
        throw new UnsupportedOperationException("T cannot be instantiated");
    }

    private static void init(Context context){
        SDKParams sdkParams = LBSDK.getInstance().getSDKParams();
        // A missing "debug" param counts as true. For example, debug=false sets isShow to false,
        // and the prefixed toasts stop. The context argument is not used.
        isShow = null == sdkParams.getBoolean("debug") ? true : sdkParams.getBoolean("debug");
    }

    /**
     * Despite the name, this toast is hidden when isShow is false.
     */
    public static void showAlwaysLong(Context context, CharSequence message) {
        if (isShow)
            showAlwaysLongNoTitle(context, "【提示!】" + message);
    }

    public static void showAlwaysLongNoTitle(final Context context, final CharSequence message) {
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 显示short吐司-不受工程中的debug设置影响
     */
    public static void showAlwaysShortNoTitle(final Context context, final CharSequence message) {
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLong(final Context context, final CharSequence message) {
        // This is the only place isShow is re-read before use. showShort relies on an earlier
        // showLong call having done so.
        init(context);
        if (isShow)
            LBSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "【提示!】" + String.valueOf(message), Toast.LENGTH_LONG).show();
                }
            });
    }

    public static void showShort(final Context context, final CharSequence message) {
        if (isShow)
            LBSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "【提示!】" + String.valueOf(message), Toast.LENGTH_SHORT).show();
                }
            });
    }
}
