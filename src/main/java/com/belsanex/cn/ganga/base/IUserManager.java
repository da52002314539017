package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/**
 * Logs the player in and out and keeps the game's login listener.
 */
public interface IUserManager {
	void login(Activity activity, Object extObj);
	void logout(Activity activity, Object extObj);
	/**
	 * SFOnlineHelper.setLoginListener reaches this. The last listener given is the one meant to
	 * hear results.
	 */
	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
