/*
 * Sends userId and signType through decode and reads back one int, the sign number, which
 * MfntSignUpAction forwards to its callback; getSignNum returns 0 before any reply is read.
 */
package com.ixtato.mfnt.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 冒泡赛报名；回复为报名序号
 */
public class MfntSignUpMessage extends AbstractMessage {

	private int userId;
	private int signType;

	private int signNum;

	public MfntSignUpMessage() {
		super(MessageConstant.MFNT_SIGN_UP);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("signType", signType);
	}

	@Override
	public void encode(IoBuffer in) {
		signNum = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public int getSignNum() {
		return signNum;
	}
}
