/*
 * Reads the manifest meta-data Bundle through the package manager; the keyed overload turns
 * whatever value type is stored into text.
 */
package com.lb.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;

/**
 * Reads the application's meta-data settings and the device's browser user agent.
 */
public class SDKTools {
    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found yields null, which the keyed overload treats
            // as no setting.
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf returns numeric or boolean meta-data as text, for example an integer 1001
        // as "1001"; an absent key gives null, not "null".
        return value == null ? null : String.valueOf(value);
    }

    public static String getUserUa(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
