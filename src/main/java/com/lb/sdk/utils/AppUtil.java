package com.lb.sdk.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A channel package marks its agent with an empty entry META-INF/lbagent_AGENT in the APK; that
 * agent wins over the configured one.
 */
public class AppUtil {
    private static final String AGENT_ENTRY = "META-INF/lbagent_";

    public static String getAgent(Context context, String agent) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The length test skips the bare prefix entry, so an empty agent never replaces
                // the configured one. For example, META-INF/lbagent_abc gives abc. The first match
                // wins.
                if (name.startsWith(AGENT_ENTRY) && name.length() > AGENT_ENTRY.length()) {
                    return name.substring(AGENT_ENTRY.length());
                }
            }
        } catch (Exception e) {
            // No readable package: the configured agent stays.
        }
        return agent;
    }
}
