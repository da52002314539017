package com.belsanex.cn.ganga.base64;

/**
 * Base64 in the URL-safe alphabet, without padding or line breaks.
 */
public class Base64 {
	public static String encodeBase64URLSafeString(byte[] data) {
		// Three bytes give 4 characters; one byte gives 2, with no "=" after.
		return android.util.Base64.encodeToString(data,
				android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
	}
}
