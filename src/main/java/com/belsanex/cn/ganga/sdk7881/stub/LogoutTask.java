/*
 * Posted by UserManagerImpl.logout; marks ActivityStub as logged out before asking LBUser to log
 * out.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.lb.sdk.plugin.LBUser;

final class LogoutTask implements Runnable {

	LogoutTask(UserManagerImpl parent) {
	}

	public void run() {

		ActivityStub.loggedOut = true;
		LBUser.getInstance().logout();
	}
}
