/*
 * Submits one PVP match: ten int setters fill the request, decode copies each into the map under
 * its field name, and encode reads a single int, the new place, for getPlace.
 */
package com.ixtato.message.cs;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * PVP 结果提交（pvpResults 1 为胜）；回复为自己的新名次
 */
public class CsPvpMessage extends AbstractMessage {

	/**
	 * Every request field is an int that defaults to 0, so any field left unset still goes into
	 * the map as 0 rather than being left out.
	 */
	private int userId;
	private int headShot;
	private int hitRate;
	private int combat;
	private int gunsId;
	private int rivalId;
	private int rivalPlace;
	private int regionId;
	/**
	 * Per the class comment 1 marks a win; decode passes any other value through unchanged.
	 */
	private int pvpResults;
	private int channelId;

	/**
	 * Stays 0 until encode has read a reply.
	 */
	private int place;

	public CsPvpMessage() {
		super(MessageConstant.CS_PVP_SUBMIT);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("headShot", headShot);
		map.put("hitRate", hitRate);
		map.put("combat", combat);
		map.put("gunsId", gunsId);
		map.put("rivalId", rivalId);
		map.put("rivalPlace", rivalPlace);
		map.put("regionId", regionId);
		map.put("pvpResults", pvpResults);
		map.put("channelId", channelId);
	}

	@Override
	public void encode(IoBuffer in) {
		place = in.getInt();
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

	public void setRivalId(int rivalId) {
		this.rivalId = rivalId;
	}

	public void setRivalPlace(int rivalPlace) {
		this.rivalPlace = rivalPlace;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setPvpResults(int pvpResults) {
		this.pvpResults = pvpResults;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getPlace() {
		return place;
	}
}
