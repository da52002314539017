/*
 * Posted for the "createrole" event of ExtendImpl.setData; submits through LBData a UserExtraData
 * of data type 4, filled from ConfigLoader's config.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class SubmitCreateRoleTask implements Runnable {

	SubmitCreateRoleTask(ExtendImpl parent) {
	}
	public void run() {
		UserExtraData data = new UserExtraData();
		data.setDataType(4);
		data.setMoneyNum(100);
		// The config's userId fills both role id and uid; getConfig() is dereferenced with no null
		// check, so a config must exist before this runs.
		data.setRoleID(ConfigLoader.getInstance().getConfig().userId);
		data.setRoleLevel(ConfigLoader.getInstance().getConfig().roleLevel);
		data.setRoleName(ConfigLoader.getInstance().getConfig().roleName);
		data.setServerID(ConfigLoader.getInstance().getConfig().serverId);
		data.setServerName(ConfigLoader.getInstance().getConfig().serverName);
		data.setUid(ConfigLoader.getInstance().getConfig().userId);
		data.setAttach("0");
		Log.e("7881", "createrole");
		LBData.getInstance().submitUserData(data);
	}
}
