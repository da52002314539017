package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads big-endian numbers and length-prefixed UTF-8 strings from a byte array.
 */
public class BinaryReader {
	private final ByteBuffer buffer;

	public BinaryReader(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	/**
	 * Four bytes, big-endian, since ByteBuffer's default order is never changed.
	 */
	public int readI32() {
		return buffer.getInt();
	}

	/**
	 * The length field is lenFieldBytes bytes long, big-endian, and counts the UTF-8 bytes after it.
	 */
	public String readUTF8AsStringWithLength(int lenFieldBytes) {
		// Masking with 0xff stops bytes above 0x7f from sign-extending. With two length bytes 0x01
		// 0x02 the length is 258.
		int length = 0;
		for (int i = 0; i < lenFieldBytes; i++) {
			length = (length << 8) | (buffer.get() & 0xff);
		}
		byte[] text = new byte[length];
		// Too few bytes left throws BufferUnderflowException.
		buffer.get(text);
		return new String(text, StandardCharsets.UTF_8);
	}
}
