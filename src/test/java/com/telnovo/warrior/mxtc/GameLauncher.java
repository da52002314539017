/*
 * Runs a single JUnit test that launches the game through GameHost and walks the script line by
 * line. Host actions (back, click, type, wait) go to GameHost, and each other line becomes one
 * reflective call into SDKJniHelper. After each line, the engine messages that arrived since the
 * last print are printed, so the log shows what each step caused. A screenshot of the final screen
 * follows the last line.
 */
package com.telnovo.warrior.mxtc;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxEngineCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: launches the game as a device would and replays the engine's calls from a script
 * (-Dscript, by default stubs/engine-session.txt), printing each call, what it returned and what
 * the engine received; -Dchannel=default picks the LB default channel. Ends with a screenshot in
 * target/flyhero.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
    /**
     * The count of engine messages already printed. It only grows, so each message is printed once
     * across all script lines.
     */
    private int shown;

    private void printEngineCalls() {
        synchronized (Cocos2dxEngineCalls.received) {
            for (; shown < Cocos2dxEngineCalls.received.size(); shown++) {
                System.out.println("    engine received: " + Cocos2dxEngineCalls.received.get(shown));
            }
        }
    }

    @Test
    public void play() throws Exception {
        boolean defaultChannel = "default".equals(System.getProperty("channel"));
        GameHost host = new GameHost(defaultChannel);
        flyHero game = host.launch();
        System.out.println("[host] flyHero resumed on the " + (defaultChannel ? "LB default" : "TY") + " channel");
        // A relative path resolves against the working directory of the test run.
        String script = System.getProperty("script", "stubs/engine-session.txt");
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[script] " + line);
            if (line.equals("back")) {
                host.back();
            } else if (line.startsWith("click ")) {
                host.click(line.substring(6));
            } else if (line.startsWith("type ")) {
                // The limit of 2 keeps any later | as part of the typed text.
                String[] field = line.substring(5).split("\\|", 2);
                host.type(field[0], field[1]);
            } else if (line.startsWith("wait ")) {
                // Seconds are turned into 100 ms steps, so "wait 1.5" runs 15 steps.
                host.runFor(Double.parseDouble(line.substring(5)));
            } else {
                // A limit of -1 keeps trailing empty fields, so "showSDKViewByData|initFinished|"
                // passes an empty third argument. The number of arguments must match a method's
                // parameter count, or engine throws NoSuchMethodException.
                String[] parts = line.split("\\|", -1);
                Object result = host.engine(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                // A void method comes back as null through reflection, and so does a method that
                // returns a null value; both print as (void).
                System.out.println("    returned: " + (result == null ? "(void)" : "\"" + result + "\""));
            }
            printEngineCalls();
        }
        System.out.println("[host] flyHero finishing: " + game.isFinishing());
        screenshot(host, "target/flyhero.png");
    }

    /** The activity's window with the dialog on top, if one is showing. */
    private static void screenshot(GameHost host, String path) throws Exception {
        View decor = host.current.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog's window over the activity before drawing it on top.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] screenshot: " + path);
    }
}
