/*
 * Sends userId and reads back a status byte and then an int sign type.
 */
package com.ixtato.mfnt.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 冒泡赛报名信息；回复为是否已报名和报名类型
 */
public class MfntGetSignUpInfo extends AbstractMessage {

	private int userId;

	private boolean signUp;
	private int signType;

	public MfntGetSignUpInfo() {
		super(MessageConstant.MFNT_GET_SIGN_UP_INFO);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
		// Only a byte of exactly 1 means signed up; 0 or any other value gives false.
		signUp = in.getByte() == 1;
		signType = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean isSignUp() {
		return signUp;
	}

	public int getSignType() {
		return signType;
	}
}
