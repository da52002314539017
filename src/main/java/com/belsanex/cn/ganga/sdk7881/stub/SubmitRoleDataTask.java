/*
 * Posted by ExtendImpl.setRoleData; submits a UserExtraData of data type 1 whose role fields are
 * the arguments captured at construction.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class SubmitRoleDataTask implements Runnable {

	/**
	 * These are snapshots taken when setRoleData ran, so later config changes do not alter them.
	 */
	private final String roleId;
	private final String roleLevel;
	private final String roleName;
	private final String serverId;
	private final String serverName;

	SubmitRoleDataTask(ExtendImpl parent, String roleId, String roleLevel, String roleName, String serverId, String serverName) {
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public void run() {
		UserExtraData data = new UserExtraData();
		data.setDataType(1);
		data.setMoneyNum(100);
		data.setRoleID(this.roleId);
		data.setRoleLevel(this.roleLevel);
		data.setRoleName(this.roleName);
		data.setServerID(this.serverId);
		data.setServerName(this.serverName);
		// Unlike the other fields, uid comes from ConfigLoader at run time; setRoleData has just
		// set it to accountId unless a later setConfig intervenes.
		data.setUid(ConfigLoader.getInstance().getConfig().userId);
		data.setAttach("0");
		Log.e("7881", "submitUserData login");
		LBData.getInstance().submitUserData(data);
	}		
}
