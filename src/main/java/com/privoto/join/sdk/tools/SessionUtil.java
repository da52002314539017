package com.privoto.join.sdk.tools;

import android.app.Activity;
import android.os.SystemClock;

import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SPUtils;
import com.lb.sdk.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Times play sessions: a session runs from startSession to its last pause (or to stopSession when
 * it had none). Its seconds are kept until the server's session-time endpoint takes them.
 */
public class SessionUtil {
	private static final String KEPT_SECONDS = "ty_session_seconds";
	private static SessionUtil instance;
	/**
	 * A startTime of -1 means no session is running. A lastActive of -1 means there has been no
	 * pause since the session began.
	 */
	private long startTime = -1;
	private long lastActive = -1;
	private int gameId;
	private int appId;
	private String agent;

	private SessionUtil() {
	}

	public static synchronized SessionUtil getInstance() {
		if (instance == null) {
			instance = new SessionUtil();
		}
		return instance;
	}

	/** Sends the seconds an earlier run kept but could not send. */
	public void commitSessionTime(Activity act, int gameId, int appId, String agent) {
		this.gameId = gameId;
		this.appId = appId;
		this.agent = agent;
		// These are the seconds from an earlier stop whose send never succeeded; zero means
		// nothing is owed.
		long kept = (Long) SPUtils.get(act, KEPT_SECONDS, 0L);
		if (kept > 0) {
			send(act, kept);
		}
	}

	public void startSession(Activity act, int gameId, int appId, String agent) {
		this.gameId = gameId;
		this.appId = appId;
		this.agent = agent;
		// A second start while a session runs only refreshes the ids; the start time stays.
		if (startTime < 0) {
			startTime = SystemClock.elapsedRealtime();
			lastActive = -1;
		}
	}

	/** The player paused but has not left: the session counts up to this moment. */
	public void setNotLeave() {
		lastActive = SystemClock.elapsedRealtime();
	}

	public void stopSession(Activity act) {
		if (startTime < 0) {
			return;
		}
		// Ending at the last pause leaves out time spent in the background. For example, a start
		// at 10,000 ms and a pause at 70,500 ms give 60 seconds.
		long end = lastActive >= 0 ? lastActive : SystemClock.elapsedRealtime();
		long seconds = (end - startTime) / 1000;
		startTime = -1;
		// The new seconds are stored before sending, so they are kept if the send fails.
		long kept = (Long) SPUtils.get(act, KEPT_SECONDS, 0L) + seconds;
		SPUtils.put(act, KEPT_SECONDS, kept);
		send(act, kept);
	}

	private void send(final Activity act, final long seconds) {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", SPUtils.get(act, "session_username", ""));
		params.put("gameid", gameId);
		params.put("appid", appId);
		params.put("agent", agent);
		params.put("sessiontime", seconds);
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, Object> result = GetDataImpl.getInstance(act).post(Configs.URL_USERNAME_TIME_DATA, params);
					if (Configs.SUCCESS.equals(String.valueOf(result.get("code")))) {
						// Only the amount sent is subtracted, so seconds added by another stop
						// while this request ran are kept.
						SPUtils.put(act, KEPT_SECONDS, (Long) SPUtils.get(act, KEPT_SECONDS, 0L) - seconds);
					}
				} catch (Exception e) {
					Logger.msg(act, "会话时长提交失败：" + e);
				}
			}
		});
	}
}
