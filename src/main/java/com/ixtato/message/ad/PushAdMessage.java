/*
 * Asks for an ad to show. Setters fill gameId, mac, type and channel, and decode copies them into
 * the map. encode reads the reply as an int ad id, a one-byte show type, then the title and
 * content strings, in that order.
 */
package com.ixtato.message.ad;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 请求广告：回复广告编号（0 为没有）、显示方式（GameConstants.AD_WEB/AD_ALTER）、标题和内容
 */
public class PushAdMessage extends AbstractMessage {

	private int gameId;
	private String mac;
	private int type;
	private int channel;

	/**
	 * These reply fields stay at their defaults (0, 0, null, null) until encode runs.
	 */
	private int adId;
	private byte showType;
	private String title;
	private String content;

	public PushAdMessage() {
		super(MessageConstant.PUSH_AD_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("gameId", gameId);
		map.put("mac", mac);
		map.put("type", type);
		map.put("channel", channel);
	}

	@Override
	public void encode(IoBuffer in) {
		adId = in.getInt();
		showType = in.getByte();
		title = in.getString();
		content = in.getString();
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getAdId() {
		return adId;
	}

	public byte getShowType() {
		return showType;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
