/*
 * Redeems an exchange code: decode puts code, mac, gameId and channelId in the map, and encode
 * reads an int result code followed by a string that getReward returns.
 */
package com.ixtato.message.exchange;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 兑换码：回复结果码（1 为成功）和奖励（失败时为原因）
 */
public class ExchangeMessage extends AbstractMessage {

	private String code;
	private String mac;
	private int gameId;
	private int channelId;

	private int returnCode;
	private String reward;

	public ExchangeMessage() {
		super(MessageConstant.GAME_EXCHANGE_CODE_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("code", code);
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("channelId", channelId);
	}

	@Override
	public void encode(IoBuffer in) {
		returnCode = in.getInt();
		// Per the class comment this string holds the reward when returnCode is 1 and the reason
		// otherwise; the code stores it either way and checks neither.
		reward = in.getString();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getReward() {
		return reward;
	}
}
