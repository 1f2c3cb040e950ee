/*
 * Answers a friend request: decode puts friendId, userId and the one-byte isAgree in the map, and
 * encode reads an int result code and then an error string.
 */
package com.ixtato.message.friend;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 确认（同意或拒绝）好友请求：回复结果码（0 为失败）和原因
 */
public class ConfirmAddFriendMessage extends AbstractMessage {

	private int friendId;
	private int userId;
	/**
	 * Kept as a byte, so the map holds a Byte value rather than an Integer.
	 */
	private byte isAgree;

	/**
	 * Both stay at their defaults, 0 and null, until encode runs.
	 */
	private int returnCode;
	private String errorMsg;

	public ConfirmAddFriendMessage() {
		super(MessageConstant.CONFIRM_ADD_FREIEND);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("friendId", friendId);
		map.put("userId", userId);
		map.put("isAgree", isAgree);
	}

	@Override
	public void encode(IoBuffer in) {
		returnCode = in.getInt();
		errorMsg = in.getString();
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setIsAgree(byte isAgree) {
		this.isAgree = isAgree;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
