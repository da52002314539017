/*
 * Runnable that prepares a download. It opens a GET connection to the service's URL, stores the
 * reported content length in service.fileSize, and recreates and presizes the file from
 * service.updateFile(). It then resets DownloadService.currentInfo and calls callback.onStart. Any
 * exception calls onFail instead. The file and connection are closed either way, and no body bytes
 * are read here.
 */
package com.privoto.def.sdk.code.utils;

import com.privoto.def.sdk.code.entity.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
	
	// 下载回调
	private final DownloadCallback callback;
	
	private DownloadService service;

	DownloadTask(DownloadService service, DownloadCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RandomAccessFile raf = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(service.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);
			conn.setRequestMethod("GET");
			service.fileSize = conn.getContentLength();
			
			File file = service.updateFile();
			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();
			
			raf = new RandomAccessFile(file, "rwd");
			// getContentLength returns -1 when the length is unknown, and max turns that into 0 so
			// setLength never gets a negative value.
			raf.setLength(Math.max(service.fileSize, 0));
			//初始化文件下载信息
			DownloadService.currentInfo = new DownloadInfo(0,0,0);
			//回调函数
			callback.onStart();
		} catch(Exception e) {
			e.printStackTrace();
			callback.onFail();
		} finally {
			//关闭资源
			if(raf != null)
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			if(conn != null)
					conn.disconnect();
		}
	}

}
