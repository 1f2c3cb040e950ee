/*
 * Asks how many players are online for a game: decode puts gameId, sceneId and version in the map,
 * and encode reads one int that getOnlineNum returns.
 */
package com.ixtato.message.ranking;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 网络游戏大厅：回复这个游戏当前在线人数
 */
public class CyberMessage extends AbstractMessage {

	private int gameId;
	private int sceneId;
	private String version;

	/**
	 * Stays 0 until encode reads a reply.
	 */
	private int onlineNum;

	public CyberMessage() {
		super(MessageConstant.GAME_CYBER_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("gameId", gameId);
		map.put("sceneId", sceneId);
		map.put("version", version);
	}

	@Override
	public void encode(IoBuffer in) {
		onlineNum = in.getInt();
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getOnlineNum() {
		return onlineNum;
	}
}
