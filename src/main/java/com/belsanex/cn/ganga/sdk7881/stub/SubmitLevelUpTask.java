/*
 * Posted for the "levelup" event; submits a UserExtraData of data type 5 whose role fields are
 * read from ConfigLoader when the task runs, not when it is created.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class SubmitLevelUpTask implements Runnable {
	SubmitLevelUpTask(ExtendImpl parent) {
	}
	public void run() {
		UserExtraData data = new UserExtraData();
		data.setDataType(5);
		data.setMoneyNum(100);
		// Because the fields are read at run time, a later setConfig that lands before this task
		// runs changes what is sent.
		data.setRoleID(ConfigLoader.getInstance().getConfig().userId);
		data.setRoleLevel(ConfigLoader.getInstance().getConfig().roleLevel);
		data.setRoleName(ConfigLoader.getInstance().getConfig().roleName);
		data.setServerID(ConfigLoader.getInstance().getConfig().serverId);
		data.setServerName(ConfigLoader.getInstance().getConfig().serverName);
		data.setUid(ConfigLoader.getInstance().getConfig().userId);
		data.setAttach("0");
		Log.e("7881", "levelup");
		LBData.getInstance().submitUserData(data);
	}
}
