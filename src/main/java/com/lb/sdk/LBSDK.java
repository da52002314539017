/*
 * Process-wide singleton the game initialises with its activity. init stores the activity, reads
 * the meta-data into SDKParams, clears the lifecycle callbacks, then initialises LBUser and LBPay.
 * setActivityCallback adds lifecycle callbacks, which each lifecycle method runs in registration
 * order. Login, pay, logout and exit results go to the single listener from setSDKListener and are
 * dropped when none is set.
 */
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.SDKParams;
import com.lb.sdk.listener.IActivityCallback;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SDKTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The LB framework's entry: keeps the game activity and the settings, creates the channel plugins
 * named in the settings, fans the activity lifecycle out to the registered callbacks and hands
 * the channel's results to the one SDK listener.
 */
public class LBSDK {
    private static LBSDK instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in registration order, duplicates included, so a callback added twice runs twice. Each
     * init empties it.
     */
    private final List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
    /**
     * The activity passed to init; it is also the argument given to each plugin constructor.
     */
    private Activity context;
    private SDKParams sdkParams;
    private ILBSDKListener listener;

    private LBSDK() {
    }

    public static synchronized LBSDK getInstance() {
        if (instance == null) {
            instance = new LBSDK();
        }
        return instance;
    }

    /**
     * Plugins are made after the settings are read, since their constructors read them.
     */
    public void init(Activity activity) {
        this.context = activity;
        this.sdkParams = new SDKParams(SDKTools.getMetaData(activity));
        // Clearing before LBUser and LBPay initialise means a second init does not run the
        // callbacks left from the first alongside the new ones.
        activityCallbacks.clear();
        LBUser.getInstance().init();
        LBPay.getInstance().init();
    }

    /**
     * Creates the plugin whose class the setting names, with its (Activity) constructor; an empty
     * setting gives null.
     */
    public Object createPlugin(String settingKey) {
        // getString turns a non-string meta-data value into its text and a missing key into null,
        // which the check below catches.
        String className = sdkParams.getString(settingKey);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class needs a public constructor taking one Activity. Any failure, a missing
            // class included, is logged and gives null, so callers must handle null.
            return Class.forName(className).getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            Logger.msg(context, "插件创建失败：" + className + " " + e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(ILBSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    /**
     * Always posted, never run inline, even on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        // A runnable posted from the main thread runs after the current work finishes, not before
        // this returns.
        mainHandler.post(runnable);
    }

    public void onLoginResult(LoginResult result) {
        // With no listener set, the result is dropped, not queued.
        if (listener != null) listener.onLoginResult(result);
    }

    public void onPayResult(Response response) {
        if (listener != null) listener.onPayResult(response);
    }

    public void onLogout(Response response) {
        if (listener != null) listener.onLogout(response);
    }

    public void onExit(Response response) {
        if (listener != null) listener.onExit(response);
    }

    public void onCreate() {
        // This iterates the live list, so a callback that adds another during the loop makes the
        // iterator throw ConcurrentModificationException.
        for (IActivityCallback callback : activityCallbacks) callback.onCreate();
    }

    public void onPause() {
        for (IActivityCallback callback : activityCallbacks) callback.onPause();
    }

    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) callback.onResume();
    }

    public void onStop() {
        for (IActivityCallback callback : activityCallbacks) callback.onStop();
    }

    public void onDestroy() {
        for (IActivityCallback callback : activityCallbacks) callback.onDestroy();
    }

    public void onRestart() {
        for (IActivityCallback callback : activityCallbacks) callback.onRestart();
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : activityCallbacks) callback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
