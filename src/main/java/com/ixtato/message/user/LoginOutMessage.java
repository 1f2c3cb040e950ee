/*
 * Sends only userId through decode; encode reads nothing because the reply is empty, so the
 * message gives the caller no result.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 注销：服务器结束这个用户的会话，回复没有内容
 */
public class LoginOutMessage extends AbstractMessage {

	private int userId;

	public LoginOutMessage() {
		super(MessageConstant.LOGIN_OUT_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
