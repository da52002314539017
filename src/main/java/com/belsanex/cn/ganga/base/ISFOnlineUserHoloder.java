package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.util.SystemInfo;

/**
 * Makes the logged-in user that the game receives; product code and channel come from the settings.
 */
public class ISFOnlineUserHoloder {
	/**
	 * The product code is SystemInfo's app id. The user id, name and token pass through unchanged.
	 */
	public static SFOnlineUser createUser(Context context, String channelUserId, String userName, String token) {
		return new SFOnlineUser(SystemInfo.getAppId(context), SystemInfo.getChannelId(context), channelUserId,
				userName, token);
	}
}
