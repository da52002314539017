package com.belsanex.cn.ganga.base;

/**
 * Where the SDK's data files lie on the classpath.
 */
public class IR {
	public static String Base() {
		return "/";
	}
}
