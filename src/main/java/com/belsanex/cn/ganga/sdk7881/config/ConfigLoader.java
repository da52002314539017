/*
 * Lazily builds one shared loader by reading a bundled resource into memory, decoding it, checking
 * a leading integer and reading four length-prefixed strings, of which only the second is kept, as
 * appKey. It also holds a separately supplied ConfigInfo that payment code reads. Any failure
 * while reading is printed and swallowed, so callers always get an instance back, with appKey left
 * empty when loading failed.
 */
package com.belsanex.cn.ganga.sdk7881.config;

import com.belsanex.cn.ganga.base.BinaryReader;
import com.belsanex.cn.ganga.base.ConfigDecoder;
import com.belsanex.cn.ganga.base.ResourcePaths;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ConfigLoader {

	/**
	 * Stays null until setConfig is called; ChargerImpl checks for null before reading any field.
	 */
	private static ConfigInfo config = null;
	
	private static ConfigLoader instance = null;
	
	public String appKey ="";

	public static ConfigLoader getInstance() {
		if (instance == null) {
			try {
				// The instance is assigned before the resource is read, so a later failure still
				// leaves a usable object with the default empty appKey.
				instance = new ConfigLoader();
				// openConfigStream returns null when the resource cannot be read; toByteArray then
				// throws and control lands in the catch block.
				byte[] encryptData = openConfigStream().toByteArray();
				byte[] data = ConfigDecoder.decodeXorVB1(encryptData, 7);
				BinaryReader reader = new BinaryReader(data);
				int magic = reader.readI32();
				// A mismatched header throws an empty Exception, skipping the reads below so
				// appKey is not set.
				if (magic != -1995896575) {
					throw new Exception();
				}
				// The first, third and fourth strings are read only to advance the reader; their
				// values are discarded.
				reader.readUTF8AsStringWithLength(2);
				instance.appKey = reader.readUTF8AsStringWithLength(2);
				reader.readUTF8AsStringWithLength(2);
				reader.readUTF8AsStringWithLength(2);
			} catch (Throwable t) {
				// The exception is created only to print a stack trace; it is never thrown to the
				// caller.
				Exception e = new Exception(
						"don't find the necessary configuration file");
				e.printStackTrace();
			}
		}

		return instance;
	}

	public static void setConfig(ConfigInfo config) {
		ConfigLoader.config = config;
	}

	public static ConfigInfo getConfig() {
		return config;
	}

	/**
	 * Returns the whole resource as an in-memory buffer, or null if opening or reading fails.
	 */
	private static ByteArrayOutputStream openConfigStream() {
		InputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = ConfigLoader.class.getResourceAsStream(ResourcePaths.base()
					+ new String(ResourceNames.dataFileName));

			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Reads until read reports -1; a missing resource gives a null stream, whose read
			// throws and is caught below.
			while ((len = in.read(buffer, 0, buffer.length)) >= 0) {
				out.write(buffer, 0, len);
			}
		} catch (Throwable t) {
			out = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable t) {

				}
			}
		}
		return out;
	}

}
