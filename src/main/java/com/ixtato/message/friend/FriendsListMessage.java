/*
 * Fetches all friends: decode puts userId and gameId in the map, and encode reads an int count,
 * then that many records via Friend.decode.
 */
package com.ixtato.message.friend;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取所有好友：回复条数，然后每条好友记录。未经 encode 的（请求）消息没有列表
 */
public class FriendsListMessage extends AbstractMessage {

	private int userId;
	private int gameId;

	private List<Friend> friendList;

	public FriendsListMessage() {
		super(MessageConstant.ALL_FRIENDS_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("gameId", gameId);
	}

	@Override
	public void encode(IoBuffer in) {
		// A fresh list on each encode; with a count of 0 the list is empty but no longer null.
		friendList = new ArrayList<Friend>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			friendList.add(Friend.decode(in));
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public List<Friend> getFriendList() {
		return friendList;
	}
}
