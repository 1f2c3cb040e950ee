/*
 * Submits points for a ranked match: six int setters fill the request, decode copies each into the
 * map under its field name, and encode reads nothing.
 */
package com.ixtato.message.newrank;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 积分赛提交积分；回复不带数据
 */
public class SubmitPointMessage extends AbstractMessage {

	private int userId;
	private int channleId;
	private int gameId;
	private int matchType;
	private int point;
	/**
	 * Every request field is an int, so any field left unset goes into the map as 0.
	 */
	private int userType;

	public SubmitPointMessage() {
		super(MessageConstant.NEW_RANK_SUBMIT_POINT);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		// As in GetRankingMessage, the key is channleId, spelled as the field is.
		map.put("channleId", channleId);
		map.put("gameId", gameId);
		map.put("matchType", matchType);
		map.put("point", point);
		map.put("userType", userType);
	}

	@Override
	public void encode(IoBuffer in) {
		// 回复只有消息号
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChannleId(int channleId) {
		this.channleId = channleId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
