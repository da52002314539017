package com.belsanex.cn.ganga.util;

import android.content.Context;

/**
 * The SDK's own settings file, in the application SystemInfo was given.
 */
public class SettingsStore {
	private static final String FILE_NAME = "belsanex_settings";

	/**
	 * apply() writes in the background. A later get in this process still sees the new value.
	 */
	public static void put(String key, String value) {
		SystemInfo.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	/**
	 * Unlike put, this takes its own context. A missing key gives null.
	 */
	public static String get(Context context, String key) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
