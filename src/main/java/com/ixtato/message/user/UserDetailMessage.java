/*
 * Asks for checkId's details on behalf of userId in gameId; encode reads a found flag and fills
 * user only when it is 1.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

/**
 * 用户详细信息：userId 查看 checkId；回复一个标志（1 为找到），找到时接着是用户记录和他与 userId 的关系（BeanFriend.RELATION_*，byte）
 */
public class UserDetailMessage extends AbstractMessage {

	private int userId;
	private int checkId;
	private int gameId;

	private User user;

	public UserDetailMessage() {
		super(MessageConstant.USER_DETAIL_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("checkId", checkId);
		map.put("gameId", gameId);
	}

	@Override
	public void encode(IoBuffer in) {
		// The relation byte is read after the User record and stored on it, so it is found only if
		// User.decode consumes exactly one record. Any flag other than 1 leaves user as it was.
		if (in.getByte() == 1) {
			user = User.decode(in);
			user.setRelation(in.getByte());
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public User getUser() {
		return user;
	}
}
