/*
 * Turns role events from the game into role fields and posted submit tasks. setData parses a JSON
 * string into a ConfigInfo, passes it to ConfigLoader, then chooses a Submit task by event name.
 * setRoleData does the same from plain arguments. setConfig is called before the task is posted
 * with LBSDK.runOnMainThread, so the config is set ahead of the task.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.content.Context;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.sdk7881.config.ConfigInfo;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtendImpl implements IExtend
{
    public void setData(Context context, String event, Object data) {
		try {
			// A fresh ConfigInfo is built on each call, so any key missing from the JSON leaves
			// that field at ConfigInfo's own initial value.
			ConfigInfo info = new ConfigInfo();
			JSONObject dataObj = new JSONObject((String) data);
			if(dataObj.has("roleId")) {	
				info.userId = dataObj.getString("roleId");
			}
			if(dataObj.has("roleLevel")) {
				info.roleLevel = dataObj.getString("roleLevel");
			}
			if(dataObj.has("roleName")) {
				info.roleName = dataObj.getString("roleName");
			}
			if(dataObj.has("zoneId")) {
				info.serverId = dataObj.getString("zoneId");
			}
			if(dataObj.has("zoneName")) {
				info.serverName = dataObj.getString("zoneName");
			}
			ConfigLoader.getInstance().setConfig(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Events match ignoring case, so "LevelUp" picks SubmitLevelUpTask; an unknown event posts
		// nothing, though the config was already set.
		if(event.equalsIgnoreCase("levelup")) {
			LBSDK.getInstance().runOnMainThread(new SubmitLevelUpTask(this));
		} else if(event.equalsIgnoreCase("createrole")) {
			LBSDK.getInstance().runOnMainThread(new SubmitCreateRoleTask(this));
		} else if(event.equalsIgnoreCase("regist")) {
			LBSDK.getInstance().runOnMainThread(new SubmitGameStartTask(this));
		} else if(event.equalsIgnoreCase("logout")) {
			LBSDK.getInstance().runOnMainThread(new SubmitLogoutTask(this));
		}
    }

	public void setRoleData(Context context, String accountId, String roleName, String roleLevel, String zoneId, String zoneName) {
		ConfigInfo info = new ConfigInfo();
		info.userId = accountId;
		info.roleName = roleName;
		info.roleLevel = roleLevel;
		info.serverId = zoneId;
		info.serverName = zoneName;
		ConfigLoader.getInstance().setConfig(info);
    	LBSDK.getInstance().runOnMainThread(new SubmitRoleDataTask(this, accountId, roleLevel, roleName, zoneId, zoneName));
	}
}
