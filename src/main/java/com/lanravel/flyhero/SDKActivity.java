/*
 * Cocos2d-x host activity that loads the native Lua library, shows a toast when free system memory
 * is below 300 MB, keeps the screen on, and registers itself with SDKJniHelper so that helper's
 * static calls can reach it. It supplies LuaGLSurfaceView as the GL surface and adds no loading
 * image. When debugModel is set, each resume clears logcat and each pause starts logcat writing to
 * a timestamped file under /sdcard.
 */
package com.lanravel.flyhero;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SDKActivity extends Cocos2dxActivity {
	
	/**
	 * Off by default; it gates the logcat clearing in onResume and the log dump in onPause.
	 */
	private  boolean debugModel = false;
	
	/*
	 * 如果当前可用内存 小于 300M 则弹出提示
	 */
	private long warnMemory = 300*1024*1024;
	/**
	 * H, m and s are not zero-padded, so the time 9:05:07 becomes 9-5-7 in the file name.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-H-m-s");		
	/**
	 * Captured once when the activity is created, so cl.getTime() always gives that same moment;
	 * the millisecond suffix added in onPause is what makes each file name different.
	 */
	private Calendar cl = Calendar.getInstance();

	static {
		/*
		 * lua 脚本
		 */
		System.loadLibrary("cocos2dlua");
	}

	//当前可用内存
	private long getAvailMemory() {
		//获得MemoryInfo对象
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		//获得系统可用内存，保存在MemoryInfo对象上
		am.getMemoryInfo(mi);
				
		System.out.println("当前可用内存："+Formatter.formatFileSize(getBaseContext(), mi.availMem));
		// availMem is in bytes, the same unit as warnMemory (300*1024*1024 = 314572800).
		return mi.availMem;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//检测当前可用内存是否大于预警内存
		long nowMemory =  getAvailMemory();
		System.out.println("可用内存大小： " + nowMemory);
		if(nowMemory  <  warnMemory){
			Toast.makeText(getApplicationContext(), "当前可用内存不足！", Toast.LENGTH_LONG).show();
		}
		//不休眠
		Window window = this.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,	      
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		
		// showSDKViewByData and hasUpdateFiles in SDKJniHelper use this stored instance, so they
		// depend on this call having run.
		SDKJniHelper.setSDKContext(this);
		
	   initSDK();
		
	}
	
	 public void initSDK(){
		 
	 }


	@Override
	public void addLoadingImage(FrameLayout frameLayout) {
			
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		// Hands Cocos2dxActivity the subclass whose Back key ends the process.
		return new LuaGLSurfaceView(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		
		if(debugModel){
			try {
				// Clears the log buffer so that the file written at the next pause holds only
				// entries logged since this resume; any IOException is ignored.
				Runtime.getRuntime().exec("logcat -c");//clear the current logs
	      } catch(IOException e) {}
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(debugModel){
			try {
				// Example: a name of the form /flyhero-<date>-9-5-7-<millis>.log, which is written
				// under /sdcard.
				String fileName = "/flyhero-"+ format.format(cl.getTime())  + "-"+System.currentTimeMillis()+".log";
				Log.d("com.lanravel.game", " file path 2: "+"/sdcard"+fileName );
				Runtime.getRuntime().exec("logcat -f /sdcard"+fileName);/* Dump log file capture to file */
			} catch (IOException e) {}       
		}
	}
	
	public String showSDKView(String key,String data){
		return "";
	}

}
