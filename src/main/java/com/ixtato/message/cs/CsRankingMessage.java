/*
 * Asks for PVP rivals: setters fill the user's stats and channel, decode puts these six ints in
 * the map, and encode hands the reply buffer to UserGamePoint.decodeList together with the rival
 * list.
 */
package com.ixtato.message.cs;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PVP 对手列表请求；回复为对手列表
 */
public class CsRankingMessage extends AbstractMessage {

	private int userId;
	private int headShot;
	private int hitRate;
	private int combat;
	private int gunsId;
	private int channelId;

	/**
	 * Made once with the message; encode passes this same list to UserGamePoint.decodeList, so
	 * getRivalList returns the object the reply was read into.
	 */
	private List<UserGamePoint> rivalList = new ArrayList<UserGamePoint>();

	public CsRankingMessage() {
		super(MessageConstant.CS_PVP_RANKING);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("headShot", headShot);
		map.put("hitRate", hitRate);
		map.put("combat", combat);
		map.put("gunsId", gunsId);
		map.put("channelId", channelId);
	}

	@Override
	public void encode(IoBuffer in) {
		// Reading the reply's list is left wholly to UserGamePoint; this message reads no other
		// field.
		UserGamePoint.decodeList(in, rivalList);
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setHeadShot(int headShot) {
		this.headShot = headShot;
	}

	public void setHitRate(int hitRate) {
		this.hitRate = hitRate;
	}

	public void setCombat(int combat) {
		this.combat = combat;
	}

	public void setGunsId(int gunsId) {
		this.gunsId = gunsId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public List<UserGamePoint> getRivalList() {
		return rivalList;
	}
}
