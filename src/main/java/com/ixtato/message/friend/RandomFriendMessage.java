/*
 * Asks for random or same-city users: decode puts userId and type in the map, and encode reads
 * back type, a count and that many User records.
 */
package com.ixtato.message.friend;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 随机好友（type 0）或同城好友（type 1）：回复 type，条数，然后每条用户记录
 */
public class RandomFriendMessage extends AbstractMessage {

	private int userId;
	private int type;

	private List<User> userList;

	public RandomFriendMessage() {
		super(MessageConstant.RNADON_RRIEND);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("type", type);
	}

	@Override
	public void encode(IoBuffer in) {
		// Overwrites the type set for the request; for example, a request sent with type 1 reports
		// through getType, after encode, whatever type the reply carries.
		type = in.getInt();
		userList = new ArrayList<User>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			userList.add(User.decode(in));
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<User> getUserList() {
		return userList;
	}

	public int getType() {
		return type;
	}

}
