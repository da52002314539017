package com.belsanex.cn.ganga.helper;

import android.app.Application;

import com.belsanex.cn.ganga.util.SystemInfo;

/**
 * The game's Application: gives the SDK its application context.
 */
public class SFOnlineApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// SettingsStore.put reads the context through SystemInfo, so this must run before any put.
		SystemInfo.init(this);
	}
}
