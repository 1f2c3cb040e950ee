/*
 * Asks for the server clock: decode adds no request fields, and encode reads one long from the
 * reply, which getServerTime returns and which stays 0 until a reply is read.
 */
package com.ixtato.message.system;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 获取服务器时间：回复毫秒数
 */
public class ServerTimeMessage extends AbstractMessage {

	private long serverTime;

	public ServerTimeMessage() {
		super(MessageConstant.GET_SERVER_TIME);
	}

	@Override
	public void decode(Map<String, Object> map) {
	}

	@Override
	public void encode(IoBuffer in) {
		serverTime = in.getLong();
	}

	public long getServerTime() {
		return serverTime;
	}
}
