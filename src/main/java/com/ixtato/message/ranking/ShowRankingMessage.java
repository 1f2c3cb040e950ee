/*
 * Asks for a ranking: decode puts gameId, sceneId, userId and version in the map. encode reads a
 * text string first, then hands the rest of the buffer to UserGamePoint.decodeList for
 * rankingList.
 */
package com.ixtato.message.ranking;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜请求；回复为名次文字和成绩列表
 */
public class ShowRankingMessage extends AbstractMessage {

	private int gameId;
	private int sceneId;
	private int userId;
	private String version;

	private String msg;
	private List<UserGamePoint> rankingList = new ArrayList<UserGamePoint>();

	public ShowRankingMessage() {
		super(MessageConstant.SHOW_RANKING_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("gameId", gameId);
		map.put("sceneId", sceneId);
		map.put("userId", userId);
		map.put("version", version);
	}

	@Override
	public void encode(IoBuffer in) {
		// The string comes before the list in the reply, so this read must come first or the list
		// would be read from the wrong position.
		msg = in.getString();
		UserGamePoint.decodeList(in, rankingList);
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMsg() {
		return msg;
	}

	public List<UserGamePoint> getRankingList() {
		return rankingList;
	}
}
