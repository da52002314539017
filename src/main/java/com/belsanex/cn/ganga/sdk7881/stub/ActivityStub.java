/*
 * Forwards activity lifecycle events to the LBSDK singleton and holds static state shared with
 * LBSDKListener and ChargerImpl: a readiness flag, a logged-out flag and the payment result
 * listener. onCreate must run first: it clears both flags, initialises the SDK, registers an
 * LBSDKListener and queues a version check on the main thread. Only LBSDKListener sets the
 * readiness flag, after a verified login, so pause and resume reach the SDK only while a user is
 * logged in.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public final class ActivityStub implements IActivityStub
{
	/**
	 * Set true by LBSDKListener after a verified login, and false on logout or in onCreate; it
	 * gates onPause and onResume.
	 */
	static boolean sdkReady = false;
	public static String logTag = "7881";
	/**
	 * Set true only by LBSDKListener on a successful logout and reset by onCreate.
	 */
	public static boolean loggedOut = false;
	/**
	 * Set by ChargerImpl.createPayRequest before each payment and read by
	 * LBSDKListener.onPayResult.
	 */
	static  SFOnlinePayResultListener listener;
	
	public static void setPayListener(SFOnlinePayResultListener listener) {
		ActivityStub.listener = listener;
	}
	
	@Override
	public final void onNewIntent(Intent intent)
	{
		LBSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public final void onPause(Activity activity)
	{
		if (sdkReady)
		{
			LBSDK.getInstance().onPause();
		}
	}

	@Override
	public final void onStop(Activity activity)
	{
		LBSDK.getInstance().onStop();
	}

	@Override
	public final void onDestroy(Activity activity)
	{
		LBSDK.getInstance().onDestroy();
	}

	@Override
	public final void onResume(Activity activity)
	{
		if (sdkReady)
		{
			LBSDK.getInstance().onResume();
		}

	}

	@Override
	public final void onRestart(Activity activity)
	{
		LBSDK.getInstance().onRestart();
	}

	@Override
	public final void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data)
	{
		LBSDK.getInstance().onActivityResult(reqCode, resultCode, data);
	}

	@Override
	public final void onCreate(final Activity activity)
	{
		// Clearing both flags here means a recreated activity starts as not logged in until a new
		// login succeeds.
		sdkReady = false;
		loggedOut = false;
		Log.e("ganga", "init");
		LBSDK.getInstance().init(activity);
		LBSDK.getInstance().onCreate();
		// The listener receives login, payment, exit and logout results and is bound to the
		// activity that is passed here.
		LBSDK.getInstance().setSDKListener(new LBSDKListener(this,activity));
		LBSDK.getInstance().runOnMainThread(new VersionCheckTask(this));
	}

	@Override
	public final void applicationDestroy(Activity activity)
	{

	}

	@Override
	public final void applicationInit(Activity activity)
	{

	}

}
