package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消定时保存体力、金币、道具、宝石；回复为结果文字
 */
public class SXRegularUpMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	private int physical;
	private int gold;
	private int[] prop;
	private int pebbel;

	private String msg;

	public SXRegularUpMessage() {
		super(MessageConstant.SX_GOLD);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("physical", physical);
		map.put("gold", gold);
		map.put("prop", join(prop));
		map.put("pebbel", pebbel);
	}

	@Override
	public void encode(IoBuffer in) {
		msg = in.getString();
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

	public void setPhysical(int physical) {
		this.physical = physical;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setProp(int[] prop) {
		this.prop = prop;
	}

	public void setPebbel(int pebbel) {
		this.pebbel = pebbel;
	}

	public String getMsg() {
		return msg;
	}

	// 数组以逗号分隔的文本发送，如 {1,2,3} 发送为 "1,2,3"
	private static String join(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; values != null && i < values.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
