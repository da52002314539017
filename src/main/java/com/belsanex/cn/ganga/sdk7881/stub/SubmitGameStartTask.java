/*
 * Posted for the "regist" event of ExtendImpl.setData; submits through LBData a UserExtraData of
 * data type 2, built from the current ConfigLoader config.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.util.Log;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

final class SubmitGameStartTask implements Runnable {

	SubmitGameStartTask(ExtendImpl parent) {
	}

	public void run() {
		UserExtraData data = new UserExtraData();
		data.setDataType(2);
		data.setMoneyNum(100);
		// Role id and uid both take the config's userId, which ExtendImpl fills from the JSON key
		// roleId.
		data.setRoleID(ConfigLoader.getInstance().getConfig().userId);
		data.setRoleLevel(ConfigLoader.getInstance().getConfig().roleLevel);
		data.setRoleName(ConfigLoader.getInstance().getConfig().roleName);
		data.setServerID(ConfigLoader.getInstance().getConfig().serverId);
		data.setServerName(ConfigLoader.getInstance().getConfig().serverName);	
		data.setUid(ConfigLoader.getInstance().getConfig().userId);
		data.setAttach("0");
		Log.e("7881", "gamestart");
		LBData.getInstance().submitUserData(data);
	}
}
