/*
 * Robolectric tests of how LBSDK routes calls. init loads the plugins named in the settings, and
 * calls on LBUser, LBPay, LBData and LBVersion, lifecycle calls and results reach the recording
 * plugins and listeners from TestPlugins. setUp resets those settings and marks exit supported, so
 * each test starts from the same state and adds only what it needs.
 */
package com.lb.sdk;

import static com.lb.sdk.TestPlugins.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.SDKParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.IActivityCallback;
import com.lb.sdk.plugin.LBData;
import com.lb.sdk.plugin.LBPay;
import com.lb.sdk.plugin.LBUser;
import com.lb.sdk.plugin.LBVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LBSDKTest {
    private Activity activity;
    private Bundle metaData;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        metaData = TestPlugins.reset(activity);
        // Exit is marked supported so that isSupport and exit can be checked against an
        // unsupported feature such as login.
        TestPlugins.supported.add("exit");
    }

    /**
     * Only the product id is set, because that is what the recorded pay entries print.
     */
    private PayParams order(String productId) {
        PayParams params = new PayParams();
        params.setProductId(productId);
        return params;
    }

    @Test
    public void initCreatesTheSettingsPluginsAndUserCallsReachThem() {
        LBSDK.getInstance().init(activity);

        assertSame(activity, LBSDK.getInstance().getContext());
        assertEquals("user created with Activity", calls.get(0));
        LBUser.getInstance().login();
        // isSupport answers from the recorded supported set: exit was added in setUp, and login
        // never was.
        assertTrue(LBUser.getInstance().isSupport("exit"));
        assertFalse(LBUser.getInstance().isSupport("login"));
        LBUser.getInstance().exit();
        assertEquals("[user created with Activity, user login, user exit]", calls.toString());
    }

    @Test
    public void payGoesToThePayPluginWhenOneIsNamedElseToTheUserPlugin() {
        LBSDK.getInstance().init(activity);
        LBPay.getInstance().pay(order("p1"));

        metaData.putString("payPlugin", TestPlugins.Pay.class.getName());
        LBSDK.getInstance().init(activity);
        LBPay.getInstance().pay(order("p2"));

        // With no payPlugin setting, pay falls back to the user plugin. After naming one and
        // calling init again, a fresh user plugin and the pay plugin are both created, and the
        // order goes to the pay plugin.
        assertEquals("[user created with Activity, user pay p1, user created with Activity, pay created,"
                + " pay plugin p2]", calls.toString());
    }

    @Test
    public void roleDataGoesToTheUserPluginAndVersionCheckOnlyWhenSupported() {
        LBSDK.getInstance().init(activity);
        UserExtraData data = new UserExtraData();
        data.setDataType(4);
        LBData.getInstance().submitUserData(data);
        LBVersion.getInstance().checkVersion();
        TestPlugins.supported.add("checkVersion");
        // The first checkVersion records nothing because the feature was not yet supported; data
        // type 4 is passed through unchanged.
        LBVersion.getInstance().checkVersion();

        assertEquals("[user created with Activity, user data 4, user checkVersion]", calls.toString());
    }

    private IActivityCallback recorder(final String name) {
        return new IActivityCallback() {
            @Override public void onActivityResult(int req, int res, Intent data) { calls.add(name + " result " + req + "/" + res); }
            @Override public void onBackPressed() { calls.add(name + " back"); }
            @Override public void onConfigurationChanged(Configuration c) { calls.add(name + " config"); }
            @Override public void onCreate() { calls.add(name + " create"); }
            @Override public void onDestroy() { calls.add(name + " destroy"); }
            @Override public void onNewIntent(Intent intent) { calls.add(name + " intent " + intent.getAction()); }
            @Override public void onPause() { calls.add(name + " pause"); }
            @Override public void onRestart() { calls.add(name + " restart"); }
            @Override public void onResume() { calls.add(name + " resume"); }
            @Override public void onStart() { calls.add(name + " start"); }
            @Override public void onStop() { calls.add(name + " stop"); }
        };
    }

    @Test
    public void everyActivityCallbackReceivesEachLifecycleCall() {
        LBSDK sdk = LBSDK.getInstance();
        sdk.init(activity);
        // Cleared after init so that only the lifecycle entries are compared.
        calls.clear();
        // A second callback is added alongside the first rather than replacing it, and each call
        // reaches them in the order they were registered.
        sdk.setActivityCallback(recorder("a"));
        sdk.setActivityCallback(recorder("b"));

        sdk.onCreate();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent("go"));
        sdk.onActivityResult(3, 4, null);
        sdk.onDestroy();

        assertEquals("[a create, b create, a resume, b resume, a pause, b pause, a stop, b stop,"
                + " a restart, b restart, a intent go, b intent go, a result 3/4, b result 3/4,"
                + " a destroy, b destroy]", calls.toString());
    }

    @Test
    public void resultsReachTheSdkListener() {
        LBSDK sdk = LBSDK.getInstance();
        sdk.init(activity);
        sdk.setSDKListener(TestPlugins.results);
        calls.clear();
        LoginResult login = new LoginResult();
        login.setCode(1);
        Response response = new Response();
        response.setCode(-1);

        sdk.onLoginResult(login);
        sdk.onPayResult(response);
        sdk.onLogout(response);
        sdk.onExit(response);

        // Each result reaches the listener as its kind and code.
        assertEquals("[login 1, pay -1, logout -1, exit -1]", calls.toString());
    }

    @Test
    public void runOnMainThreadPostsEvenFromTheMainThread() {
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override public void run() { calls.add("ran"); }
        });
        // Nothing runs until the looper is drained, even though the test itself is already on the
        // main thread.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ran]", calls.toString());
    }

    @Test
    public void settingsAcceptNumberTypedValuesAndGiveDefaultsForMissingKeys() {
        LBSDK.getInstance().init(activity);
        SDKParams params = LBSDK.getInstance().getSDKParams();

        // gameID is stored as a number, yet it reads both as the int 1001 and as the text 1001.
        assertEquals(1001, params.getInt("gameID"));
        assertEquals("1001", params.getString("gameID"));
        assertEquals(Boolean.TRUE, params.getBoolean("debug"));
        assertNull(params.getString("missing"));
        // A missing key gives null for text and for Boolean, and 0 for int.
        assertEquals(0, params.getInt("missing"));
        assertNull(params.getBoolean("missing"));
    }
}
