package com.belsanex.android.ahelper;

import android.content.Context;

import com.belsanex.cn.ganga.util.SettingsStore;

/**
 * The payment helper's user id, kept as "userId" in the SDK's settings file; 0 when there is none.
 */
public class APaymentUnity {
	/**
	 * A null context or missing key gives 0. Stored text that is not a whole number throws
	 * NumberFormatException.
	 */
	public static long getUserId(Context context) {
		String userId = context == null ? null : SettingsStore.get(context, "userId");
		return userId == null ? 0 : Long.parseLong(userId);
	}
}
