/*
 * Constants for the SDK's HTTP code: response codes as strings, request paths, one absolute
 * reporting URL, and the integer result codes that HttpUtils passes to its listeners.
 */
package com.privoto.join.sdk.tools;

/**
 * <p>Title: Configs.java</p>
 
 * <p>Description: 配置信息</p>
 */
public final class Configs {
	public final static String SUCCESS = "200";
	public final static String CHANNEL_TRANSFER_ERROR_CODE = "418";
	public final static String GAME_CHANNEL_VERSION = "1";

	/**
	 * These paths have no scheme or host, unlike URL_SUBMIT_VERSION, so a base address has to be
	 * added before they can be opened as a URL.
	 */
	public static final String URL_USERNAME_TIME_DATA = "sdk/login/usertime.action";
	public static final String URL_EXIT = "sdk/login/logout.action";// 退出游戏
	public static final String URL_SUBMIT_DATA = "sdk/login/submitUserData.action";// 提交角色信息
	public static final String URL_CHECK_VERSION = "game/checkGameVersion.action";// 查找新版本信息

	public static final String URL_SUBMIT_VERSION = "http://api.example/po/api/userTransfer/addChlNewVersionApi";// 上报增量更新接口
	public static final String USER_THIRD_LOGIN = "sdk/third/login/login.action";// 第三方登录
	public static final String USER_THIRD_PAY = "sdk/third/pay/send.action";// 第三方支付
	public static final String URL_GET_SW_KEY = "sdk/third/login/shunwangGetMD5RSA.action"; //获取第三方登录公钥

	/**
	 * These are the code arguments HttpUtils.get passes to IHttpListener, not HTTP statuses like
	 * SUCCESS above.
	 */
	public final static int RESULT_SUCCESS = 1;
	public final static int RESULT_FAIL = 0;
}
