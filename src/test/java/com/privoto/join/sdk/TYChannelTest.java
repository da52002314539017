/*
 * Tests the TY channel through LBSDK under Robolectric, with the user plugin taken from the app's
 * meta-data as it stands. setUp resets the MyLBSDK and SessionUtil singletons, runs a TY exit and
 * starts LBSDK on a fresh activity. Tests then steer the channel by writing TY_ACCOUNT, TY_TOKEN
 * or lbServerUrl into the kept settings bundle between calls. Results land in TestPlugins.calls
 * and requests in StandInServer's per-path log, while dialogs, toasts and float buttons are read
 * back through Robolectric shadows. Waits on background work use TestPlugins.await, and
 * main-thread effects are flushed with idle or idleFor.
 */
package com.privoto.join.sdk;

import static com.lb.sdk.TestPlugins.await;
import static com.lb.sdk.TestPlugins.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lb.sdk.LBSDK;
import com.lb.sdk.TestPlugins;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.utils.Md5Util;
import com.pellavel.lb.tyy.R;
import com.privoto.join.sdk.tools.HttpUtils;
import com.privoto.join.sdk.tools.SessionUtil;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import account.AccountStore;
import standin.StandInServer;

/**
 * The shipped TY channel, MyLBUser made by LBSDK from the settings, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TYChannelTest {
    private Activity activity;
    /**
     * Kept from setUp so tests can change TY_ACCOUNT, TY_TOKEN or lbServerUrl between calls; later
     * calls see the new values.
     */
    private Bundle settings;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Both singletons are dropped so login and session state from an earlier test do not carry
        // over.
        TestPlugins.resetSingletons(MyLBSDK.class, SessionUtil.class);
        calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The TY API's exit runs before LBSDK starts, so each test begins after a platform exit.
        TYFactory.getTYApi().exit(activity);
        settings = TestPlugins.settings(activity);
        LBSDK.getInstance().init(activity);
        LBSDK.getInstance().setSDKListener(TestPlugins.results);
    }

    private void signIn(String account) throws Exception {
        settings.putString("TY_ACCOUNT", account);
        // The token is tok_ plus the account after its first three characters, so ty_player1 gives
        // tok_player1. Login is started but not awaited.
        settings.putString("TY_TOKEN", "tok_" + account.substring(3));
        LBUser.getInstance().login();
    }

    private void loginAndWait() throws Exception {
        signIn("ty_player1");
        await(() -> calls.contains("login 1"));
    }

    private static Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = StandInServer.requests(path);
        return requests.get(requests.size() - 1);
    }

    private static PayParams order() {
        PayParams order = new PayParams();
        order.setPrice("6");
        order.setProductName("Gem");
        order.setAttach("order-1");
        return order;
    }

    /**
     * Searches the activity's whole view tree for the float button by exact label and fails the
     * test, naming the label, if it is absent.
     */
    private Button floatButton(String text) {
        Button found = findButton(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no float button " + text);
        }
        return found;
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, so the first match
     * in layout order wins; the instanceof check in the loop condition ends the search at leaf
     * views.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True while any shown ProgressDialog is still up; the failure tests use it to check that the
     * loading dialog was dismissed.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginEndsInAnLbLoginResultWithASignedUsername() throws Exception {
        loginAndWait();
        // The game gets the LB username tied to the TY account, and its sign is recomputed as MD5
        // over the username and the login time.
        assertEquals("lb_player1", TestPlugins.lastLogin.getUsername());
        assertEquals(Md5Util.md5("username=lb_player1&appkey=&logintime=" + TestPlugins.lastLogin.getLogintime()), TestPlugins.lastLogin.getSign());
        // LoginProgressDialog saved the platform account, so the next login uses it.
        assertEquals("ty_player1", AccountStore.get(activity).latest()[0]);
        // The LB login request carries tyy_mem_id 10001 for this account.
        assertEquals("10001", lastRequest("/sdk/third/login/login.action").get("tyy_mem_id"));
    }

    @Test
    public void accountMarkedForTransferShowsTheTranslateDialog() throws Exception {
        // ty_moved is an account the server marks for transfer; the wait matches the translate
        // dialog by its lb_account view, not just any dialog.
        signIn("ty_moved");
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lb_account) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("lb_moved", ((TextView) dialog.findViewById(R.id.lb_account)).getText().toString());
        assertEquals("pw_lb_moved", ((TextView) dialog.findViewById(R.id.lb_password)).getText().toString());
        // The game sees one login 0, and no loading dialog remains while the transfer dialog is
        // up.
        assertEquals("[login 0]", calls.toString());
        assertFalse(loadingShown());
    }

    @Test
    public void loginFailuresReachTheGameAsCodeZero() throws Exception {
        // The platform asks for an ID check: OnNeedAuth ends the login.
        signIn("ty_auth");
        await(() -> calls.contains("login 0"));
        assertEquals("该账号需要先完成实名认证", ShadowToast.getTextOfLatestToast());

        // The LB server answers with an error code.
        calls.clear();
        settings.putString("lbServerUrl", "http://127.0.0.1:" + StandInServer.PORT + "/broken/");
        signIn("ty_player1");
        await(() -> calls.contains("login 0"));
        // Failure must also dismiss the loading dialog, not only report login 0.
        assertFalse(loadingShown());

        // A click on the progress dialog before the platform answers cancels the login.
        calls.clear();
        int tyLogins = StandInServer.requests("/ty/login").size();
        signIn("ty_player1");
        // Half a second of looper time lets the logging-in dialog appear before its root's parent
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.tysdkn_logining_root).getParent()).performClick();
        await(() -> calls.contains("login 0"));
        // After five more seconds of looper time the count of /ty/login requests is unchanged, so
        // the cancelled login never sent its platform request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(tyLogins, StandInServer.requests("/ty/login").size());
    }

    @Test
    public void payNeedsALoginAndEndsUnpaidOnTyBilling() throws Exception {
        int orders = StandInServer.requests("/sdk/third/pay/send.action").size();
        LBPay.getInstance().pay(order());
        shadowOf(Looper.getMainLooper()).idle();
        // Before any login, pay only shows a toast: no result is recorded and no order reaches
        // send.action.
        assertEquals("【提示!】请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, StandInServer.requests("/sdk/third/pay/send.action").size());

        loginAndWait();
        LBPay.getInstance().pay(order());
        await(() -> calls.contains("pay 0"));
        // The order logged at index orders is this payment, sent under the logged-in LB username
        // with the game's attach.
        Map<String, String> sent = StandInServer.requests("/sdk/third/pay/send.action").get(orders);
        assertEquals("lb_player1", sent.get("username"));
        assertEquals("order-1", sent.get("attach"));

        // The LB server refuses the order.
        calls.clear();
        // With the LB server refusing the order, the result is still pay 0 and the loading dialog
        // is dismissed.
        settings.putString("lbServerUrl", "http://127.0.0.1:" + StandInServer.PORT + "/broken/");
        LBPay.getInstance().pay(order());
        await(() -> calls.contains("pay 0"));
        assertFalse(loadingShown());
    }

    @Test
    public void httpGetEndsOfflineAndReportsARefusedConnection() throws Exception {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, a get with a null listener on another thread must end within 3
        // s.
        shadowOf(network).setActiveNetworkInfo(null);
        Thread offline = new Thread(() -> HttpUtils.get(activity, "http://127.0.0.1:" + StandInServer.PORT + "/", null));
        offline.start();
        offline.join(3000);
        assertFalse(offline.isAlive());

        shadowOf(network).setActiveNetworkInfo(connected);
        List<String> failures = new java.util.ArrayList<String>();
        // A connection to loopback port 1 is expected to fail; onFail with code 0 is asserted
        // right after get returns, so the listener runs on the calling thread before get returns.
        HttpUtils.get(activity, "http://127.0.0.1:1/", new HttpUtils.IHttpListener() {
            @Override public void onSuccess(int code, String response) { failures.add("success"); }
            @Override public void onFail(int code, String str) { failures.add("fail " + code); }
        });
        assertEquals("[fail 0]", failures.toString());
    }

    @Test
    public void loginRoleDataSetsTheTyServerIdAndReachesBothServers() throws Exception {
        loginAndWait();
        UserExtraData data = new UserExtraData();
        data.setDataType(1);
        data.setServerID("s7");
        data.setRoleID("r1");
        int submits = StandInServer.requests("/sdk/login/submitUserData.action").size();
        int infos = StandInServer.requests("/ty/info").size();
        LBData.getInstance().submitUserData(data);
        // Both servers must receive the data: the LB submitUserData call and the TY info upload.
        await(() -> StandInServer.requests("/sdk/login/submitUserData.action").size() > submits
                && StandInServer.requests("/ty/info").size() > infos);
        // Login-type data (datatype 1) sets TYAppService.serverId, and the TY info JSON carries
        // the same server id.
        assertEquals("s7", TYAppService.serverId);
        assertTrue(StandInServer.requests("/ty/info").get(infos).get("info").contains("\"serverid\":\"s7\""));
        assertEquals("1", StandInServer.requests("/sdk/login/submitUserData.action").get(submits).get("datatype"));
    }

    @Test
    public void floatViewSwitchGivesLogoutAndItsLogOutGivesExit() throws Exception {
        loginAndWait();
        shadowOf(Looper.getMainLooper()).idle();
        floatButton("切换账号").performClick();
        LBSDK.getInstance().onResume();
        floatButton("退出登录").performClick();
        // The first float button gives logout 1 and the second exit 1, after login 1; the TY token
        // ends null.
        assertEquals("[login 1, logout 1, exit 1]", calls.toString());
        assertEquals(null, TYAppService.token);
    }

    @Test
    public void exitAsksTheTyConfirmAndReportsOnlyAConfirmedExit() throws Exception {
        LBUser.getInstance().exit();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A declined confirm reports nothing at all; only the confirmed exit records exit 1.
        assertTrue(calls.isEmpty());
        LBUser.getInstance().exit();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exit 1]", calls.toString());
    }

    @Test
    public void userCentrePageGetsTheSessionParametersAndClosesFromItsScript() throws Exception {
        loginAndWait();
        shadowOf(Looper.getMainLooper()).idle();
        floatButton("用户中心").performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        ProgressWebView web = page.findViewById(R.id.tysdkn_dialog_wb);
        ShadowWebView shadow = shadowOf(web);
        // The page loads from StandInServer's user-centre URL, with the session parameters as
        // extra headers.
        assertEquals("http://127.0.0.1:18080/ty/user/center", shadow.getLastLoadedUrl());
        Map<String, String> params = shadow.getLastAdditionalHttpHeaders();
        assertEquals(TYAppService.token, params.get("token"));
        assertEquals("ty1001", params.get("appid"));
        assertEquals("1", params.get("isautologin"));
        assertEquals("1", params.get("switchuser"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(";tysdk:v3.0.4"));
        // A page on another origin opens outside, away from the bridge and the session headers.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/help");
        assertEquals("http://127.0.0.1:18080/ty/user/center", shadow.getLastLoadedUrl());
        // The other-origin URL goes to a started activity's data while the web view keeps the
        // user-centre page.
        assertEquals("http://other.example/help", shadowOf(activity).getNextStartedActivity().getDataString());

        ((TYWebViewJS) shadow.getJavascriptInterface("Tyysdkapp")).callBack(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isShowing());
        ((TYWebViewJS) shadow.getJavascriptInterface("Tyysdkapp")).callBack(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isShowing());
    }

    @Test
    public void sessionTimeRunsFromStartToTheLastPause() throws Exception {
        SessionUtil session = SessionUtil.getInstance();
        int sent = StandInServer.requests("/sdk/login/usertime.action").size();
        session.startSession(activity, 1001, 2001, "lb_default");
        // Robolectric's clock moves 90 s before setNotLeave and 5 s more before stopping; the
        // report says 90, not 95, so time after setNotLeave is not counted.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 90_000);
        session.setNotLeave();
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        session.stopSession(activity);
        // Stopping twice must give one report: after 300 ms more the count is still one above the
        // start.
        session.stopSession(activity);
        await(() -> StandInServer.requests("/sdk/login/usertime.action").size() > sent);
        List<Map<String, String>> reports = StandInServer.requests("/sdk/login/usertime.action");
        assertEquals("90", reports.get(sent).get("sessiontime"));
        Thread.sleep(300);
        assertEquals(sent + 1, StandInServer.requests("/sdk/login/usertime.action").size());
    }
}
