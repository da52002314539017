/*
 * Adapter that forwards LBSDK user calls to the MyLBSDK instance. Each instance initializes
 * MyLBSDK in its constructor with LBSDK's SDK parameters. login, logout and exit call MyLBSDK
 * first and then the base adapter's version. pay and submitUserData only forward.
 */
package com.privoto.join.sdk;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.impl.LBUserAdapter;
import com.lb.sdk.utils.Arrays;

public class MyLBUser extends LBUserAdapter {
	/**
	 * isSupportMethod answers true only for these five names; a name added here also needs an
	 * overriding method.
	 */
	private String[] supportedMethods = { "login", "pay", "submitUserData",
			"logout", "exit" };

	public MyLBUser(Activity activity) {
		MyLBSDK.getInstance().initSDK(activity,
				LBSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		MyLBSDK.getInstance().login(LBSDK.getInstance().getContext());
		super.login();
	}

	@Override
	public void logout() {
		MyLBSDK.getInstance().logout();
		super.logout();
	}

	@Override
	public void exit() {
		MyLBSDK.getInstance().exit();
		super.exit();
	}

	@Override
	public void pay(PayParams params) {
		MyLBSDK.getInstance().pay(LBSDK.getInstance().getContext(), params);
	}

	@Override
	public void submitUserData(UserExtraData data) {
		MyLBSDK.getInstance().submitUserData(data);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

}
