package com.belsanex.cn.ganga.base;

/**
 * The config file's encoding is not read by this build: the call always fails, and ConfigLoader
 * keeps its defaults.
 */
public class ConfigDecoder {
	/**
	 * Always throws; data and key are never read. Callers must catch it.
	 */
	public static byte[] decodeXorVB1(byte[] data, int key) {
		throw new UnsupportedOperationException("the encoded config file is not read");
	}
}
