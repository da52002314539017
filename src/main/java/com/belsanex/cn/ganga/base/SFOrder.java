package com.belsanex.cn.ganga.base;

import java.util.UUID;

/**
 * An order made for one PayInfo, under a new unique id.
 */
public class SFOrder {
	public final String orderId;

	/**
	 * This is package-private, so outside this package orders come only from create.
	 */
	SFOrder(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * A PayInfo whose price or count is not above 0 cannot be charged and goes to afterFailed.
	 */
	static void create(PayInfo payInfo, DoAfter after) {
		if (payInfo.unitPrice <= 0 || payInfo.defaultCount <= 0) {
			after.afterFailed("invalid order: price " + payInfo.unitPrice + ", count " + payInfo.defaultCount,
					new IllegalArgumentException("price and count must be above 0"));
			return;
		}
		// The id is a random UUID's 32 hex digits, without hyphens.
		after.afterSuccess(new SFOrder(UUID.randomUUID().toString().replace("-", "")));
	}
}
