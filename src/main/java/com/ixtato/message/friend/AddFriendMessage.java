/*
 * Sends a friend request: decode puts userId, friendId and gameId in the map, and encode reads one
 * int result code. The protected constructor lets a subclass reuse the same fields and reply under
 * another message id.
 */
package com.ixtato.message.friend;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 添加好友（向对方发出请求）：回复结果码，0 为失败
 */
public class AddFriendMessage extends AbstractMessage {

	private int userId;
	private int friendId;
	private int gameId;

	/**
	 * Stays 0 until encode runs, and 0 is also the failure code.
	 */
	private int returnCode;

	public AddFriendMessage() {
		this(MessageConstant.ADD_FRIEND_MSG);
	}

	/**
	 * 同样的请求和回复，另一个消息号（删除好友）
	 */
	protected AddFriendMessage(int messageId) {
		super(messageId);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("friendId", friendId);
		map.put("gameId", gameId);
	}

	@Override
	public void encode(IoBuffer in) {
		returnCode = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
