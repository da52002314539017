/*
 * Process-wide singleton that times play sessions in epoch seconds and wires the default SDK
 * together. init reads ids, stores device JSON, reports any saved session, registers
 * ActivityCallback, and starts CoreSdk with CoreCallback. pauseSession (on stop and destroy) saves
 * the duration and logout time. markActive (on pause) clears stopped. resumeSession starts a new
 * session on the first resume, or after more than sessionTimeout seconds stopped.
 */
package com.privoto.def.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.SDKParams;
import com.lb.sdk.utils.AppUtil;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SPUtils;
import com.privoto.def.sdk.code.CoreSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SessionManager {
    private static SessionManager instance;
    private Map params;
    private String appId;
    private String gameId;
    private String agent;
    /**
     * Session start time in epoch seconds; it stays 0 until the first resume.
     */
    private long sessionStart = 0;
    private long stopTime = 0;
    private long sessionDuration = 0;
    // 单位：秒
    private long sessionTimeout = 30;
    private boolean firstResume = true;
    private boolean stopped = false;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private void checkSavedSession(Activity act){
        try{
            // Values are parsed through their text, so any stored value whose text is a whole
            // number works. Anything else throws, is caught below, and skips the report.
            long sessionTime = Long.parseLong(String.valueOf(
                    SPUtils.get(act, "session_time", 0L))
            );
            long logout_time = Long.parseLong(String.valueOf(
                    SPUtils.get(act, "logout_time", 0L))
            );
            String username = (String)SPUtils.get(act,"session_username", "");
            // A report needs a stored duration, a logout time and a username left by a login.
            if (sessionTime != 0 && logout_time != 0 && !"".equals(username)) {
                LBSDK.getInstance().runOnMainThread(new SessionSaveTask(this, act, sessionTime, logout_time));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void pauseSession(Activity act){
        stopped = true;
        stopTime = System.currentTimeMillis() / 1000;
        // For example, a start at 1000 and a stop at 1600 give 600. If no resume has set
        // sessionStart, the duration equals the current epoch seconds.
        sessionDuration = stopTime - sessionStart;
        // The session reported after a timeout was read before the new one started, so every
        // stop stores the running session.
        SPUtils.put(act, "session_time", sessionDuration);
        SPUtils.put(act, "logout_time", System.currentTimeMillis() / 1000);
    }

    public final void markActive(){
        stopped = false;
    }


    public final void resumeSession(Activity act){
        if (stopped) {
            // For example, a stop at 1600 and a resume at 1631 give 31 > 30, so a new session
            // starts. A resume at 1630 gives 30, so the old start is kept and the gap counts
            // toward the session.
            if ((System.currentTimeMillis() / 1000 - stopTime) > sessionTimeout) {
                // The saved session is queued before sessionStart is reset, so the report uses the
                // values pauseSession stored.
                checkSavedSession(act);
                sessionStart = System.currentTimeMillis() / 1000;
            }
        } else {
            // Without a stop, only the first resume sets the start. Later resumes after a bare
            // pause continue the same session.
            if (firstResume) {
                sessionStart = System.currentTimeMillis() / 1000;
                firstResume = false;
            }
        }
    }

    public final void init(Activity act, SDKParams sdkParams) {
        appId = sdkParams.getString("appID");
        gameId = sdkParams.getString("gameID");
        agent = sdkParams.getString("agent");
        params = new HashMap();
        // The configured agent is passed to AppUtil.getAgent and replaced by its result.
        agent = AppUtil.getAgent(act, agent);
        params.put("appID", appId);
        params.put("gameID", gameId);
        params.put("agent", agent);
        try {
            //收集设备信息
            TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);

            JSONObject jobj = new JSONObject();
            // Any exception here, for example a SecurityException when phone-state permission is
            // missing, is caught, and "device" is then not stored.
            jobj.put("imei", tm.getDeviceId());
            jobj.put("deviceinfo", tm.getLine1Number() + "||" + "android"
                    + Build.VERSION.RELEASE);
            jobj.put("device", "2");
            jobj.put("appid", appId);
            jobj.put("gameid", gameId);
            jobj.put("agent", agent);
            Logger.msg(act,"默认初始化设备信息："+ jobj);
            SPUtils.put(act, "device", jobj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the device JSON is stored, because the report task reads that key.
        checkSavedSession(act);

        // The callback is registered before CoreSdk starts, so lifecycle events reach the session
        // timer from now on.
        LBSDK.getInstance().setActivityCallback(new ActivityCallback(this, act));

        CoreSdk.getInstance().init(act,params);
        CoreSdk.getInstance().setResultListener(new CoreCallback(this,act));
    }

    public final void handleBackPressed() {
        LBSDK.getInstance().runOnMainThread(new BackPressedTask(this));
    }
}
