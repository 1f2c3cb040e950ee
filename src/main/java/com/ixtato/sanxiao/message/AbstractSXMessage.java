/*
 * Base for match-3 requests. The decode override writes the shared request parameters into the
 * map: mac, game id, game version and channel. Subclasses call super.decode first and then add
 * their own keys. encode, which subclasses define, reads the server's reply from an IoBuffer. join
 * turns int arrays into the comma-separated text the request sends.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消消息基类：每个请求都带 mac、gameId、gameVersion 和 channel
 */
public abstract class AbstractSXMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;

	protected AbstractSXMessage(int messageId) {
		super(messageId);
	}

	/**
	 * 放入共同的四个参数；子类再放自己的
	 */
	@Override
	public void decode(Map<String, Object> map) {
		// Unset text fields go in as null and an unset gameId goes in as 0, because nothing here
		// checks the values.
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	// 数组以逗号分隔的文本发送，如 {1,2,3} 发送为 "1,2,3"
	static String join(int[] values) {
		StringBuilder sb = new StringBuilder();
		// A null or empty array gives an empty string; the comma goes before every element but the
		// first.
		for (int i = 0; values != null && i < values.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
