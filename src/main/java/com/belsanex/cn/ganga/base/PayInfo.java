package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * One order from the game: unitPrice is in fen, defaultCount the number of items.
 */
public class PayInfo {
	/**
	 * 600 here is 6 yuan. SFOrder.create rejects 0 or below, as it does for defaultCount.
	 */
	public int unitPrice;
	public String itemName;
	public String itemCode;
	public int defaultCount;
	public String callBackInfo;
	public String callBackUrl;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
