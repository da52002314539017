/*
 * Posted for the "logout" event of ExtendImpl.setData and separate from LogoutTask; submits a
 * UserExtraData of data type 3 filled from ConfigLoader's config.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class SubmitLogoutTask implements Runnable {
	SubmitLogoutTask(ExtendImpl parent) {
	}
	public void run() {
		// Logs under two tags: one before the data is built and one just before submitUserData.
		Log.e("sfwarning", "submitUserData logout");
		UserExtraData data = new UserExtraData();
		data.setDataType(3);
		data.setMoneyNum(100);
		// A config must be in place, because getConfig() is dereferenced without a null check.
		data.setRoleID(ConfigLoader.getInstance().getConfig().userId);
		data.setRoleLevel(ConfigLoader.getInstance().getConfig().roleLevel);
		data.setRoleName(ConfigLoader.getInstance().getConfig().roleName);
		data.setServerID(ConfigLoader.getInstance().getConfig().serverId);
		data.setServerName(ConfigLoader.getInstance().getConfig().serverName);
		data.setUid(ConfigLoader.getInstance().getConfig().userId);
		data.setAttach("0");
		Log.e("7881", "submitUserData logout");
		LBData.getInstance().submitUserData(data);
	}
}
