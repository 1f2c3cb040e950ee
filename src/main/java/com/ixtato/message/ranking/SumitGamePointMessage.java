/*
 * Submits a score: decode puts userId, gameId, sceneId, point and b1 to b3 in the map, and encode
 * reads an int place followed by a result string.
 */
package com.ixtato.message.ranking;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 提交分数（普通分数为 point，cs 分数为 b1 b2 b3）；回复为名次和结果文字
 */
public class SumitGamePointMessage extends AbstractMessage {

	private int userId;
	private int gameId;
	private int sceneId;
	private int point;
	/**
	 * All seven request fields are always sent, and unused ones go as 0; for example, point stays
	 * 0 when only b1, b2 and b3 are set.
	 */
	private int b1;
	private int b2;
	private int b3;

	/**
	 * Both stay at their defaults, 0 and null, until encode runs.
	 */
	private int place;
	private String msg;

	public SumitGamePointMessage() {
		super(MessageConstant.SUMIT_POINT_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("gameId", gameId);
		map.put("sceneId", sceneId);
		map.put("point", point);
		map.put("b1", b1);
		map.put("b2", b2);
		map.put("b3", b3);
	}

	@Override
	public void encode(IoBuffer in) {
		place = in.getInt();
		msg = in.getString();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setB1(int b1) {
		this.b1 = b1;
	}

	public void setB2(int b2) {
		this.b2 = b2;
	}

	public void setB3(int b3) {
		this.b3 = b3;
	}

	public int getPlace() {
		return place;
	}

	public String getMsg() {
		return msg;
	}
}
