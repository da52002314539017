/*
 * Runs the LB default channel through LBSDK under Robolectric: setUp writes DefaultLBUser and
 * DefaultLBPay into the meta-data, initialises LBSDK on a fresh activity and sends every result to
 * TestPlugins.calls as text that tests compare with expected sequences. Network traffic goes to
 * StandInServer, and tests read its per-path request log by index. Work on other threads is
 * awaited with TestPlugins.await, which advances the main looper as it polls, while idle only
 * flushes tasks already due. The update tests drive DownloadService directly and check
 * notification 200 and the file it writes.
 */
package com.privoto.def.sdk;

import static com.lb.sdk.TestPlugins.await;
import static com.lb.sdk.TestPlugins.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lb.sdk.LBSDK;
import com.lb.sdk.TestPlugins;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.plugin.LBVersion;
import com.lb.sdk.utils.Md5Util;
import com.lb.sdk.utils.SPUtils;
import com.pellavel.lb.tyy.R;
import com.privoto.def.sdk.code.utils.DownloadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The LB default channel, chosen through the settings and started by LBSDK, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultChannelTest {
    private Activity activity;

    /**
     * Started once for the class, so its request log carries over between tests; tests count
     * entries before acting.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Drops SessionManager's kept instance so session state from an earlier test cannot carry
        // over.
        TestPlugins.resetSingletons(SessionManager.class);
        calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permission and a fixed device id let the channel read an IMEI, which the role-data
        // test expects verbatim.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Bundle settings = TestPlugins.settings(activity);
        // Plugin names go into the meta-data before init, when LBSDK reads the settings.
        settings.putString("userPlugin", DefaultLBUser.class.getName());
        settings.putString("payPlugin", DefaultLBPay.class.getName());
        LBSDK.getInstance().init(activity);
        LBSDK.getInstance().setSDKListener(TestPlugins.results);
    }

    /**
     * Returns once any new result is recorded, success or failure; the count is taken after the
     * click, so the result must arrive after performClick returns.
     */
    private void signIn(String username, String password) throws Exception {
        LBUser.getInstance().login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.lb_account_et)).setText(username);
        ((TextView) dialog.findViewById(R.id.lb_password_et)).setText(password);
        dialog.findViewById(R.id.lb_login_tv).performClick();
        int results = calls.size();
        await(() -> calls.size() > results);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSuccessFailureAndCancelReachTheGame() throws Exception {
        signIn("lb_player1", "wrong");
        signIn("lb_player1", "pw_lb_player1");
        // The sign is recomputed as MD5 over the username and the login time the result carries.
        assertEquals(Md5Util.md5("username=lb_player1&appkey=&logintime=" + TestPlugins.lastLogin.getLogintime()), TestPlugins.lastLogin.getSign());
        assertEquals("lb_player1", SPUtils.get(activity, "session_username", ""));
        LBUser.getInstance().login();
        ShadowDialog.getLatestDialog().cancel();
        LBUser.getInstance().logout();
        await(() -> calls.contains("logout 1"));
        // Traced: the wrong password gives login 0, the right password login 1, the cancelled
        // dialog login -1, then logout 1.
        assertEquals("[login 0, login 1, login -1, logout 1]", calls.toString());
    }

    @Test
    public void payEndsUnpaidAndExitConfirmGivesBothAnswers() throws Exception {
        PayParams order = new PayParams();
        order.setAttach("order-1");
        LBPay.getInstance().pay(order);
        idle();
        // idle lets the confirm dialog show, so getLatestDialog returns it rather than an earlier
        // one.
        LBUser.getInstance().exit();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        LBUser.getInstance().exit();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The negative confirm gives exit 0 and the positive one exit 1, after the order's pay 0.
        assertEquals("[pay 0, exit 0, exit 1]", calls.toString());
    }

    @Test
    public void roleDataGoesUpWithTheLoggedInUserAndDevice() throws Exception {
        signIn("lb_player1", "pw_lb_player1");
        UserExtraData data = new UserExtraData();
        data.setDataType(4);
        data.setRoleID("r1");
        // The log size before submitting is the index of the new upload read below.
        int sent = StandInServer.requests("/stats/roleData.action").size();
        LBData.getInstance().submitUserData(data);
        await(() -> StandInServer.requests("/stats/roleData.action").size() > sent);
        Map<String, String> upload = StandInServer.requests("/stats/roleData.action").get(sent);
        assertEquals("lb_player1", upload.get("username"));
        assertEquals("4", upload.get("datatype"));
        // The IMEI is the device id set in setUp.
        assertEquals("860000000000001", upload.get("imei"));
        assertEquals("2", upload.get("device"));
        assertEquals("2001", upload.get("appid"));
        assertTrue(upload.get("deviceinfo").endsWith("||android" + Build.VERSION.RELEASE));
    }

    /** SessionManager's clock is the real one, so the 30 s limit is shortened to 2 s here. */
    @Test
    public void sessionIsReportedOnceAfterAStopOverTheTimeout() throws Exception {
        java.lang.reflect.Field timeout = SessionManager.class.getDeclaredField("sessionTimeout");
        timeout.setAccessible(true);
        // Set by reflection on the live instance, which setUp reset, so the shortened timeout
        // lasts for this test only.
        timeout.set(SessionManager.getInstance(), 2L);
        SPUtils.put(activity, "session_username", "lb_player1");
        int sent = StandInServer.requests("/stats/sessionTime.action").size();
        LBSDK sdk = LBSDK.getInstance();
        sdk.onResume();
        Thread.sleep(1100);
        sdk.onPause();
        sdk.onStop();
        assertTrue((Long) SPUtils.get(activity, "session_time", 0L) >= 1);
        // The 1.1 s gap is under the 2 s timeout, so the next resume continues the session and the
        // total grows to at least 2 instead of restarting.
        Thread.sleep(1100);
        sdk.onResume();
        Thread.sleep(1100);
        sdk.onStop();
        long saved = (Long) SPUtils.get(activity, "session_time", 0L);
        assertTrue(saved >= 2);
        idle();
        assertEquals(sent, StandInServer.requests("/stats/sessionTime.action").size());

        long stopped = (Long) SPUtils.get(activity, "logout_time", 0L);
        // A 3.1 s gap exceeds the timeout, so this resume sends the stored total, and sessiontime
        // equals saved exactly.
        Thread.sleep(3100);
        sdk.onResume();
        await(() -> StandInServer.requests("/stats/sessionTime.action").size() > sent);
        assertEquals(String.valueOf(saved), StandInServer.requests("/stats/sessionTime.action").get(sent).get("sessiontime"));
        sdk.onStop();
        // The session begun at that resume is stored in place of the reported one.
        assertTrue((Long) SPUtils.get(activity, "logout_time", 0L) > stopped);
        // A second gap over the timeout sends nothing more, so the count stays one above the
        // start.
        Thread.sleep(3100);
        sdk.onResume();
        idle();
        Thread.sleep(300);
        assertEquals(sent + 1, StandInServer.requests("/stats/sessionTime.action").size());
    }

    /**
     * Runs DownloadService on the given intent and waits until it stops itself; a path that never
     * calls stopSelf fails after await's 15 s.
     */
    private static void download(Intent start) throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private Notification notification() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
    }

    @Test
    public void downloadWithoutALengthFinishesAndAFailedOneEnds() throws Exception {
        // A response length of 0 makes the JDK server send the body chunked, so the service sees
        // no Content-Length; port 0 picks a free port.
        HttpServer unsized = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unsized.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[20000]);
            }
        });
        unsized.start();
        try {
            download(new Intent().putExtra(DownloadService.EXTRA_URL, "http://127.0.0.1:" + unsized.getAddress().getPort() + "/u.apk"));
        } finally {
            unsized.stop(0);
        }
        assertEquals("更新下载完成", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(20000, new File(activity.getFilesDir(), "UpdateRelease.apk").length());

        // An invalid URL must still end the service and leaves no notification under id 200.
        download(new Intent().putExtra(DownloadService.EXTRA_URL, "no url"));
        assertNull(notification());
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithItsNotificationOrDeclined() throws Exception {
        LBVersion.getInstance().checkVersion();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lb_update_version) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((TextView) offer.findViewById(R.id.lb_update_version)).getText().toString());
        // Accepting closes the offer and queues a DownloadService start, which the next step takes
        // and runs.
        offer.findViewById(R.id.lb_update_now).performClick();
        assertFalse(offer.isShowing());

        download(shadowOf(activity.getApplication()).getNextStartedService());
        assertEquals("更新下载完成", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(StandInServer.UPDATE_SIZE, new File(activity.getFilesDir(), "UpdateRelease.apk").length());

        LBVersion.getInstance().checkVersion();
        // getLatestDialog keeps returning the first offer until the second check shows its own
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.lb_update_cancel).performClick();
        assertFalse(second.isShowing());
        // The earlier start was already taken, so null means declining started no download.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
