/*
 * Receives LBSDK callbacks and turns them into calls on the login listener, the stored pay
 * listener and the exit listener. A login with code 1 is accepted only if the returned sign equals
 * an MD5 over the username, ConfigLoader's appKey and the login time; the user then gets a token
 * built from the username and time, and the readiness flag is set. A successful logout clears that
 * flag and sets the logged-out flag.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.app.Activity;
import android.util.Log;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.utils.Md5Util;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class LBSDKListener implements ILBSDKListener
{
	private final Activity activity;

	LBSDKListener(ActivityStub stub, Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoginResult(LoginResult result)
	{
		// Codes: 1 means the SDK reports success, 0 an error, -1 a cancel; any other code is
		// treated as an error.
		if (result.getCode() == 1)
		{
			String username = result.getUsername();
			// Changing any field name, its order or a separator changes this hash, so the
			// comparison below would fail.
			String expectedSign = Md5Util.md5("username=" + result.getUsername() + "&appkey=" + ConfigLoader.getInstance().appKey + "&logintime=" + result.getLogintime());

			String sign = result.getSign();
			if (sign == null)
			{
				Log.e(ActivityStub.logTag, "sign is null ");
			}
			else
			{
				Log.e(ActivityStub.logTag, "verified the sign");
			}
			// A null sign takes the failure branch, so an unsigned result is never accepted.
			if (sign != null && result.getSign().equals(expectedSign))
			{

				// The token is the URL-safe Base64 of the username, "##" and the login time,
				// followed by the suffix "_V110".
				String token = Base64.encodeBase64URLSafeString((result.getUsername() + "##" + result.getLogintime()).getBytes()) + "_V110";

				// The username serves as both the user id and the display name.
				SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, username, username, token);
				UserManagerImpl.getLoginListener().onLoginSuccess(user, "success");
				ActivityStub.sdkReady = true;
				Log.e(ActivityStub.logTag, "onLoginSuccess");
			}
			else
			{
				// The message says that client-side signature verification failed.
				UserManagerImpl.getLoginListener().onLoginFailed("客户端验签失败", "fail");
				Log.e(ActivityStub.logTag, "onLoginFailed  " + result.getMsg());
			}

		}
		else if (result.getCode() == 0)
		{
			UserManagerImpl.getLoginListener().onLoginFailed("errorMsg:" + result.getMsg(), "fail");
			Log.e(ActivityStub.logTag, "onLoginFailed  " + result.getMsg());
		}
		else if (result.getCode() == -1)
		{
			UserManagerImpl.getLoginListener().onLoginFailed("login canceled", "fail");
		}
		else
		{
			UserManagerImpl.getLoginListener().onLoginFailed("errorMsg:" + result.getMsg(), "fail");
			Log.e(ActivityStub.logTag, "onLoginFailed  " + result.getMsg());
		}
	}

	/**
	 * Only codes 1, 0 and -1 produce a callback; any other pay code is ignored.
	 */
	@Override
	public final void onPayResult(Response result)
	{
		if (result.getCode() == 1)
		{
			Log.e(ActivityStub.logTag, "pay success");
			// The listener is the one ChargerImpl registered for the latest payment.
			ActivityStub.listener.onSuccess("success");
		}
		else if (result.getCode() == 0)
		{
			Log.e(ActivityStub.logTag, "errorMsg:" + result.getMsg());
			ActivityStub.listener.onFailed("errorMsg:" + result.getMsg());
		}
		else if (result.getCode() == -1)
		{
			Log.e(ActivityStub.logTag, "pay canceled");
			ActivityStub.listener.onFailed("pay canceled");
		}

	}

	@Override
	public final void onExit(Response result)
	{
		if (result.getCode() == 1)
		{
			// With no exit listener registered, a confirmed exit is only ignored.
			if (SdkExiter.getExitListener() != null)
			{
				Log.e(ActivityStub.logTag, "onSDKExit");
				SdkExiter.getExitListener().onSDKExit(true);
			}

		}
		else
		{
			Log.e(ActivityStub.logTag, "Exit canceled");
		}
	}

	@Override
	public final void onLogout(Response result)
	{
		if (result.getCode() == 1)
		{
			// If no login listener is registered, the flags stay unchanged even though the SDK
			// reported success.
			if (UserManagerImpl.getLoginListener() != null)
			{
				Log.e(ActivityStub.logTag, "logout success");
				ActivityStub.sdkReady = false;
				ActivityStub.loggedOut = true;
				UserManagerImpl.getLoginListener().onLogout("LogOut");
			}
		}
		else
		{
			// The message says that logout failed, followed by the SDK's text.
			Log.e(ActivityStub.logTag, "注销失败:" + result.getMsg());
		}
	}

	@Override
	public final void onResult(Response result)
	{
		Log.e(ActivityStub.logTag, "msg" + result.getMsg());
	}


}
