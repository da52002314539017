/*
 * Order entry for a channel; SFOnlineHelper.pay calls pay with a filled PayInfo.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Takes the game's orders.
 */
public interface ICharger {
	void charge(Context context, PayInfo payInfo);
	void pay(Context context, PayInfo payInfo);
}
