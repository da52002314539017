/*
 * Runs a payment in two stages. payExtend asks the inherited createOrder for an order and passes
 * this object as the DoAfter callback, so afterSuccess or afterFailed resumes the flow. On
 * success, startPay prices the item, gathers role fields and posts a PayTask to the main thread.
 * PayTask reads payInfo from this object when it runs.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.content.Context;
import android.util.Log;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

import java.math.BigDecimal;

public final class PayExtendImpl extends PayExtend implements DoAfter {
	 /**
	  * Replaced on every payExtend call and read later by PayTask, so the PayInfo passed in must
	  * be a PayExtendInfo.
	  */
	 PayExtendInfo payInfo;
	
	public PayExtendImpl(Context context, PayInfo payInfo) {
	        this.payInfo = (PayExtendInfo)payInfo;
	}
	
	@Override
	public void payExtend(Context context, PayInfo payInfo) {
		this.payInfo.isCharge = false;
	    this.payInfo = (PayExtendInfo)payInfo;
	    createOrder(context, this.payInfo, this, null);
	}
	
	@Override
	public void afterSuccess(SFOrder order) {
		startPay(order);
	}
	
	@Override
	public void afterFailed(String msg, Exception e) {
		// A failure is reported only when the caller supplied a payCallback; otherwise it is
		// dropped.
		if (payInfo.payCallback != null)
			payInfo.payCallback.onFailed(msg);
	}
	
	private void startPay(SFOrder order) {
		Log.e("7881", "pay start");
		
		BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);
		BigDecimal quantity = new BigDecimal(payInfo.defaultCount);

		String serverId = "1";
		String roleLevel = "1";
		String roleName = "1";
		String serverName = "1";

		String userId = "1";

		// unitPrice goes through createFromRMBFen, is multiplied by defaultCount, converted with
		// valueOfRMBYuan and turned into the string sent as the price.
		String price = SFMoney.createFromRMBFen(unitPrice).multiply(quantity).valueOfRMBYuan().toString();

		// Each role field falls back to "1" only when no config exists; a config whose field is
		// null passes that null on.
		if (ConfigLoader.getInstance().getConfig() == null)
			serverId = "1";
		else
			serverId = ConfigLoader.getInstance().getConfig().serverId;
		
		if (ConfigLoader.getInstance().getConfig() == null)
			userId = "1";
		else
			userId = ConfigLoader.getInstance().getConfig().userId;
		
        if (ConfigLoader.getInstance().getConfig() == null)
        	roleLevel = "1";
        else
        	roleLevel = ConfigLoader.getInstance().getConfig().roleLevel;
        
        if (ConfigLoader.getInstance().getConfig() == null)
        	roleName = "1";
        else
        	roleName = ConfigLoader.getInstance().getConfig().roleName;
        
        if (ConfigLoader.getInstance().getConfig() == null)
        	serverName = "1";
        else
        	serverName = ConfigLoader.getInstance().getConfig().serverName;
        
        // Registered before the task is posted, so ActivityStub holds this payment's callback
        // before PayTask runs.
        ActivityStub.setPayListener(payInfo.payCallback);
		LBSDK.getInstance().runOnMainThread(new PayTask(this, userId, price, order, serverId, roleLevel, roleName, serverName));
	}
}
