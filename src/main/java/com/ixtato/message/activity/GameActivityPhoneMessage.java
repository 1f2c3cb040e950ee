/*
 * Submits a phone number for a game and reads back one int result. The setters fill mac, gameId,
 * channel and phone, decode puts them in the map under those keys, and encode stores the reply int
 * for getResult.
 */
package com.ixtato.message.activity;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 提交电话号码；回复为结果
 */
public class GameActivityPhoneMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String channel;
	private String phone;

	/**
	 * Stays 0 until encode reads the reply.
	 */
	private int result;

	public GameActivityPhoneMessage() {
		super(MessageConstant.SUMIT_PHONE);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("channel", channel);
		map.put("phone", phone);
	}

	@Override
	public void encode(IoBuffer in) {
		result = in.getInt();
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getResult() {
		return result;
	}
}
