package com.ixtato.sanxiao.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消关卡评星上传；回复为结果文字
 */
public class SXSmitImpInfoMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	private int[] stars;

	private String msg;

	public SXSmitImpInfoMessage() {
		super(MessageConstant.SX_STARS);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("stars", join(stars));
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

	public void setStars(int[] stars) {
		this.stars = stars;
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
