/*
 * Hands out the adapter objects for activity lifecycle, extension, user management, charging and
 * exit. Each is created on first request and the same object is returned afterwards by this
 * factory instance.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory
{

	private ExtendImpl extend;
	private ActivityStub activityStubImpl;
	private UserManagerImpl userManagerImpl;
	private ChargerImpl chargerImpl;
	private SdkExiter exiterImpl;

	@Override
	public IActivityStub activityStub()
	{
		if (activityStubImpl == null)
		{
			// ActivityStub keeps its flags and listener in static fields, so every ActivityStub
			// shares the same state regardless of which factory created it.
			activityStubImpl = new ActivityStub();
		}
		return activityStubImpl;
	}

	@Override
	public IExtend extend()
	{
		if (extend == null)
		{
			extend = new ExtendImpl();
		}

		return extend;

	}

	@Override
	public IUserManager userManager()
	{
		if (userManagerImpl == null)
		{
			userManagerImpl = new UserManagerImpl();
		}
		return userManagerImpl;
	}

	@Override
	public ICharger charger()
	{
		if (chargerImpl == null)
		{
			chargerImpl = new ChargerImpl();
		}
		return chargerImpl;
	}

	@Override
	public IExiter exiter()
	{
		if (exiterImpl == null)
		{
			exiterImpl = new SdkExiter();
		}
		return exiterImpl;
	}

}
