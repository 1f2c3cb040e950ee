/*
 * Submits profile changes: the setters fill the fields, decode copies all eight into the request
 * map, and encode reads the result code and, only when it is 1, a full User record.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

/**
 * 完善个人资料：回复结果码，成功（1）时接着是修改后的用户记录
 */
public class CompleteInfoMessage extends AbstractMessage {

	private int userId;
	private String nickName;
	private byte sex;
	private String email;
	private String phone;
	private int age;
	private String avatarImg;
	private String mood;

	/**
	 * returnCode and user are reply fields; user is only written when the code read is 1.
	 */
	private int returnCode;
	private User user;

	public CompleteInfoMessage() {
		super(MessageConstant.COMPLETE_INFO_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("nickName", nickName);
		// sex is held as a byte, so the map stores a boxed Byte rather than an Integer.
		map.put("sex", sex);
		map.put("email", email);
		map.put("phone", phone);
		map.put("age", age);
		map.put("avatarImg", avatarImg);
		map.put("mood", mood);
	}

	@Override
	public void encode(IoBuffer in) {
		returnCode = in.getInt();
		// Any code other than 1 ends the read with no user record, so getUser returns null, or the
		// user from an earlier reply on this object.
		if (returnCode == 1) {
			user = User.decode(in);
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public User getUser() {
		return user;
	}
}
