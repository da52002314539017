/*
 * Static helpers over one stored application context: manifest meta-data lookups, a lazily created
 * main-thread Handler, network and storage checks, device identifiers, the app signature hash and
 * a cached user id. Call init before the context-based helpers; most of them catch the failure and
 * return a default when no context is stored. The user id comes first from APaymentUnity, then
 * from an ini record on external storage, then from an app-private directory, and the result is
 * kept in a static field.
 */
package com.belsanex.cn.ganga.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belsanex.android.ahelper.APaymentUnity;
import com.belsanex.cn.ganga.crypto.SignHasher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Random;

public final class SystemInfo {
	public static Object lock = new Object();

	private static Context context;
	private static Handler mainHandler;
	/**
	 * Zero means not yet resolved; getCachedUserId repeats every lookup on each call while it
	 * stays zero.
	 */
	private static long userId = 0;
	private static Random random;

	/**
	 * Checked in this order by isNetworkConnected; the first type that counts as connected ends
	 * the check.
	 */
	private static final int[] networkTypes = {
			ConnectivityManager.TYPE_MOBILE,
			ConnectivityManager.TYPE_WIFI,
			ConnectivityManager.TYPE_WIMAX
	};

	public final static boolean isStorageReady() {
		// The threshold is in kilobytes, so this needs more than 300 KB free on mounted external
		// storage.
		return hasEnoughStorage(300);
	}

	public static String getAppId(Context ctx) {
		String appId = getMetaDataString(ctx, "com.belsanex.appid");
		// A missing key gives the fallback value; a present value has braces and hyphens removed,
		// so "{12-34}" becomes "1234".
		return appId == null ? "BELSANEX" : filterSign(appId);
	}

	public static String getChannelId(Context ctx) {
		String channelId = getMetaDataString(ctx, "com.belsanex.channelid");
		return channelId == null ? "BELSANEX" : filterSign(channelId);
	}

	public static String getCustomer(Context ctx) {
		String customer = getMetaDataString(ctx, "com.belsanex.customer");
		// Unlike the app and channel ids, the customer value is returned unfiltered.
		return customer == null ? "BELSANEX" : customer;
	}

	public static int getMetaDataInt(Context ctx, String name) {
		int data = 0;
		try {
			android.content.pm.ApplicationInfo info = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// Returns 0 for a missing key, absent meta-data or any lookup failure, so 0 cannot be
			// told apart from a stored zero.
			data = info.metaData.getInt(name);
		} catch (Throwable t) {
		}
		return data;
	}

	public static Handler getMainHandler() {
		if (mainHandler == null) {
			try {
				// With no context stored this throws and is caught, leaving null, so the next call
				// tries again.
				mainHandler = new Handler(getContext().getMainLooper());
			} catch (Throwable e) {
				mainHandler = null;
			}
		}
		return mainHandler;
	}

	public static String getMetaDataString(Context ctx, String name) {
		String data = null;
		try {
			android.content.pm.ApplicationInfo info = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			data = info.metaData.getString(name);
		} catch (Throwable t) {
		}
		return data;
	}

	public static String getNetworkExtraInfo() {
		String extraInfo = "";
		try {
			if (getContext() == null)
				return "";
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null) {
				// This can still return null when the active network has no extra info.
				extraInfo = networkInfo.getExtraInfo();
			}
		} catch (Throwable t) {
			extraInfo = "";
		}

