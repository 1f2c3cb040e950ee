package com.ixtato.message;

import com.ixtato.io.IoBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息基类：decode 把请求参数放进 map，encode 从服务器的回复中读出数据
 */
public abstract class AbstractMessage {

	/**
	 * The message id, sent under "mid" and read back as the first int of the reply.
	 */
	private int messageId;

	public AbstractMessage(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * 放入请求参数
	 */
	public abstract void decode(Map<String, Object> map);

	/**
	 * 读取回复数据（消息号已被读出）
	 */
	public abstract void encode(IoBuffer in);

	/**
	 * The form posted to the server: the message id under "mid", then what decode puts.
	 */
	public Map<String, Object> decodeBody() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mid", messageId);
		decode(map);
		return map;
	}
}
