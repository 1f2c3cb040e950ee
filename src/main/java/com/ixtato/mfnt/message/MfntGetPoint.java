/*
 * Requests a best score by userId, channleId, matchType and type, all sent through decode; encode
 * reads two ints, point then place, which MfntGetPointAction passes on to its callback.
 */
package com.ixtato.mfnt.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 冒泡赛个人最佳成绩；回复为成绩和名次
 */
public class MfntGetPoint extends AbstractMessage {

	private int userId;
	private int channleId;
	private int matchType;
	private int type;

	private int point;
	private int place;

	public MfntGetPoint() {
		super(MessageConstant.MFNT_GET_POINT);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("channleId", channleId);
		map.put("matchType", matchType);
		map.put("type", type);
	}

	@Override
	public void encode(IoBuffer in) {
		// Point is read before place; swapping these lines would swap the two values taken from
		// every reply.
		point = in.getInt();
		place = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChannleId(int channleId) {
		this.channleId = channleId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPoint() {
		return point;
	}

	public int getPlace() {
		return place;
	}
}
