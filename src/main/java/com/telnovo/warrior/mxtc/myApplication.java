/*
 * Starts the app through SFOnlineApplication's own onCreate; onTerminate is overridden to do
 * nothing.
 */
package com.telnovo.warrior.mxtc;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

public class myApplication extends SFOnlineApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
