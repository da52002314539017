/*
 * Starts a charge or a fixed-item payment by marking the PayInfo, keeping it and asking the base
 * Charger to create an order with this object as the callback. On success it converts the price
 * from fen to yuan, gathers role details from ConfigLoader's ConfigInfo or defaults, registers the
 * caller's pay callback and queues a PayRunnable on the main thread. A failed order is reported
 * straight to the caller's callback.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.content.Context;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter
{
	/**
	 * Replaced by every charge or pay call; afterFailed, createPayRequest and PayRunnable all read
	 * whichever PayInfo was stored last.
	 */
	PayInfo payInfo;

	@Override
	public void charge(Context act, PayInfo payInfo)
	{
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(act, payInfo, this, null);
	}

	@Override
	public void pay(Context act, PayInfo payInfo)
	{
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(act, payInfo, this, null);
	}

	@Override
	public void afterFailed(String orderId, Exception e)
	{
		// A null callback means the failure is dropped without notice.
		if (payInfo.payCallback != null)
			payInfo.payCallback.onFailed(orderId);
	}

	@Override
	public void afterSuccess(final SFOrder order)
	{
		createPayRequest(order);

	}

	private void createPayRequest(SFOrder order)
	{
		// For example, a unitPrice of 600 fen with defaultCount 2 gives 1200 fen, which is 12
		// yuan.
		BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);
		BigDecimal quantity = new BigDecimal(payInfo.defaultCount);
		final String price = SFMoney.createFromRMBFen(unitPrice)
				.multiply(quantity).valueOfRMBYuan().toString();

		// Defaults used only when no ConfigInfo has been set; once one is set, its fields are
		// copied as they are, even if null.
		String serverId = "1";
		String userId = "1";
		String roleLevel = "1";
		String roleName = "1";
		String serverName = "1";

		if (ConfigLoader.getConfig() != null)
		{
			serverId = ConfigLoader.getConfig().serverId;
		}
		if (ConfigLoader.getConfig() != null)
		{
			userId = ConfigLoader.getConfig().userId;
		}
		if (ConfigLoader.getConfig() != null)
		{
			roleLevel = ConfigLoader.getConfig().roleLevel;
		}
		if (ConfigLoader.getConfig() != null)
		{
			roleName = ConfigLoader.getConfig().roleName;
		}
		if (ConfigLoader.getConfig() != null)
		{
			serverName = ConfigLoader.getConfig().serverName;
		}

		// Registered before the runnable is queued so that LBSDKListener.onPayResult reports to
		// this payment's callback.
		ActivityStub.setPayListener(payInfo.payCallback);
		LBSDK.getInstance().runOnMainThread(
				new PayRunnable(this, userId, price, order, serverId, roleLevel, roleName, serverName));
	}
}
