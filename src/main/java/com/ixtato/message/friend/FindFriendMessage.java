/*
 * Searches for users: decode puts friendId, nickName, usercode, userId and sex in the map, and
 * encode reads a count followed by that many records decoded by User.decode.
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
 * 查找好友：按 id，或按昵称/用户编码模糊查找（sex 3 为不限）；回复条数，然后每条用户记录
 */
public class FindFriendMessage extends AbstractMessage {

	private int friendId;
	private String nickName;
	private String usercode;
	private int userId;
	/**
	 * A byte, so it lands in the map as a Byte rather than an Integer.
	 */
	private byte sex;

	/**
	 * Null until encode runs; each encode builds a new list, so getUserList returns null before a
	 * reply and never keeps entries from an earlier one.
	 */
	private List<User> userList;

	public FindFriendMessage() {
		super(MessageConstant.FIND_FRIEND_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("friendId", friendId);
		map.put("nickName", nickName);
		map.put("usercode", usercode);
		map.put("userId", userId);
		map.put("sex", sex);
	}

	@Override
	public void encode(IoBuffer in) {
		userList = new ArrayList<User>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			userList.add(User.decode(in));
		}
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public List<User> getUserList() {
		return userList;
	}
}
