/*
 * Keeps one lazily made instance that init fills with the activity and with static state in
 * LBAppService: the game ids from the params and a device record parsed from the stored "device"
 * JSON. Each server call builds a form of those ids and device fields and posts it on the thread
 * pool through request. The reply is handled on the main thread and reported to the
 * ResultListener. Only one dialog is tracked at a time: showDialog dismisses the current one
 * first, and login, exit and the update offer all use it. init and setResultListener must come
 * before the other calls, which use the activity, device record and listener without null checks.
 */
package com.privoto.def.sdk.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.utils.JsonUtil;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SPUtils;
import com.lb.sdk.utils.ThreadPoolManager;
import com.pellavel.lb.tyy.R;
import com.privoto.def.sdk.code.event.LoginFailEvent;
import com.privoto.def.sdk.code.event.LoginSuccessEvent;
import com.privoto.def.sdk.code.event.LogoutEvent;
import com.privoto.def.sdk.code.event.PayFailEvent;
import com.privoto.def.sdk.code.event.PaySuccessEvent;
import com.privoto.def.sdk.code.listener.ResultListener;
import com.privoto.def.sdk.code.utils.DataUtils;
import com.privoto.join.sdk.tools.Configs;
import com.privoto.join.sdk.tools.GetDataImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The LB default channel's core: its login dialog and logout against the LB server, pay, the exit
 * confirm and the version check, each reported to the ResultListener. Billing is not rebuilt: an
 * order stays unpaid unless a test sets paysForTests.
 */
public class CoreSdk {
    /**
     * Relative path passed to GetDataImpl.post; logout and the version check take their paths from
     * Configs instead.
     */
    private static final String URL_LOGIN = "sdk/login/login.action";
    private static CoreSdk instance;
    /**
     * Static, so it holds across the singleton; it is false until a test sets it.
     */
    private static boolean paysForTests;
    private Activity activity;
    private ResultListener listener;
    /**
     * The one dialog that showDialog tracks; null when none is up.
     */
    private Dialog dialog;

    /**
     * Called on the main thread with the parsed reply, or with null when the request failed.
     */
    private interface Answer {
        void done(Map<String, Object> result);
    }

    private CoreSdk() {
    }

    public static synchronized CoreSdk getInstance() {
        if (instance == null) {
            instance = new CoreSdk();
        }
        return instance;
    }

    /** Only a test's own call makes orders paid. */
    public static void setPaysForTests(boolean pays) {
        paysForTests = pays;
    }

    public void init(Activity act, Map params) {
        activity = act;
        // params is a raw Map, so appID, gameID and agent are stored as whatever objects it holds,
        // or null when absent.
        LBAppService.appid = params.get("appID");
        LBAppService.gameid = params.get("gameID");
        LBAppService.agentid = params.get("agent");
        // With no stored "device" text, the empty default parses to an empty map, so all three
        // device fields become null.
        Map<String, Object> device = JsonUtil.jsonToMap((String) SPUtils.get(act, "device", ""));
        LBAppService.dm = new LBAppService.Device(device.get("device"), device.get("imei"), device.get("deviceinfo"));
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog in place of the one shown before. */
    public void showDialog(Dialog next) {
        // Dismissing first means a new dialog replaces the old one instead of stacking; for
        // example, the update offer replaces an open login dialog.
        dismiss();
        dialog = next;
        next.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss or onDestroy does nothing.
            dialog = null;
        }
    }

    public void onResume() {
        Logger.msg(activity, "(默认)CoreSdk========onResume");
    }

    public void onDestroy() {
        dismiss();
    }

    /**
     * A fresh map per call, so callers can add fields such as username without affecting other
     * requests.
     */
    private Map<String, Object> form() {
        Map<String, Object> form = new HashMap<String, Object>();
        form.put("appid", LBAppService.appid);
        form.put("gameid", LBAppService.gameid);
        form.put("agent", LBAppService.agentid);
        form.put("device", LBAppService.dm.getDevice());
        form.put("imei", LBAppService.dm.getImei());
        form.put("deviceinfo", LBAppService.dm.getDeviceInfo());
        return form;
    }

