/*
 * Robolectric tests that drive SFOnlineHelper against recording plugins set up by TestPlugins,
 * asserting the ordered calls list that each plugin and listener appends to. setUp builds an
 * activity, resets the settings, marks checkVersion supported, creates the helper and registers a
 * login listener. It then drains the main looper and clears calls, so each test sees only its own
 * entries. Work the helper posts to the main thread shows up only after idle runs.
 */
package com.belsanex.cn.ganga;

import static com.lb.sdk.TestPlugins.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk7881.config.ConfigLoader;
import com.belsanex.cn.ganga.sdk7881.config.ResourceNames;
import com.lb.sdk.LBSDK;
import com.lb.sdk.TestPlugins;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.utils.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The aggregator as the game drives it: SFOnlineHelper, the sdk7881 adapter and the LB framework,
 * with the settings naming a recording channel plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class SFOnlineHelperTest {
    private Activity activity;
    private Bundle settings;
    /**
     * Holds the user from the last onLoginSuccess so that its fields can be checked afterwards.
     */
    private SFOnlineUser loggedIn;

    private final SFOnlineLoginListener loginListener = new SFOnlineLoginListener() {
        @Override public void onLoginSuccess(SFOnlineUser user, Object ext) { loggedIn = user; calls.add("game login " + ext); }
        @Override public void onLoginFailed(String desc, Object ext) { calls.add("game failed " + desc); }
        @Override public void onLogout(Object ext) { calls.add("game logout " + ext); }
    };

    private final SFOnlinePayResultListener payListener = new SFOnlinePayResultListener() {
        @Override public void onSuccess(String msg) { calls.add("paid " + msg); }
        @Override public void onOderNo(String orderNo) { calls.add("order " + orderNo); }
        @Override public void onFailed(String msg) { calls.add("pay failed " + msg); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        settings = TestPlugins.reset(activity);
        TestPlugins.supported.add("checkVersion");
        SFOnlineHelper.onCreate(activity);
        SFOnlineHelper.setLoginListener(activity, loginListener);
        // Drains what onCreate posted before clearing, so leftover entries do not leak into a
        // test.
        idle();
        calls.clear();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, which is how posted helper work is
        // made to happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helperReachesTheAdapterThatResourceNamesNames() {
        assertEquals("com.belsanex.cn.ganga.sdk7881.stub.AdapterFactory", new String(ResourceNames.adapterFactoryClass));
        SFOnlineHelper.onCreate(activity);
        SFOnlineHelper.login(activity, "Login");
        // Before idle, only the synchronous plugin creation is recorded. The version check and the
        // login follow once the looper runs, checkVersion first because setUp marked it supported.
        assertEquals("[user created with Activity]", calls.toString());
        idle();
        assertEquals("[user created with Activity, user checkVersion, user login]", calls.toString());
    }

    @Test
    public void payTurnsFenIntoYuanWithTheOrderIdAsAttach() {
        SFOnlineHelper.pay(activity, 600, "Gem", 1, "extra", "http://callback", payListener);
        idle();
        PayParams order = TestPlugins.lastOrder;
        // The amount 600 is in fen and becomes the yuan price 6. No product code gives product id
        // -1, and the attach is the 32-character order id.
        assertEquals("6", order.getPrice());
        assertEquals("Gem", order.getProductName());
        assertEquals("-1", order.getProductId());
        assertEquals(32, order.getAttach().length());

        TestPlugins.lastOrder = null;
        SFOnlineHelper.pay(activity, 0, "Gem", 1, "extra", "http://callback", payListener);
        idle();
        assertNull(TestPlugins.lastOrder);
        // The first order's user pay -1 entry is the only plugin call. A zero price is refused
        // before any order reaches the plugin, and the pay listener is told why.
        assertEquals("[user pay -1, pay failed invalid order: price 0, count 1]", calls.toString());
    }

    @Test
    public void payExtendCarriesTheItemCodeAsProductId() throws Exception {
        // The pay-extend class is loaded by the name ResourceNames holds, the same way the game
        // would find it.
        IPayExtend payExtend = (IPayExtend) Class.forName(new String(ResourceNames.payExtendFactoryClass)).newInstance();
        PayExtendInfo info = new PayExtendInfo();
        info.unitPrice = 99;
        info.defaultCount = 2;
        info.itemName = "Gem";
        info.itemCode = "gem_2";
        info.payCallback = payListener;
        payExtend.payExtend(activity, info);
        idle();
        assertEquals("gem_2", TestPlugins.lastOrder.getProductId());
        // Unit price 99 times count 2 is 198 fen, sent as 1.98, with the item code as the product
        // id.
        assertEquals("1.98", TestPlugins.lastOrder.getPrice());
    }

    private LoginResult login(int code, String username, String time, String sign) {
        LoginResult result = new LoginResult();
        result.setCode(code);
        result.setMsg("server says no");
        result.setUsername(username);
        result.setLogintime(time);
        result.setSign(sign);
        return result;
    }

    @Test
    public void loginResultsAreCheckedBySignAndCode() {
        settings.putString("com.belsanex.appid", "{app-7}");
        // No config file ships, so the app key is empty.
        assertEquals("", ConfigLoader.getInstance().appKey);
        // The expected sign is the MD5 of username, app key and login time joined in this form,
        // built with the loaded app key.
        String goodSign = Md5Util.md5("username=u1&appkey=&logintime=1700000000");

        LBSDK.getInstance().onLoginResult(login(1, "u1", "1700000000", goodSign));
        LBSDK.getInstance().onLoginResult(login(1, "u1", "1700000000", "bad"));
        LBSDK.getInstance().onLoginResult(login(0, "u1", null, null));
        LBSDK.getInstance().onLoginResult(login(-1, "u1", null, null));

        // Code 1 with a matching sign succeeds, and a wrong sign fails the client-side check. Code
        // 0 passes the server message on, and -1 reads as a cancel.
        assertEquals("[game login success, game failed 客户端验签失败, game failed errorMsg:server says no,"
                + " game failed login canceled]", calls.toString());
        // The appid setting {app-7} comes back as product code app7. The token is the URL-safe
        // Base64 of username##logintime with _V110 appended.
        assertEquals("app7", loggedIn.getProductCode());
        assertEquals("lb", loggedIn.getChannelId());
        assertEquals("u1", loggedIn.getChannelUserId());
        assertEquals(Base64.encodeBase64URLSafeString("u1##1700000000".getBytes()) + "_V110", loggedIn.getToken());
    }

    @Test
    public void extendEventsChooseTheirSubmitTasks() {
        String role = "{\"roleId\":\"r9\",\"roleLevel\":\"3\",\"roleName\":\"Hero\",\"zoneId\":\"s1\",\"zoneName\":\"One\"}";
        for (String event : new String[] {"levelUp", "createrole", "regist", "logout", "enterServer"}) {
            SFOnlineHelper.setData(activity, event, role);
        }
        SFOnlineHelper.setRoleData(activity, "r9", "Hero", "4", "s2", "Two");
        idle();
        // Six submissions give five records; the last one carries zone s2, so it came from
        // setRoleData.
        assertEquals("[user data 5, user data 4, user data 2, user data 3, user data 1]", calls.toString());
        assertEquals("r9", TestPlugins.lastData.getUid());
        assertEquals("s2", TestPlugins.lastData.getServerID());
    }

    @Test
    public void exitUsesTheChannelWhenItSupportsExitElseTheGamesOwnFlow() {
        SFOnlineExitListener exitListener = new SFOnlineExitListener() {
            @Override public void onNoExiterProvide() { calls.add("game exit dialog"); }
            @Override public void onSDKExit(boolean isGameExit) { calls.add("sdk exit " + isGameExit); }
        };
        SFOnlineHelper.exit(activity, exitListener);
        idle();
        TestPlugins.supported.add("exit");
        SFOnlineHelper.exit(activity, exitListener);
        SFOnlineHelper.exit(activity, null);
        idle();
        // Without exit support, the game's own dialog is asked for. With support, the plugin's
        // exit runs only once, since the call with a null listener records nothing.
        assertEquals("[game exit dialog, user exit]", calls.toString());
    }
}
