/*
 * Requests sign-up information using mac, gameId and version, sent through decode. encode hands
 * the whole reply buffer to SignUpInfo.decode and keeps the result, which getSignUpInfo returns
 * and which is null before any reply.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.SignUpInfo;

import java.util.Map;

/**
 * 签到：回复签到信息
 */
public class SignUpMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String version;

	private SignUpInfo signUpInfo;

	public SignUpMessage() {
		super(MessageConstant.SIGN_UP_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("version", version);
	}

	@Override
	public void encode(IoBuffer in) {
		signUpInfo = SignUpInfo.decode(in);
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public SignUpInfo getSignUpInfo() {
		return signUpInfo;
	}
}
