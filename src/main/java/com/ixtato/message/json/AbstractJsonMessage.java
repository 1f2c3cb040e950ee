package com.ixtato.message.json;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import org.json.JSONObject;

/**
 * 以JSON格式回复的消息
 */
public abstract class AbstractJsonMessage extends AbstractMessage {

	public AbstractJsonMessage(int messageId) {
		super(messageId);
	}

	/**
	 * 读取JSON回复
	 */
	public abstract void encode(JSONObject json);

	/**
	 * A JSON message has no binary reply.
	 */
	@Override
	public void encode(IoBuffer in) {
	}
}
