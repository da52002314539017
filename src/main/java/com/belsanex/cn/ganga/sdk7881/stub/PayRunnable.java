/*
 * Carries the role, server, price and order details captured by ChargerImpl and, when run on the
 * main thread, fills an LBSDK PayParams and starts the payment through LBPay.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.lb.sdk.bean.PayParams;
import com.lb.sdk.plugin.LBPay;
import com.belsanex.cn.ganga.base.SFOrder;

final class PayRunnable implements Runnable
{
	private final String roleId;
	private final String price;
	private final SFOrder order;
	private final String serverId;
	private final String roleLevel;
	private final String roleName;
	private final String serverName;

	private ChargerImpl charger;

	PayRunnable(ChargerImpl charger, String userId, String price, SFOrder order, String serverId, String roleLevel, String roleName, String serverName) {
		this.charger = charger;
		// The user id taken from ConfigInfo is sent to the SDK as the role id.
		this.roleId = userId;
		this.price = price;
		this.order = order;
		this.serverId = serverId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.serverName = serverName;
	}

	@Override
	public final void run()
	{
		PayParams payParams = new PayParams();
		payParams.setRoleId(roleId);
		payParams.setPrice(price);
		// The order id goes in the attach field, so the SDK request carries the order created
		// earlier.
		payParams.setAttach(order.orderId);
		// The item name is read from the charger when this runs, not when it was queued, so a
		// later pay call in between changes it; product id is fixed at "-1".
		payParams.setProductDesc(charger.payInfo.itemName);
		payParams.setProductName(charger.payInfo.itemName);
		payParams.setProductId("-1");
		payParams.setServerId(serverId);
		payParams.setRoleLevel(roleLevel);
		payParams.setRoleName(roleName);
		payParams.setServerName(serverName);

		LBPay.getInstance().pay(payParams);
	}
}
