package com.belsanex.cn.ganga.base;

/**
 * Makes the parts of one channel adapter.
 */
public interface IAdapterFactory {
	/**
	 * SFOnlineHelper asks for a part again on every call, so each getter may be called often.
	 */
	IActivityStub activityStub();
	IExtend extend();
	IUserManager userManager();
	ICharger charger();
	IExiter exiter();
}
