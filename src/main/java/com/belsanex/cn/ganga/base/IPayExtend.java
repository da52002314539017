package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Takes an order that carries an item code.
 */
public interface IPayExtend {
	/**
	 * PayExtendInfo is the PayInfo subtype meant here; it carries the itemCode.
	 */
	void payExtend(Context context, PayInfo payInfo);
}
