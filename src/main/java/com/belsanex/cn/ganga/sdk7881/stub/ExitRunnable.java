/*
 * Runs on the main thread to exit through LBUser, or reports to SdkExiter's static listener when
 * exit is unsupported.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.lb.sdk.plugin.LBUser;

final class ExitRunnable implements Runnable {

	ExitRunnable(SdkExiter parent) {
	}

	public void run() {
		if(LBUser.getInstance().isSupport("exit")) {
			LBUser.getInstance().exit();
		} else {
			SdkExiter.exitListener.onNoExiterProvide();
		}
	}
}
