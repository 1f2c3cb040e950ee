/*
 * Sends a chat line from sendId to receiveId: decode puts the three request fields in the map, and
 * encode reads a result code, then the receiver id and content.
 */
package com.ixtato.message.chat;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 发送聊天：回复结果码（0 为失败），接收者和内容
 */
public class SendChatMessage extends AbstractMessage {

	private int sendId;
	private int receiveId;
	private String content;

	private int returnCode;

	public SendChatMessage() {
		super(MessageConstant.SEND_CHAT_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("sendId", sendId);
		map.put("receiveId", receiveId);
		map.put("content", content);
	}

	@Override
	public void encode(IoBuffer in) {
		returnCode = in.getInt();
		// These two reads overwrite the values set for the request, so after encode, getReceiveId
		// and getContent return what the reply carried rather than what was sent.
		receiveId = in.getInt();
		content = in.getString();
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public int getReceiveId() {
		return receiveId;
	}

	public String getContent() {
		return content;
	}

}
