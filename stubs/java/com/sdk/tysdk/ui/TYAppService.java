// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.ui;

import com.sdk.tysdk.bean.TYUserInfo;

/** The platform session: the game's ids, the TY server, the signed-in account and its token. */
public class TYAppService {
    public static String appid;
    public static String agentid;
    public static String clientId;
    public static String clientKey;
    public static String serverUrl;
    public static String serverId;
    public static String token;
    public static TYUserInfo tyuserinfo;
}
