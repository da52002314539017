package com.lb.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.ILBSDKListener;
import com.lb.sdk.listener.IPay;
import com.lb.sdk.listener.impl.LBUserAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Channel plugins for tests, named in the settings in place of a real channel; they record each call.
 */
public class TestPlugins {
    /**
     * These are static because LBSDK builds the plugins from class names in the settings, so the
     * test never holds them. reset clears them between tests.
     */
    public static final List<String> calls = new ArrayList<String>();
    public static final Set<String> supported = new HashSet<String>();
    public static PayParams lastOrder;
    public static UserExtraData lastData;
    public static LoginResult lastLogin;

    /** An SDK listener that records each result as "login 1", "pay 0" and so on. */
    public static final ILBSDKListener results = new ILBSDKListener() {
        // The whole result is kept so that tests can check its username, sign and login time.
        @Override public void onLoginResult(LoginResult r) { lastLogin = r; calls.add("login " + r.getCode()); }
        @Override public void onPayResult(Response r) { calls.add("pay " + r.getCode()); }
        @Override public void onExit(Response r) { calls.add("exit " + r.getCode()); }
        @Override public void onLogout(Response r) { calls.add("logout " + r.getCode()); }
        @Override public void onResult(Response r) { calls.add("result " + r.getCode()); }
    };

    /** Clears the record and names User as the settings' user plugin, with no pay plugin. */
    public static Bundle reset(Context context) {
        calls.clear();
        supported.clear();
        lastOrder = null;
        lastData = null;
        Bundle settings = settings(context);
        settings.putString("userPlugin", User.class.getName());
        settings.putString("payPlugin", "");
        return settings;
    }

    /** The app's meta-data settings, which a test may change before LBSDK reads them. */
    public static Bundle settings(Context context) {
        // This is the package manager's own meta-data Bundle. Values put here before LBSDK reads
        // its settings are the ones it sees.
        return shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
    }

    /** Drops the channel singletons kept from an earlier test, so the next getInstance starts fresh. */
    public static void resetSingletons(Class<?>... singletons) throws ReflectiveOperationException {
        for (Class<?> singleton : singletons) {
            // Each class given must declare a static field named "instance". Otherwise
            // getDeclaredField throws NoSuchFieldException, and set(null, null) fails on an
            // instance field.
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Lets the main looper's clock run until the condition holds, while background threads work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait is bounded by 15 s of wall-clock time. On timeout the message lists the calls
        // recorded so far.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out; calls so far: " + calls);
            }
            // Idling the paused main looper by 100 ms runs posted and delayed main-thread work.
            // The short real sleep gives background threads time, since they do not follow the
            // looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static class User extends LBUserAdapter {
        /**
         * The recorded line shows which activity LBSDK passed in.
         */
        public User(Activity activity) {
            calls.add("user created with " + activity.getClass().getSimpleName());
        }

        @Override public void login() { calls.add("user login"); }
        @Override public void logout() { calls.add("user logout"); }
        @Override public void exit() { calls.add("user exit"); }
        @Override public void checkVersion() { calls.add("user checkVersion"); }
        /**
         * Tests choose the supported methods by filling supported. reset empties it, so by default
         * no method is supported.
         */
        @Override public boolean isSupportMethod(String name) { return supported.contains(name); }

        @Override
        public void pay(PayParams params) {
            lastOrder = params;
            calls.add("user pay " + params.getProductId());
        }

        @Override
        public void submitUserData(UserExtraData data) {
            lastData = data;
            calls.add("user data " + data.getDataType());
        }
    }

    public static class Pay implements IPay {
        public Pay(Activity activity) {
            calls.add("pay created");
        }

        /**
         * This plugin claims to support every method.
         */
        @Override public boolean isSupportMethod(String methodId) { return true; }
        @Override public void pay(PayParams params) { calls.add("pay plugin " + params.getProductId()); }
    }
}
