/*
 * Static entry points the game calls. Each method fetches one adapter factory and forwards to the
 * matching part: activity stub, user manager, charger, extend or exiter. The factory is built by
 * reflection from the class name in ResourceNames on first use and reused afterwards. If building
 * fails, whichever call came first throws IllegalStateException, and the next call tries again
 * because the field is still null.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.sdk7881.config.ResourceNames;

/**
 * The facade the game calls: each call goes to the channel adapter whose factory ResourceNames
 * names.
 */
public class SFOnlineHelper {
	private static IAdapterFactory factory;

	/**
	 * Synchronized so that two threads arriving on first use cannot each build a factory.
	 */
	private static synchronized IAdapterFactory factory() {
		if (factory == null) {
			String className = new String(ResourceNames.adapterFactoryClass);
			try {
				// The class needs a public no-argument constructor. A missing class or
				// constructor, or a type that is not an IAdapterFactory, ends in the catch.
				factory = (IAdapterFactory) Class.forName(className).getConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("no adapter factory " + className, e);
			}
		}
		return factory;
	}

	public static void onCreate(Activity activity) {
		factory().activityStub().onCreate(activity);
	}

	public static void onDestroy(Activity activity) {
		factory().activityStub().onDestroy(activity);
	}

	public static void onPause(Activity activity) {
		factory().activityStub().onPause(activity);
	}

	public static void onRestart(Activity activity) {
		factory().activityStub().onRestart(activity);
	}

	public static void onResume(Activity activity) {
		factory().activityStub().onResume(activity);
	}

	public static void onStop(Activity activity) {
		factory().activityStub().onStop(activity);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		factory().userManager().setUserListener(activity, listener);
	}

	public static void login(Activity activity, Object extObj) {
		factory().userManager().login(activity, extObj);
	}

	/**
	 * unitPrice is in fen; count items of itemName make the order.
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
		// itemCode stays null and isCharge false, since this path fills only the fields below.
		PayInfo payInfo = new PayInfo();
		payInfo.unitPrice = unitPrice;
		payInfo.itemName = itemName;
		payInfo.defaultCount = count;
		payInfo.callBackInfo = callBackInfo;
		payInfo.callBackUrl = callBackUrl;
		payInfo.payCallback = listener;
		factory().charger().pay(context, payInfo);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		factory().extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, Object value) {
		factory().extend().setData(context, key, value);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		factory().exiter().exit(activity, listener);
	}
}
