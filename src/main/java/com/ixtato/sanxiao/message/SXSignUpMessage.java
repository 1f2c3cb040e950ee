package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.pojo.SXSignUpInfo;

import java.util.Map;

/**
 * 三消签到（signUpFlag "0".."3"）；回复为状态、累计天数和签到信息
 */
public class SXSignUpMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	private String signUpFlag;

	private int status;
	private int totalDays;
	private SXSignUpInfo signUpInfo = new SXSignUpInfo();

	public SXSignUpMessage() {
		super(MessageConstant.SX_SIGN_UP);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("signUpFlag", signUpFlag);
	}

	@Override
	public void encode(IoBuffer in) {
		status = in.getInt();
		totalDays = in.getInt();
		signUpInfo.decode(in);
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

	public void setSignUpFlag(String signUpFlag) {
		this.signUpFlag = signUpFlag;
	}

	public int getStatus() {
		return status;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public SXSignUpInfo getSignUpInfo() {
		return signUpInfo;
	}
}
