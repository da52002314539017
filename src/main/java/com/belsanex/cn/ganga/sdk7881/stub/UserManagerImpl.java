/*
 * Bridges game login calls to LBUser through posted tasks and forwards login outcomes to one
 * listener held in a static field shared by every instance. login clears ActivityStub.loggedOut
 * and posts LoginTask; logout posts LogoutTask, which sets the flag.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements SFOnlineLoginListener, IUserManager {
	private static SFOnlineLoginListener loginListener;
	
	public void login(Activity activity, Object extObj) {
		if(ActivityStub.loggedOut) {
			ActivityStub.loggedOut = false;
		}
		LBSDK.getInstance().runOnMainThread(new LoginTask(this));
	}

	public void logout(Activity activity, Object extObj) {			
		LBSDK.getInstance().runOnMainThread(new LogoutTask(this));
	}

	public void onLoginFailed(String desc, Object extObj) {
		// Each callback is dropped when setUserListener was never called or was given null.
		if (loginListener != null) {
			loginListener.onLoginFailed(desc, extObj);
		}
	}

	public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object extObj) {
		if (loginListener != null) {
			loginListener.onLoginSuccess(sfOnlineUser, extObj);
		}
	}

	public void onLogout(Object extObj) {
		if (loginListener != null) {
			// The logged-out flag is set here only when a listener exists.
			ActivityStub.loggedOut = true;
			loginListener.onLogout(extObj);
		}
	}

	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static SFOnlineLoginListener getLoginListener() {
		return loginListener;
	}
}
