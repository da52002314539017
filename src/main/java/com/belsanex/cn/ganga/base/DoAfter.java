package com.belsanex.cn.ganga.base;

/**
 * What happens once an order is made, or could not be made.
 */
public interface DoAfter {
	/**
	 * SFOrder.create calls exactly one of these two for each order.
	 */
	void afterFailed(String msg, Exception e);
	void afterSuccess(SFOrder order);
}
