/*
 * Sends a request with no fields, since decode adds nothing, and reads a single string from the
 * reply as the nickname; getNickName returns null before that.
 */
package com.ixtato.newfj.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 随机昵称；回复为昵称
 */
public class GetRandomNickNameMessage extends AbstractMessage {

	private String nickName;

	public GetRandomNickNameMessage() {
		super(MessageConstant.GET_RANDOM_NICKNAME);
	}

	@Override
	public void decode(Map<String, Object> map) {
	}

	@Override
	public void encode(IoBuffer in) {
		nickName = in.getString();
	}

	public String getNickName() {
		return nickName;
	}
}
