/*
 * Requests one pending alert for userId and, in encode, reads the reply's id int, title string and
 * content string in that order; the getters return those values, which stay 0 or null until a
 * reply is read.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 紧急提醒：取一条待看的提醒，回复提醒编号（0 为没有）、标题和内容
 */
public class AlterMessage extends AbstractMessage {

	private int userId;

	private int alterId;
	private String title;
	private String content;

	public AlterMessage() {
		super(MessageConstant.ALTER_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
	}

	@Override
	public void encode(IoBuffer in) {
		alterId = in.getInt();
		title = in.getString();
		content = in.getString();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAlterId() {
		return alterId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
