/*
 * Asks for the top of a ranking: decode puts channelId, gameId, matchType and rankNum in the map,
 * and encode hands the reply buffer and rankList to UserRankPoint.decodeList.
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
 * 排行榜前 rankNum 名；回复为排名列表
 */
public class GetRankTopMessage extends AbstractMessage {

	private int channelId;
	private int gameId;
	private int matchType;
	private int rankNum;

	/**
	 * Created with the message and never replaced, so getRankList returns the list that encode
	 * passes to the decoder.
	 */
	private List<UserRankPoint> rankList = new ArrayList<UserRankPoint>();

	public GetRankTopMessage() {
		super(MessageConstant.GET_RANK_TOP);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("channelId", channelId);
		map.put("gameId", gameId);
		map.put("matchType", matchType);
		map.put("rankNum", rankNum);
	}

	@Override
	public void encode(IoBuffer in) {
		UserRankPoint.decodeList(in, rankList);
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public List<UserRankPoint> getRankList() {
		return rankList;
	}
}
