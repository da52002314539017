/*
 * Lifecycle calls a channel adapter receives for the game activity. SFOnlineHelper forwards six of
 * them (onCreate, onPause, onResume, onRestart, onStop and onDestroy), each with the activity it
 * was given.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The game activity's lifecycle as the adapter receives it.
 */
public interface IActivityStub {
	void onNewIntent(Intent intent);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	void onResume(Activity activity);
	void onRestart(Activity activity);
	void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);
	void onCreate(Activity activity);
	void applicationDestroy(Activity activity);
	void applicationInit(Activity activity);
}
