package com.belsanex.cn.ganga.crypto;

import com.lb.sdk.utils.Md5Util;

/**
 * Hashes the app's signing certificate text to a short, comparable value.
 */
public class SignHasher {
	public static String hash(String sign) {
		// The result depends only on the text, so equal certificates give equal values.
		return Md5Util.md5(sign);
	}
}
