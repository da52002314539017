/*
 * Login callbacks the game registers through SFOnlineHelper.setLoginListener, which passes them on
 * to the adapter's user manager.
 */
package com.belsanex.cn.ganga.helper;

/**
 * The game's login events.
 */
public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object extObj);

	void onLoginFailed(String desc, Object extObj);

	void onLogout(Object extObj);
}
