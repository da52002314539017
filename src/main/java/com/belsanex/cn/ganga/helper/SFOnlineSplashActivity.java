package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The SDK splash: the game's background colour with a placeholder logo for a moment, then
 * onSplashStop() unless the splash was left.
 */
public abstract class SFOnlineSplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 1000;

	/**
	 * This is read once in onCreate, before the content view is set.
	 */
	public abstract int getBackgroundColor();

	/**
	 * Called at most once per onCreate, on the main thread, and only if the activity is not
	 * finishing.
	 */
	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundColor(getBackgroundColor());
		ImageView logo = new ImageView(this);
		logo.setImageDrawable(new ColorDrawable(Color.rgb(0x15, 0x65, 0xC0)));
		// 96 dp in pixels: at density 2.0 the logo is 192 px square.
		int size = (int) (96 * getResources().getDisplayMetrics().density);
		frame.addView(logo, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		setContentView(frame);
		// This runs on the main looper. The runnable holds the activity for up to one second,
		// until it fires.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// A splash left before its moment is over opens nothing.
				if (!isFinishing()) {
					onSplashStop();
				}
			}
		}, SPLASH_MILLIS);
	}
}
