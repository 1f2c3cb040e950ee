/*
 * Reports an ad click: the four setters fill the request and decode copies them into the map by
 * field name, while encode reads nothing because the reply carries no data.
 */
package com.ixtato.message.ad;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 广告点击：adType 0 为游戏内广告（按 mac），1 为紧急提醒（按用户）；回复没有内容
 */
public class ClickAdMessage extends AbstractMessage {

	private String mac;
	private int adId;
	/**
	 * Per the class comment this picks whether mac or userId identifies the click; decode sends
	 * both either way.
	 */
	private int adType;
	private int userId;

	public ClickAdMessage() {
		super(MessageConstant.CLICK_AD);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("adId", adId);
		map.put("adType", adType);
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
