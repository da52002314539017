/*
 * Holds two class names and one resource file name as byte arrays of ASCII characters, which
 * callers turn into strings, as ConfigLoader does for the data file name.
 */
package com.belsanex.cn.ganga.sdk7881.config;

public final class ResourceNames {

	/**
	 * Spells the fully qualified name of AdapterFactory in this package's stub subpackage.
	 */
	public static final byte[] adapterFactoryClass = {'c', 'o', 'm', '.', 'b', 'e', 'l', 's', 'a', 'n', 'e', 'x', '.', 'c', 'n', '.', 'g', 'a', 'n', 'g', 'a', '.', 's', 'd', 'k', '7', '8', '8', '1', '.', 's', 't', 'u', 'b', '.', 'A', 'd', 'a', 'p', 't', 'e', 'r', 'F', 'a', 'c', 't', 'o', 'r', 'y'};

	/**
	 * Spells the fully qualified name of PayExtendFactory in the same stub subpackage.
	 */
	public static final byte[] payExtendFactoryClass = {'c', 'o', 'm', '.', 'b', 'e', 'l', 's', 'a', 'n', 'e', 'x', '.', 'c', 'n', '.', 'g', 'a', 'n', 'g', 'a', '.', 's', 'd', 'k', '7', '8', '8', '1', '.', 's', 't', 'u', 'b', '.', 'P', 'a', 'y', 'E', 'x', 't', 'e', 'n', 'd', 'F', 'a', 'c', 't', 'o', 'r', 'y'};


	/**
	 * ConfigLoader appends this to ResourcePaths.base() to locate the encoded configuration
	 * resource.
	 */
	public static final byte[] dataFileName = {
			'o', 'n', 'l', 'i', 'n', 'e', '_', 'a', 'n', 'd', 'r', 'o', 'i', 'd',
			'_', 'c', 'o', 'm', 'm', 'o', 'n', '_', 's', 'd', 'k', '7', '8', '8',
			'1', '.', 'd', 'a', 't', 'a'
	};
}
