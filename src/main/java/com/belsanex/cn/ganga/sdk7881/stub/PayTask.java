/*
 * Builds the LBPay request on the main thread from the values PayExtendImpl captured, plus the
 * item fields of owner.payInfo.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.lb.sdk.bean.PayParams;
import com.lb.sdk.plugin.LBPay;
import com.belsanex.cn.ganga.base.SFOrder;

final class PayTask implements Runnable {
	private final String price;
	private final String roleId;
	private final SFOrder order;
	private final String serverId;
	private final String roleLevel;
	private final String roleName;
	private final String serverName;
	/**
	 * Item name and code come only through the owner and are read when run() executes, not at
	 * construction.
	 */
	private PayExtendImpl owner;

	PayTask(PayExtendImpl parent, String roleId, String price, SFOrder order, String serverId, String roleLevel, String roleName, String serverName) {
		owner = parent;
		this.roleId = roleId;
		this.price = price;
		this.order = order;
		this.serverId = serverId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.serverName = serverName;
	}

	public void run() {
		PayParams data = new PayParams();
		data.setRoleId(roleId);
		data.setPrice(price);
		// The order id travels as the attach field, which links the payment to the order from
		// createOrder.
		data.setAttach(order.orderId);
		data.setProductDesc(owner.payInfo.itemName);
		data.setProductName(owner.payInfo.itemName);
		data.setProductId(owner.payInfo.itemCode);
		data.setServerId(serverId);
		data.setRoleLevel(roleLevel);
		data.setRoleName(roleName);
		data.setServerName(serverName);
		LBPay.getInstance().pay(data);
	}
}
