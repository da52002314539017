/*
 * Converts JSON object text recursively. toMap walks each key, and toValue turns nested objects
 * into HashMaps, arrays into ArrayLists in order, and JSONObject.NULL into Java null. Strings,
 * numbers and booleans are left as the parser gave them.
 */
package com.lb.sdk.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to nested Maps (objects) and Lists (arrays). An empty text gives an empty, mutable Map.
 */
public class JsonUtil {
    public static Map<String, Object> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            // Malformed text or a top-level array comes out as an unchecked exception carrying the
            // text, so callers need no JSONException handling.
            throw new IllegalArgumentException("not a JSON object: " + json, e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // A JSON null becomes a plain null map value, so get on that key and get on a missing key
        // both return null.
        return value == JSONObject.NULL ? null : value;
    }
}
