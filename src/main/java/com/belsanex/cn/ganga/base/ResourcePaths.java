package com.belsanex.cn.ganga.base;

/**
 * Where the SDK's data files lie on the classpath.
 */
public class ResourcePaths {
	/**
	 * Paths built on this are absolute, from the classpath root.
	 */
	public static String base() {
		return "/";
	}
}
