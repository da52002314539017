package com.lb.sdk.bean;

import android.os.Bundle;

/**
 * The settings, read from the application's meta-data. aapt stores some values as numbers or
 * booleans, so each getter accepts those too. A missing key gives null, 0 and null.
 */
public class SDKParams {
    private final Bundle values;

    public SDKParams(Bundle values) {
        // A null bundle, when there is no meta-data, becomes an empty one, so the getters never
        // see null.
        this.values = values == null ? new Bundle() : values;
    }

    public String getString(String key) {
        Object value = values.get(key);
        // A stored number comes back as its decimal text, so 10001 gives "10001".
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Text that is not an integer throws NumberFormatException. A float is truncated: 2.9
        // gives 2.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
    }

    public Boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any text but "true", in any case, gives false rather than null.
        return value == null ? null : Boolean.valueOf(String.valueOf(value).trim());
    }
}
