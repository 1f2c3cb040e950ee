/*
 * Requests server data for a user and their friends in one game: decode sends userId and gameId,
 * and encode reads a count and then that many UserServerData records in order.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserServerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户和好友的服务器数据：回复条数，然后每条数据（第一条是自己）
 */
public class GetFriendServerInfoMessage extends AbstractMessage {

	private int userId;
	private int gameId;

	private List<UserServerData> serverDataList;

	public GetFriendServerInfoMessage() {
		super(MessageConstant.GET_FRIEND_SERVER_INFO);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("gameId", gameId);
	}

	@Override
	public void encode(IoBuffer in) {
		// A new list is built on every read, so earlier results are dropped; with a count of 0 or
		// less the list is empty rather than null.
		serverDataList = new ArrayList<UserServerData>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			serverDataList.add(UserServerData.decode(in));
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public List<UserServerData> getServerDataList() {
		return serverDataList;
	}
}