		return extraInfo;
	}

	public static Context getContext() {
		return context;
	}

	public static long getCachedUserId() {
		// Resolution order: cached value, then APaymentUnity, then the external ini file, then the
		// internal one.
		if (userId != 0) {
			return userId;
		}
		if (userId == 0) {
			userId = APaymentUnity.getUserId(getContext());
		}
		if (userId == 0) {
			File idFile = getIdleFile();
			long id = readUserIdFromFile(idFile);
			if (id == 0) {
				idFile = getIdleFileInternal();
				id = readUserIdFromFile(idFile);
			}
			userId = id;
			// Only values read from files are clamped; a negative value from APaymentUnity is
			// cached and returned as is.
			if (userId < 0) {
				userId = 0;
			}
		}

		return userId;
	}

	public static Random getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	public static String getSaveDir() {
		String filePath;
		// Uses external storage when more than 300 KB are free; otherwise it uses a private app
		// directory, which needs init to have run.
		if (hasEnoughStorage(300)) {
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Sonnenblume";

		} else {
			filePath = getContext().getDir("Sonnenblume", Context.MODE_PRIVATE).getAbsolutePath();
		}

		File f = new File(filePath);
		if (!f.exists()) {
			// The result of mkdirs is ignored; the path is returned even if creation failed.
			f.mkdirs();
		}
		return filePath;
	}

	/**
	 * Returns null when storage is short or anything throws; readUserIdFromFile treats null as no
	 * record.
	 */
	private final static File getIdleFile() {
		try {
			if (hasEnoughStorage(300)) {
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/mmnwgame";
				File f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				return new File(f, "kb_idle.ini");
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Fallback location in the private app directory, used when the external file gives no id.
	 */
	private final static File getIdleFileInternal() {
		try {
			String filePath = getContext().getDir("mmnwgame", Context.MODE_PRIVATE)
					.getAbsolutePath();
			File f = new File(filePath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return new File(f, "kb_idle.ini");
		} catch (Exception e) {
		}
		return null;
	}

	public static String getDeviceId2() {
		// The placeholder is returned only on an exception; getDeviceId itself may return null.
		String deviceId = "123456789";
		try {
			TelephonyManager telManager = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telManager.getDeviceId();
		} catch (Exception e) {

		}
		return deviceId;
	}

	public static String getSubscriberId2() {
		String imsi = "123456789";
		try {
			TelephonyManager telManager = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telManager.getSubscriberId();
		} catch (Exception e) {

		}
		return imsi;
	}

	public static String getSdCardCid() {
		String sdCardCid = "";
		Process p = null;
		try {
			// Runs a shell command to read the block device's cid file; if no line is produced,
			// the empty string is returned.
			p = Runtime.getRuntime().exec("cat /sys/block/mmcblk0/device/cid");
			InputStreamReader reader = new InputStreamReader(p.getInputStream());
			LineNumberReader br = new LineNumberReader(reader);
			String line = "";
			while (line != null) {
				line = br.readLine();
				if (line != null) {
					line = line.trim();
					// Only the first line is kept, trimmed; the loop exits right after it.
					sdCardCid = line;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				// Destroying the process ensures the child is ended even when reading stopped
				// early or failed.
				p.destroy();
			}
		}
		return sdCardCid;
	}

	public static String getSignature() {
		String sign = "";
		try {
			Signature[] sigs = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is used, converted to a String with the platform default
			// charset.
			sign = new String(sigs[0].toByteArray());
			// The raw signature is stored under "sign" before hashing, while the method returns
			// the hashed form.
			SettingsStore.put("sign", sign);
			Log.v("sig", sign);
			sign = SignHasher.hash(sign);
			Log.v("sig", sign);
		} catch (Exception e) { // 如果不支持或异常在这里
			// Any failure, including a missing context, yields an empty string.
			sign = "";
		}
		return sign;
	}

	public static void init(Context ctx) {
		// The application context is kept so that an activity passed here is not held.
		context = ctx.getApplicationContext();
	}

	public static boolean isNetworkConnected() {
		try {
			ConnectivityManager conn = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (int networkType : networkTypes) {
				// For example, if mobile reports DISCONNECTED and wifi reports CONNECTED, the loop
				// returns true on wifi; if every type reports another state, or an exception
				// occurs, the result is false.
				if (conn.getNetworkInfo(networkType) == null) {
					return true; // 无法获取该类型网络信息时视为已连接
				} else {
					NetworkInfo.State state = conn.getNetworkInfo(networkType)
							.getState();
					if (state == NetworkInfo.State.CONNECTED
							|| state == NetworkInfo.State.CONNECTING) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
		}

		return false;
	}

	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {

			}
		}

	}

	public static void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {

			}
		}
	}

	public static boolean hasEnoughStorage(int needSize) {
		boolean result = false;
		try {
			String storageMounted = Environment.getExternalStorageState();
			// Only the fully mounted state counts; any other state gives false without checking
			// space.
			if (storageMounted.equals(Environment.MEDIA_MOUNTED)) {
				String extS = Environment.getExternalStorageDirectory()
						.getPath();
				StatFs mySF = new StatFs(extS);
				long blocSize = mySF.getBlockSize();
				// Available bytes divided by 1024 gives kilobytes; for example, 100 free blocks of
				// 4096 bytes give 400 KB, which beats a need of 300.
				long availaSize = ((long) mySF.getAvailableBlocks() * blocSize)
						/ 1024;
				// The comparison is strict, so exactly the needed size is not enough.
				if (availaSize > needSize) {
					result = true;
				}
			}
		} catch (Throwable e) {
		}
		return result;
	}

	public static String bytesToString(byte[] data) {
		// Decodes with the platform default charset.
		return new String(data);
	}

	public static long getUserId() {
		return APaymentUnity.getUserId(getContext());

	}

	private static String filterSign(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '{' || s.charAt(i) == '}'
					|| s.charAt(i) == '-')
				continue;
			result += s.charAt(i);
		}
		return result;
	}

	/**
	 * Returns the id stored in an ini record, or 0 for a missing, short or mismatched file; bad
	 * files are deleted so they are not read again.
	 */
	private static long readUserIdFromFile(File userIdFile) {
		if (userIdFile == null || !userIdFile.exists()) {
			return 0;
		}
		long userId = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(userIdFile);
			int len = (int) (userIdFile.length());
			byte[] data = new byte[len];

			// A single read must fill the whole buffer; a short read is treated as a corrupt file.
			if (len != fis.read(data)) {
				fis.close();
				userIdFile.delete();
				return 0;
			}
			IniRecordReader reader = new IniRecordReader(data, 0, len);
			// A header that does not match the expected value marks the file as invalid, leaving
			// userId at 0.
			if (reader.getMagic() != 131473) {
				fis.close();
				userIdFile.delete();
			} else {
				userId = reader.getUserId();
				fis.close();
			}
		} catch (Exception e) {
			// On an exception the stream is closed and whatever userId holds is returned, normally
			// 0.
			SystemInfo.closeQuietly(fis);
		}
		return userId;
	}

}
