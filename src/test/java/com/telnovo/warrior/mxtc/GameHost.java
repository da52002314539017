package com.telnovo.warrior.mxtc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.sdk.SplashActivity;
import com.lb.sdk.TestPlugins;
import com.lanravel.flyhero.SDKJniHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import standin.StandInServer;

/**
 * Plays the host's part only: what Android and the player do around the app. It starts the
 * activities and services the app asks for, lets the clock run, presses back and clicks what is
 * shown, and makes the engine's calls into SDKJniHelper as the native engine makes them.
 */
public class GameHost {
    /**
     * The activity last started by the host; back, click and type act on it.
     */
    public Activity current;

    /** Starts the stand-in server, grants phone state as a user would, and picks the channel. */
    public GameHost(boolean defaultChannel) throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app's permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default channel replaces the plugin class names in the settings with the LB default
        // ones.
        if (defaultChannel) {
            android.os.Bundle settings = TestPlugins.settings(app);
            settings.putString("userPlugin", "com.privoto.def.sdk.DefaultLBUser");
            settings.putString("payPlugin", "com.privoto.def.sdk.DefaultLBPay");
        }
    }

    /** Launches SplashActivity and runs the clock until flyHero is resumed. */
    public flyHero launch() throws Exception {
        // setup() takes SplashActivity through create, start and resume.
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash reaches flyHero only by an intent, which step picks up and starts.
        runUntil(() -> current instanceof flyHero);
        return (flyHero) current;
    }

    /** 100 ms of the app's clock, then whatever the app asked the host to start. */
    @SuppressWarnings("unchecked")
    public void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts nothing by itself. Each step starts at most one queued activity and
        // one service; any others wait for later steps.
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent without a component, such as a view URL, is only logged.
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("[host] starting " + type.getSimpleName());
            current = Robolectric.buildActivity(type, next).setup().get();
        } else if (next != null) {
            System.out.println("[host] asked to open " + next.getDataString());
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // A service intent must name its component; only explicit services can be started
            // here.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            System.out.println("[host] starting service " + type.getSimpleName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }

    /**
     * seconds * 10 steps of 100 ms. For example, 0.5 gives 5 steps and 0.25 gives 3 (i = 0, 1, 2).
     */
    public void runFor(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            step();
        }
    }

    /** Runs the clock until the condition holds, 20 s at the most. */
    public void runUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // The 20 s limit is wall time, not app time. Each step sleeps at least 20 ms, so this caps
        // the run near 1000 steps, about 100 s of app clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            step();
        }
        // Checked again after the loop, so a condition that turned true on the last step still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there in time; now at " + current);
        }
    }

    /** Calls a static SDKJniHelper method by name, as the engine does through JNI. */
    public Object engine(String method, String... args) throws Exception {
        // Matches on name and argument count only, and the first match wins. Every argument is
        // passed as a String.
        for (Method candidate : SDKJniHelper.class.getDeclaredMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                candidate.setAccessible(true);
                // The receiver is null, so only static methods can be called. A void method
                // returns null.
                return candidate.invoke(null, (Object[]) args);
            }
        }
        throw new NoSuchMethodException(method + " with " + args.length + " arguments");
    }

    public void back() {
        current.onBackPressed();
    }

    /** Clicks a shown view with the text: in the dialog on top first, else in the activity. */
    public void click(String text) {
        shown(text, false).performClick();
        // Runs whatever the click posted before the caller looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the shown field with the hint, looked up as click finds its view. */
    public void type(String hint, String text) {
        ((TextView) shown(hint, true)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shown(String text, boolean hint) {
        // Only the latest dialog is searched; an older dialog still showing is not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, hint) : null;
        if (found == null) {
            found = find(current.getWindow().getDecorView(), text, hint);
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing shown with the " + (hint ? "hint " : "text ") + text);
        }
        return found;
    }

    private static View find(View view, String text, boolean hint) {
        // isShown needs the view and all its ancestors visible and attached. A null hint or text
        // compares as "null". The search is depth-first in child order.
        if (view instanceof TextView && view.isShown()
                && text.equals(String.valueOf(hint ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
