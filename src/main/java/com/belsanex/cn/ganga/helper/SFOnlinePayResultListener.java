package com.belsanex.cn.ganga.helper;

/**
 * The game's pay events.
 */
public interface SFOnlinePayResultListener {
	void onSuccess(String msg);

	void onOderNo(String orderNo);

	void onFailed(String msg);
}
