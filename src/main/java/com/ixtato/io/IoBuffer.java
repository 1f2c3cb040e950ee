package com.ixtato.io;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Reads a reply from the game server. Numbers are big-endian; a string is an unsigned short byte
 * count followed by that many UTF-8 bytes. The server writes the same format.
 */
public class IoBuffer {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private ByteBuffer buffer;

	private IoBuffer(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	public static IoBuffer allocate(byte[] data) {
		return new IoBuffer(data);
	}

	public int length() {
		return buffer.capacity();
	}

	public byte getByte() {
		return buffer.get();
	}

	public int getInt() {
		return buffer.getInt();
	}

	public long getLong() {
		return buffer.getLong();
	}

	public String getString() {
		byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
		buffer.get(bytes);
		return new String(bytes, UTF8);
	}

	public void close() {
		buffer = null;
	}
}
