package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消分享（saveFlag "0" 保存，"1" 查询当天是否保存）；回复为状态
 */
public class SXShareInfoMsg extends AbstractMessage {

	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	private String saveFlag;

	private boolean status;

	public SXShareInfoMsg() {
		super(MessageConstant.SX_IS_SHARE);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("saveFlag", saveFlag);
	}

	@Override
	public void encode(IoBuffer in) {
		status = in.getByte() == 1;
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

	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}

	public boolean isStatus() {
		return status;
	}
}
