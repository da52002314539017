package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * Starts the channel's exit flow.
 */
public interface IExiter {
	/**
	 * The outcome goes to the listener; see SFOnlineExitListener for both cases.
	 */
	void exit(Activity activity, SFOnlineExitListener listener);
}
