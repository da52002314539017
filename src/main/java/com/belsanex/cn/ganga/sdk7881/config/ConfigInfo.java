/*
 * Mutable holder of role and server details that ChargerImpl copies into each payment request.
 */
package com.belsanex.cn.ganga.sdk7881.config;

public final class ConfigInfo {

	public String serverId;
	public String userId;
	public String roleLevel;
	public String roleName;
	public String serverName;

	public ConfigInfo() {

	}

}
