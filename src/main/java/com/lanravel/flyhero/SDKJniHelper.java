/*
 * Static bridge between native code and the Java side. It holds the SDKActivity and flyHero
 * instances handed in from Java and declares two native methods. Its private static methods read
 * device build info, or pass file checks, path deletion and SDK view requests on to
 * TTFileSystemHelper or the activity. Every value crossing the bridge is a plain String or int.
 */
package com.lanravel.flyhero;

import android.os.Build;

import com.telnovo.warrior.mxtc.flyHero;
import com.lanravel.flyhero.utils.TTFileSystemHelper;

import java.io.File;

public class SDKJniHelper {
	/**
	 * Set by SDKActivity.onCreate; showSDKViewByData and hasUpdateFiles dereference it, so they
	 * need that call to have happened first.
	 */
	private static SDKActivity mContext = null;
	/**
	 * Only setFlyHeroContext sets this; restartActivity passes it to TTFileSystemHelper, which
	 * casts it to ContextWrapper.
	 */
	private static flyHero flyheroContext = null;

	public static void setSDKContext(SDKActivity context) {
		mContext = context;
	}
	
	public static void setFlyHeroContext(flyHero context){
		flyheroContext = context;
	}
	
	public static void restartActivity(){
		TTFileSystemHelper.restartActivity(flyheroContext);
	}
	
	public static native void setSDKData(final String data);
	
	public static native void doLogout();
	/*
	 * 删除路径下的所有文件
	 */
	private static void removeAllFilesAtPath(String path) {
		System.out.println("###########removeAllFilesAtPath: "+path);
		// A null or empty path logs an error and deletes nothing; any other path, whether a file
		// or a directory, is removed recursively.
		if (path==null || "".equals(path)) {
			System.out.println("@Error android 删除路径错误！");
			return;
		}
		File file = new File(path);
		TTFileSystemHelper.recursionDeleteFile(file);
	}
	
	private static String showSDKViewByData(String type,String data){
		return mContext.showSDKView(type,data);
	}

	
	/*
	 * 判断是否存在指定名称的文件
	 * name : 指定的文件名 
	 * type : 文件的类型
	 */
	private static  int hasUpdateFiles(String name,String type){
		// Returns 1 if an entry with exactly this name sits directly in files/Resources, otherwise
		// 0.
		return TTFileSystemHelper.hasUpdateFiles(mContext, name, type);
	}
	
	/*
	 * 返回手机版本 :
	 * 如 : 4.0.4 
	 * 2.3 
	 */
	private static String getSystemInfo(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	/*
	 * 返回手机的型号:
	 * 如: MX2016
	 * Mi 2 
	 */
	private static String getModelInfo(){
		return android.os.Build.MODEL;
}
}
