/*
 * Reads the fields of an inbound chat frame one after another. Each call advances the buffer's
 * reader index, so fields must be read in the order they were written.
 */
package com.ixtato.chat.netty.message;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * 聊天服务器发来的一帧，按写入顺序读取：int 为4字节大端，字符串为无符号short字节数 + UTF-8字节。
 */
public class ServerMsg {

	private final ChannelBuffer buffer;

	public ServerMsg(ChannelBuffer buffer) {
		this.buffer = buffer;
	}

	public int parseInt() {
		return buffer.readInt();
	}

	public String parseString() {
		byte[] bytes = new byte[buffer.readUnsignedShort()];
		buffer.readBytes(bytes);
		return new String(bytes, Charset.forName("UTF-8"));
	}
}
