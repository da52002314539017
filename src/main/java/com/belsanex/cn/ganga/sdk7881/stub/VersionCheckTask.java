/*
 * Runnable queued by ActivityStub.onCreate that asks LBVersion to check the version on the main
 * thread.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import com.lb.sdk.plugin.LBVersion;

final class VersionCheckTask implements Runnable
{
	VersionCheckTask(ActivityStub stub) {
	}
	
	@Override
	public final void run()
	{
		LBVersion.getInstance().checkVersion();
	}
}
