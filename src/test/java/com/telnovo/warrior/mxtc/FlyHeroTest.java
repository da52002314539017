/*
 * Each test launches the game through a fresh GameHost, makes the engine's calls by method name,
 * and moves the main looper on in 100 ms steps. It then checks what reached
 * Cocos2dxEngineCalls.received and which requests the StandInServer logged. Request counts are
 * read before an action, and only the requests after that count are inspected, so requests left
 * from earlier steps do not disturb the checks. setUp clears shared static state before the
 * launch, so a test starts with no login, no float bar and an empty engine log.
 */
package com.telnovo.warrior.mxtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.lb.sdk.TestPlugins;
import com.privoto.join.sdk.MyLBSDK;
import com.privoto.join.sdk.tools.SessionUtil;
import com.sdk.tysdk.TYFactory;

import org.cocos2dx.lib.Cocos2dxEngineCalls;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.StandInServer;

/**
 * The game as the engine drives it: flyHero started from SplashActivity, the engine's calls made
 * into SDKJniHelper, and the shipped TY channel behind the SDK layers.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyHeroTest {
    private GameHost host;
    private flyHero game;

    @Before
    public void setUp() throws Exception {
        // Resets the singletons these two SDK classes hold, so an earlier login or session does
        // not carry into this launch.
        TestPlugins.resetSingletons(MyLBSDK.class, SessionUtil.class);
        // Ends any platform session left over from an earlier test. The stub's exit clears the TY
        // token and user info and removes the float bar.
        TYFactory.getTYApi().exit(null);
        // Emptied so that the index checks below count from this test's first engine message.
        Cocos2dxEngineCalls.received.clear();
        host = new GameHost(false);
        game = host.launch();
    }

    /**
     * Copies the list while holding its monitor, so a test reads a fixed snapshot while calls may
     * still be added to the shared list.
     */
    private List<String> engineReceived() {
        synchronized (Cocos2dxEngineCalls.received) {
            return new ArrayList<String>(Cocos2dxEngineCalls.received);
        }
    }

    /**
     * The login is complete once the engine has two messages: the empty setSDKData, then the login
     * record. runUntil throws an AssertionError after 20 s.
     */
    private void logIn() throws Exception {
        host.engine("showSDKViewByData", "initFinished", "");
        host.runUntil(() -> engineReceived().size() >= 2);
    }

    @Test
    public void launchReachesAResumedFlyHeroWithTheEngineView() {
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(game.isFinishing());
        // The content view's first child is a FrameLayout, and that frame's first child is the
        // engine's GL surface view.
        assertTrue(((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.FrameLayout);
        android.widget.FrameLayout frame = (android.widget.FrameLayout)
                ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void initFinishedLogsInOnceAndTheEngineGetsTheLoginRecord() throws Exception {
        logIn();
        List<String> received = engineReceived();
        assertEquals("setSDKData ", received.get(0));
        // The sdkState value varies, so it is checked only by its ending, _V110.
        assertTrue(received.get(1), received.get(1).startsWith(
                "setSDKData {\"interface\":\"1sdkcy\",\"sdkLogined\":\"true\",\"sdkUserName\":\"lb_player1\",\"userData\":\"lb\",\"sdkState\":\""));
        assertTrue(received.get(1).endsWith("_V110\"}"));

        // A second initFinished after the login must add no /ty/login request. runFor(5) gives it
        // 50 steps to try.
        int logins = StandInServer.requests("/ty/login").size();
        host.engine("showSDKViewByData", "initFinished", "");
        host.runFor(5);
        assertEquals(logins, StandInServer.requests("/ty/login").size());
    }

    @Test
    public void checkOrderEndsUnpaidInThePayListener() throws Exception {
        logIn();
        int orders = StandInServer.requests("/sdk/third/pay/send.action").size();
        host.engine("showSDKViewByData", "checkOrder", "gem60,Gem,6.00,7,http://127.0.0.1:18080/pay/cb");
        // In the stub, Pay ends in paymentError unless paysForTests is set, so the pay listener
        // logs onFailed under this tag.
        host.runUntil(() -> !ShadowLog.getLogsForTag("yijieyunxing").isEmpty());
        assertEquals("!!!!onFailed!!!!!errorMsg:支付失败", ShadowLog.getLogsForTag("yijieyunxing").get(0).msg);
        // Index orders is the first order this test sent, because the count was taken before the
        // call.
        Map<String, String> order = StandInServer.requests("/sdk/third/pay/send.action").get(orders);
        assertEquals("6", order.get("money"));
        assertEquals("Gem", order.get("productname"));
        assertTrue(game.extraData, game.extraData.contains("\"uid\":\"lb_player1\""));

        // Four fields, and a price that a double holds as 112.99999 cents.
        host.engine("showSDKViewByData", "checkOrder", "gem113,Gem,1.13,7");
        // This call has no callback field, so the count of orders is waited on instead of a log
        // line.
        host.runUntil(() -> StandInServer.requests("/sdk/third/pay/send.action").size() > orders + 1);
        // 1.13 * 100 is 112.99999999999999 as a double. Truncating that to whole cents would send
        // 1.12, so the test expects "1.13".
        assertEquals("1.13", StandInServer.requests("/sdk/third/pay/send.action").get(orders + 1).get("money"));
    }

    @Test
    public void roleReportsReachTheServerAsDataTypesOneAndFour() throws Exception {
        logIn();
        String path = "/sdk/login/submitUserData.action";
        int sent = StandInServer.requests(path).size();
        host.engine("showSDKViewByData", "submitExtendData", "9001,Hero,12,7,Seven,100,2,x,1491445990.25");
        host.runUntil(() -> StandInServer.requests(path).size() > sent);
        host.engine("showSDKViewByData", "createRole", "9002,Maker,1,8,Eight");
        // createRole gives two reports, so the wait is for three new ones in all. The types and
        // role ids are compared as a set, because their order is not fixed.
        host.runUntil(() -> StandInServer.requests(path).size() > sent + 2);
        List<String> types = new ArrayList<String>();
        for (Map<String, String> report : StandInServer.requests(path).subList(sent, sent + 3)) {
            types.add(report.get("datatype") + ":" + report.get("roleid"));
        }
        assertTrue(types.toString(), types.contains("1:9001") && types.contains("1:9002") && types.contains("4:9002"));
    }

    @Test
    public void backPressFinishesFlyHeroOnlyAfterTheTyConfirm() throws Exception {
        // In the stub, back reaches LogOut, which shows a confirm dialog with 退出 and 取消.
        // Cancelling must leave flyHero running.
        host.back();
        host.runFor(0.5);
        host.click("取消");
        host.runFor(0.5);
        assertFalse(game.isFinishing());
        host.back();
        host.runFor(0.5);
        host.click("退出");
        // 退出 runs the LoginOut callback, which must end in finish().
        host.runUntil(game::isFinishing);
    }

    @Test
    public void platformLogoutClearsTheEngineAndTheNextLoginGivesANewRecord() throws Exception {
        logIn();
        host.runFor(0.5);
        // The stub's float bar removes itself and calls SdkState.switchUser.onSwitch when this
        // button is clicked.
        host.click("切换账号");
        host.runUntil(() -> engineReceived().size() >= 4);
        assertEquals("[setSDKData , doLogout]", engineReceived().subList(2, 4).toString());

        host.engine("showSDKViewByData", "loginView", "");
        host.runUntil(() -> engineReceived().size() >= 5);
        // The extra second shows that no message arrives beyond the fifth, a new login record for
        // the same account.
        host.runFor(1);
        List<String> received = engineReceived();
        assertEquals(5, received.size());
        assertTrue(received.get(4).contains("\"sdkUserName\":\"lb_player1\""));
    }

    @Test
    public void engineQueriesAnswerFromTheDevice() throws Exception {
        // The raw offset leaves out daylight saving, so UTC+8 gives 28800.
        assertEquals(TimeZone.getDefault().getRawOffset() / 1000 + "", host.engine("showSDKViewByData", "getTimeZoneSec", ""));
        assertEquals("0", host.engine("showSDKViewByData", "getMailiangType", ""));
        String androidId = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId + "-null", host.engine("showSDKViewByData", "getDeviceID", ""));
        assertEquals(Build.VERSION.RELEASE, host.engine("getSystemInfo"));
        assertEquals(Build.MODEL, host.engine("getModelInfo"));

        host.engine("showSDKViewByData", "downloadPkgURL", "http://127.0.0.1:18080/lb/download/UpdateRelease.apk");
        // Idling the main looper lets any posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/lb/download/UpdateRelease.apk", view.getDataString());

        File resources = new File(game.getFilesDir(), "Resources");
        new File(resources, "pack").mkdirs();
        assertTrue(new File(resources, "base.zip").createNewFile());
        assertTrue(new File(resources, "pack/inner.lua").createNewFile());
        // hasUpdateFiles answers 1 when the named file exists under files/Resources and 0 when it
        // does not.
        assertEquals(1, host.engine("hasUpdateFiles", "base.zip", "zip"));
        assertEquals(0, host.engine("hasUpdateFiles", "other.zip", "zip"));
        // Deletes the folder itself and its nested pack directory, so the base.zip query below
        // answers 0.
        host.engine("removeAllFilesAtPath", resources.getPath());
        assertFalse(resources.exists());
        assertEquals(0, host.engine("hasUpdateFiles", "base.zip", "zip"));
        Log.i("FlyHeroTest", "queries answered");
    }
}
