/*
 * Builds an outbound chat message in a growable Netty buffer. Callers append the id first and then
 * the strings, in the order the server reads them.
 */
package com.ixtato.chat.netty.message;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * 发往聊天服务器的消息：先是消息id（int），再是各字符串（无符号short字节数 + UTF-8字节）。
 * GameClientPipelineFactory 把它作为一帧写出。
 */
public class ClientMsg {

	private final ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();

	public void appendMsgId(int msgId) {
		buffer.writeInt(msgId);
	}

	public void appendString(String value) {
		byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
		// The count takes 2 bytes, so it can carry only 0 to 65535; the receiver reads it back
		// unsigned.
		buffer.writeShort(bytes.length);
		buffer.writeBytes(bytes);
	}

	public ChannelBuffer getBuffer() {
		return buffer;
	}
}
