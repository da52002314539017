package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Base of a channel's PayExtend path: makes the order for a PayInfo, as Charger does.
 */
public abstract class PayExtend implements IPayExtend {
	/**
	 * Context and extra are unused. SFOrder.create checks the order and reports to after.
	 */
	protected void createOrder(Context context, PayInfo payInfo, DoAfter after, Object extra) {
		SFOrder.create(payInfo, after);
	}
}
