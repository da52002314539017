/*
 * Splash activity that, when the base class calls onSplashStop, hides the system bars and opens
 * flyHero. For one exact package name it starts flyHero at once; otherwise it shows the
 * app_loading layout and starts flyHero from a one-shot Timer after 1200 ms. The timer field lets
 * onDestroy cancel that pending launch. onWindowFocusChanged reapplies immersive full-screen each
 * time the window gains focus.
 */
package com.telnovo.warrior.mxtc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.pellavel.R;
import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Login extends SFOnlineSplashActivity {
	/**
	 * Null until the delayed branch runs; only that branch assigns it.
	 */
	private Timer timer;

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
	@Override
	public void onSplashStop() {
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		System.out.print("闪屏之前11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
		// Only this exact package skips the loading layout and the delay.
		if(getPackageName().equals("com.lanravel.warrior.baidu")){
			Intent i = new Intent(getApplicationContext(),flyHero.class);
	    	startActivity(i);
	    	finish();
		}else{
			setContentView(this.getLayoutInflater().inflate(R.layout.app_loading,null));
			// run executes on the Timer's background thread, not the UI thread.
			TimerTask task = new TimerTask(){  
				@Override  
				public void run() {  
					Intent i = new Intent(getApplicationContext(),flyHero.class);
			    	startActivity(i);
			    	finish();
				}  
			};
			timer = new Timer();
			// Fires once, 1200 ms after scheduling.
			timer.schedule(task, 1200);
		}
		System.out.print("闪屏之后11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroyed splash opens no game, and the timer's thread ends with it.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){    
		super.onWindowFocusChanged(hasFocus);    
	    // IMMERSIVE_STICKY needs KitKat (API 19); below that, or on losing focus, the flags are
	    // left as they are.
	    if(hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        // 沉浸式全屏
	        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	}
}
