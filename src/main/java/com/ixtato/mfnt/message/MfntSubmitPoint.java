/*
 * Submits a distance result with userId, channleId, type, matchType and bossId, all copied into
 * the request map by decode; encode reads one int place, which MfntSubmitPointAction forwards.
 */
package com.ixtato.mfnt.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 冒泡赛提交成绩（距离）；回复为名次
 */
public class MfntSubmitPoint extends AbstractMessage {

	private int userId;
	private int channleId;
	private int type;
	private int matchType;
	private int distance;
	/**
	 * bossId is the only string request field, so it is sent as null when setBossId was never
	 * called, while the int fields default to 0.
	 */
	private String bossId;

	private int place;

	public MfntSubmitPoint() {
		super(MessageConstant.MFNT_SUBMIT_POINT);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("channleId", channleId);
		map.put("type", type);
		map.put("matchType", matchType);
		map.put("distance", distance);
		map.put("bossId", bossId);
	}

	@Override
	public void encode(IoBuffer in) {
		place = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChannleId(int channleId) {
		this.channleId = channleId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setBossId(String bossId) {
		this.bossId = bossId;
	}

	public int getPlace() {
		return place;
	}
}
