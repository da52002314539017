package com.lb.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    @SuppressWarnings("unchecked")
    public void jsonToMapNestsObjectsAndGivesAMutableEmptyMapForEmptyText() {
        Map<String, Object> result = JsonUtil.jsonToMap(
                "{\"code\":\"418\",\"msg\":{\"username\":\"u1\",\"tags\":[1,{\"a\":true}]}}");
        Map<String, Object> msg = (Map<String, Object>) result.get("msg");
        assertEquals("418", result.get("code"));
        assertEquals("u1", msg.get("username"));
        assertEquals(Boolean.TRUE, ((Map<String, Object>) ((List<Object>) msg.get("tags")).get(1)).get("a"));

        Map<String, Object> empty = JsonUtil.jsonToMap("");
        assertTrue(empty.isEmpty());
        empty.put("username", "u2");
        assertEquals("u2", empty.get("username"));
    }

    @Test
    public void spUtilsKeepsEachValueByTheTypeOfItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "session_time", 600L);
        SPUtils.put(context, "session_username", "u1");

        assertEquals(600L, SPUtils.get(context, "session_time", 0L));
        assertEquals("u1", SPUtils.get(context, "session_username", ""));
        assertEquals(0L, SPUtils.get(context, "logout_time", 0L));
        SPUtils.remove(context, "session_username");
        assertEquals("", SPUtils.get(context, "session_username", ""));
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }
}
