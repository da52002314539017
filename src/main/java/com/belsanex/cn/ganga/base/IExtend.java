package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Takes the game's role data and events.
 */
public interface IExtend {
	void setData(Context context, String event, Object data);
	/**
	 * SFOnlineHelper.setRoleData passes the game's role id in as accountId.
	 */
	void setRoleData(Context context, String accountId, String roleName, String roleLevel, String zoneId, String zoneName);
}
