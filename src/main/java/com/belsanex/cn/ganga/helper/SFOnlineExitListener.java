package com.belsanex.cn.ganga.helper;

/**
 * The game's exit events: the channel has no exit flow of its own, or it has ended one.
 */
public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean isGameExit);
}
