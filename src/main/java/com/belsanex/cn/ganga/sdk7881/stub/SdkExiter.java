/*
 * Stores the caller's exit listener in a static field, where ExitRunnable reads it, then posts
 * that runnable to the main thread.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class SdkExiter implements IExiter
{
    public static SFOnlineExitListener exitListener;
    
    public void exit(Activity activity, SFOnlineExitListener listener) {
        // A null listener is ignored entirely: nothing is stored and no exit runs.
        if (listener != null)
        {
			SdkExiter.exitListener = listener;
			LBSDK.getInstance().runOnMainThread(new ExitRunnable(this));
        }
    }

    public static SFOnlineExitListener getExitListener()
    {
    	return SdkExiter.exitListener;
    }
}
