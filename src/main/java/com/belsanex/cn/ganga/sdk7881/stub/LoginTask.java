/*
 * Posted by UserManagerImpl.login to log a line and then start LBUser's login on the main thread.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.plugin.LBUser;

final class LoginTask implements Runnable {
	
	LoginTask(UserManagerImpl parent) {
	}

	public void run()
    {
		Log.i("7881", "LBSDK LOGIN ");
    	LBUser.getInstance().login();
    }		
}