    /** Posts in the background and answers on the main thread; a failed request answers null. */
    private void request(final String path, final Map<String, Object> form, final Answer answer) {
        // The post runs off the main thread; the answer is then posted back, so UI work and
        // listener calls inside it run on the main thread.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> result = null;
                try {
                    result = GetDataImpl.getInstance(activity).post(path, form);
                } catch (Exception e) {
                    // Any failure is logged and leaves result null, which ok treats as failure and
                    // message reports as a network error.
                    Logger.msg(activity, "(默认)请求失败：" + path + " " + e);
                }
                // Copied into a final local so the inner Runnable can read it.
                final Map<String, Object> answered = result;
                LBSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        answer.done(answered);
                    }
                });
            }
        });
    }

    private static boolean ok(Map<String, Object> result) {
        // code is compared as text, so a numeric code and a string code match Configs.SUCCESS
        // alike.
        return result != null && Configs.SUCCESS.equals(String.valueOf(result.get("code")));
    }

    private static String message(Map<String, Object> result) {
        // A null reply means the request failed; otherwise the server's msg is returned, which
        // reads "null" when absent.
        return result == null ? "网络请求失败" : String.valueOf(result.get("msg"));
    }

    public void login() {
        final View root = LayoutInflater.from(activity).inflate(R.layout.default_lb_login, null);
        Dialog login = new Dialog(activity);
        login.requestWindowFeature(Window.FEATURE_NO_TITLE);
        login.setContentView(root);
        // Fires only when the user cancels, for example with back; the dismiss calls in showDialog
        // and after a reply don't trigger it.
        login.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onLoginCancel(new LoginFailEvent(-1, "取消登录"));
            }
        });
        root.findViewById(R.id.lb_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new form from the current field texts, so editing and
                // clicking again sends the new values.
                Map<String, Object> form = form();
                form.put("username", ((TextView) root.findViewById(R.id.lb_account_et)).getText().toString());
                form.put("password", ((TextView) root.findViewById(R.id.lb_password_et)).getText().toString());
                request(URL_LOGIN, form, new Answer() {
                    @Override
                    public void done(Map<String, Object> result) {
                        // The dialog closes on every reply, success or failure, so trying again
                        // after a failed login needs a new login call.
                        dismiss();
                        if (ok(result)) {
                            // data must be a map holding username, time and sign; each is passed
                            // on through String.valueOf, so a missing one reads "null".
                            Map data = (Map) result.get("data");
                            String username = String.valueOf(data.get("username"));
                            // Stored so that logout can send the username.
                            LBAppService.userinfo = new LBAppService.UserInfo(username);
                            listener.onLoginSuccess(new LoginSuccessEvent(username, String.valueOf(data.get("time")),
                                    String.valueOf(data.get("sign"))));
                        } else {
                            listener.onLoginFail(new LoginFailEvent(0, message(result)));
                        }
                    }
                });
            }
        });
        showDialog(login);
    }

    public void logout() {
        Map<String, Object> form = form();
        // With nobody logged in, an empty username is sent.
        form.put("username", LBAppService.userinfo == null ? "" : LBAppService.userinfo.getUsername());
        request(Configs.URL_EXIT, form, new Answer() {
            @Override
            public void done(Map<String, Object> result) {
                if (ok(result)) {
                    // Cleared only on server success; after a failed logout the user is kept.
                    LBAppService.userinfo = null;
                    listener.onLogoutSuccess(new LogoutEvent(1, "注销成功"));
                } else {
                    listener.onLogoutFail(new LogoutEvent(0, message(result)));
                }
            }
        });
    }

    public void pay(PayParams order) {
        // No payment request is made. The outcome depends only on the test flag, and the order's
        // attach value is returned in the event.
        if (paysForTests) {
            listener.onPaySuccess(new PaySuccessEvent("支付成功", order.getAttach()));
        } else {
            listener.onPayFail(new PayFailEvent(0, "未支付", order.getAttach()));
        }
    }

    public void exit() {
        // The exit confirm replaces any open dialog. Its buttons only report to the listener, and
        // cancelling it with back reports neither outcome.
        showDialog(new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onExitSuccess(new LogoutEvent(1, "退出游戏"));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onExitFail(new LogoutEvent(0, "取消退出"));
                    }
                })
                .create());
    }

    /** Offers the server's version when it is newer than the one installed. */
    public void checkVersion() {
        final int installed;
        try {
            // versionCode of the installed package; if it can't be read, the check is skipped
            // silently.
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return;
        }
        Map<String, Object> form = form();
        // Sent as an int; the server's versioncode is read back through its text below.
        form.put("versioncode", installed);
        request(Configs.URL_CHECK_VERSION, form, new Answer() {
            @Override
            public void done(Map<String, Object> result) {
                // Failed or rejected replies are ignored, with no listener call.
                if (!ok(result)) {
                    return;
                }
                Map data = (Map) result.get("data");
                // The dialog is offered only when the server's code is strictly newer: installed
                // 12 with server 13 shows it, while server 12 shows nothing.
                if (Integer.parseInt(String.valueOf(data.get("versioncode"))) > installed) {
                    DataUtils.showUpdateDialog(activity, String.valueOf(data.get("versionname")),
                            String.valueOf(data.get("content")), String.valueOf(data.get("downloadurl")));
                }
            }
        });
    }
}
