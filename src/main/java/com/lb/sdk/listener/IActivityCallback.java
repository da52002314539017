package com.lb.sdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as LBSDK forwards it to a channel.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * LBSDK forwards neither this, onConfigurationChanged nor onStart.
     */
    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
