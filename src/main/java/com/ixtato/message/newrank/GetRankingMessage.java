/*
 * Asks for ranking positions: decode puts userId, channleId, gameId and matchType in the map, and
 * encode hands the buffer and rankList to UserRankPoint.decodeList. The protected constructor lets
 * a subclass reuse all of this under another message id.
 */
package com.ixtato.message.newrank;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.rank.UserRankPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 积分赛个人总排名；回复为排名列表
 */
public class GetRankingMessage extends AbstractMessage {

	private int userId;
	private int channleId;
	private int gameId;
	private int matchType;

	private List<UserRankPoint> rankList = new ArrayList<UserRankPoint>();

	public GetRankingMessage() {
		this(MessageConstant.NEW_RANK_SHOW_RANKING);
	}

	/**
	 * 同样的请求和回复，另一个消息号（好友排名）
	 */
	protected GetRankingMessage(int messageId) {
		super(messageId);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		// The key is channleId, spelled as the field is, so a lookup of channelId in this map
		// finds nothing.
		map.put("channleId", channleId);
		map.put("gameId", gameId);
		map.put("matchType", matchType);
	}

	@Override
	public void encode(IoBuffer in) {
		UserRankPoint.decodeList(in, rankList);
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

	public List<UserRankPoint> getRankList() {
		return rankList;
	}
}
