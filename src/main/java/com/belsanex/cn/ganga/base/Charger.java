package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Base of a channel's charger: makes the order for a PayInfo.
 */
public abstract class Charger implements ICharger {
	/**
	 * Context and extra are unused. SFOrder.create checks the order and reports to after.
	 */
	protected void createOrder(Context context, PayInfo payInfo, DoAfter after, Object extra) {
		SFOrder.create(payInfo, after);
	}
}
