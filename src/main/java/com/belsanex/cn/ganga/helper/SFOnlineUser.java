/*
 * Immutable record of the logged-in player; ISFOnlineUserHoloder fills productCode and channelId
 * from SystemInfo's app and channel ids.
 */
package com.belsanex.cn.ganga.helper;

/**
 * The logged-in player as the game receives it.
 */
public class SFOnlineUser {
	private final String productCode;
	private final String channelId;
	private final String channelUserId;
	private final String userName;
	private final String token;

	/**
	 * Arguments go in the order productCode, channelId, channelUserId, userName, token. All are
	 * Strings, so a swapped pair still compiles.
	 */
	public SFOnlineUser(String productCode, String channelId, String channelUserId, String userName, String token) {
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.userName = userName;
		this.token = token;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}
}
