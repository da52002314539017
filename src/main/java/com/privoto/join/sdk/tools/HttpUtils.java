/*
 * Blocking HTTP GET helper that reports outcomes through IHttpListener, doing its network I/O on
 * the calling thread. get first checks connectivity; when offline it passes an error message to
 * T.showShort and returns without calling the listener. Otherwise it opens the connection with
 * 5-second read and connect timeouts. On a 200 response it reads the whole body with parseIsStr
 * and hands it to onSuccess with RESULT_SUCCESS. Any other status, or an IOException, calls onFail
 * with RESULT_FAIL and the same message.
 */
package com.privoto.join.sdk.tools;

import android.content.Context;

import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.NetworkImpl;
import com.lb.sdk.utils.T;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class HttpUtils {

	/**
	 * Returns false only when NetworkImpl reports no connection, after passing the message to
	 * T.showShort.
	 */
	private static boolean checkNetwork(Context context) {
		boolean tag = true;
		if (!NetworkImpl.isNetWorkConneted(context)) {
			T.showShort(context, "网络连接错误，请检查当前网络状态！");
			tag = false;
		}
		return tag;
	}

	public static void get(final Context context, final String path,
			final IHttpListener httpListener) {

		if (checkNetwork(context)) {
			HttpURLConnection conn = null;
			try {
				Logger.msg(context, "请求地址：" + path);
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");// 必须大写
				conn.setReadTimeout(5000);
				conn.setConnectTimeout(5000);
				int code = conn.getResponseCode();// 当responseCode==200的时候 证明有连接
				// Only exactly 200 counts as success; another 2xx code such as 204 goes to onFail.
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					// parseIsStr returns null on a read error, so onSuccess can receive a null
					// response.
					String result = HttpUtils.parseIsStr(is);
					Logger.msg(context, "请求地址：" + path + "，返回数据：" + result);
					if (httpListener != null) {
						httpListener.onSuccess(Configs.RESULT_SUCCESS, result);
					}
				} else {
					Logger.msg(context, "服务器请求失败，请稍候重试！");
					if (httpListener != null) {
						httpListener
								.onFail(Configs.RESULT_FAIL, "服务器请求失败，请稍候重试！");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (httpListener != null) {
					httpListener.onFail(Configs.RESULT_FAIL, "服务器请求失败，请稍候重试！");
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * Callbacks run on the thread that called get; code is Configs.RESULT_SUCCESS or
	 * Configs.RESULT_FAIL.
	 */
	public interface IHttpListener {
		public void onSuccess(int code, String response);

		public void onFail(int code, String str);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset; returns null on an IOException.
	 */
	private static String parseIsStr(InputStream inputStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] by = new byte[1024];
		int len = -1;
		try {
			while ((len = inputStream.read(by)) != -1) {
				baos.write(by, 0, len);
			}
			return new String(baos.toByteArray());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
