/*
 * Sends userId as a heartbeat and reads back a status byte, then two ints for the pending system
 * notice count and the alert count, each exposed through a getter.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 心跳：回复是否在线（0 为会话已不在，即掉线）、待取的系统消息数和紧急提醒数
 */
public class HeartbeatMessage extends AbstractMessage {

	private int userId;

	private byte online;
	private int systemNum;
	private int alterNum;

	public HeartbeatMessage() {
		super(MessageConstant.HEART_BEAT_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
		// The byte, int, int read order must match the reply layout; getOnline returns the raw
		// byte rather than a boolean.
		online = in.getByte();
		systemNum = in.getInt();
		alterNum = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public byte getOnline() {
		return online;
	}

	public int getSystemNum() {
		return systemNum;
	}

	public int getAlterNum() {
		return alterNum;
	}
}
