/*
 * Static helpers that relaunch the app's launch activity, check whether a named entry exists in
 * the app's files/Resources directory, delete a file tree depth-first, and build a plist XML
 * string with one version key. None of them keeps any state.
 */
package com.lanravel.flyhero.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.io.File;

public class TTFileSystemHelper {

	/*
	 * 重启 activity 
	 */
	public static void restartActivity(Context context){
		// context must be a ContextWrapper, such as an Activity, or this cast throws.
		String packageName = ((ContextWrapper)context).getBaseContext().getPackageName();
		 Intent i = ((ContextWrapper)context).getBaseContext().getPackageManager().getLaunchIntentForPackage(packageName);
		// With CLEAR_TOP, if the launch activity is already in the task, the activities above it
		// are finished instead of a new copy being stacked on top.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
		
	}
	
	
	private static String getContent(String version) {
    	// Example: version "1.2" yields a dict with <key>version</key> followed by
    	// <string>1.2</string>.
    	String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
    			+ "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"/>"
    			+ "<plist version=\"1.0\">" + "   <dict>" + "        <key>version</key>" + "        <string>"
    			+ version + "</string>" + "    </dict>" + "</plist>";
    	return xml;
    }
	
	/*
	 * 判断是否存在指定名称的文件
	 * name : 指定的文件名 
	 * type : 文件的类型
	 */
	public static int hasUpdateFiles(Context context,String name,String type){
		System.out.println("hasUpdateFiles: "+name);
		int isFind = 0;
		try {
			// getParent() of the files dir is the app data directory, so this resolves to <data
			// dir>/files/Resources.
			String filesPath = context.getFilesDir().getParent() + "/files/Resources";
			System.out.println("filesPath: "+filesPath);
			File fis = new File(filesPath);
			if(fis.exists()){
				File fs[] = fis.listFiles();
				// Only the top level is scanned, with an exact, case-sensitive name match; if
				// listFiles returns null, the exception is caught and 0 is returned.
				for (int i = 0; i < fs.length; i++) {
					System.out.println("查找  fs[i].getName() ！"+fs[i].getName());
					if(fs[i].getName().equals(name)){
						System.out.println("查找文件成功！");
						return 1;
					}
				}
			}


		} catch (Exception e) {
		}
		
		return isFind;
	}
	
	/**
	 * 递归删除文件
	 * @param file 要删除的根目录
	 */
	public static void recursionDeleteFile(File file){
		// Plain files are deleted directly; a path that is neither a file nor a directory, such as
		// one that does not exist, is left alone.
		if(file.isFile()){
			file.delete();
			return;
		}
		if(file.isDirectory()){
			File[] childFile = file.listFiles();
			if(childFile == null || childFile.length == 0){
				file.delete();
				return;
			}
			// Children are deleted first because File.delete fails on a non-empty directory;
			// delete results are not checked, so a child that fails to delete also leaves its
			// parent in place.
			for(File f : childFile){
				recursionDeleteFile(f);
			}
			file.delete();
		}
	}
}
