// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.utils;

import android.util.Log;

public class LG {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
