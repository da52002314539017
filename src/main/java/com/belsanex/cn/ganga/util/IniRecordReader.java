package com.belsanex.cn.ganga.util;

import java.nio.ByteBuffer;

/**
 * One kb_idle.ini record: a big-endian int magic, then the user id as a big-endian long.
 */
public class IniRecordReader {
	private final int magic;
	private final long userId;

	/**
	 * offset and length bound the record. Under 4 bytes throws BufferUnderflowException; under 12
	 * leaves userId at 0.
	 */
	public IniRecordReader(byte[] data, int offset, int length) {
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, length);
		magic = buffer.getInt();
		userId = buffer.remaining() >= 8 ? buffer.getLong() : 0;
	}

	public int getMagic() {
		return magic;
	}

	public long getUserId() {
		return userId;
	}
}
