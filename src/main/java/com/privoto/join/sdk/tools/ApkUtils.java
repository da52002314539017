package com.privoto.join.sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lb.sdk.utils.Md5Util;


/**
 * The app's package name and the MD5 of its signing certificate.
 */
public class ApkUtils {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Lowercase hex; "" when the package carries no signature.
	 */
	public static String getSingMD5(Context context) throws PackageManager.NameNotFoundException {
		// Only the first signing certificate is hashed, so an app with several signers is
		// identified by that one alone.
		Signature[] signatures = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		if (signatures == null || signatures.length == 0) {
			return "";
		}
		return Md5Util.md5(signatures[0].toByteArray());
	}
}
