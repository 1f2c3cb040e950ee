package com.ixtato.message;

import com.ixtato.action.AbstractAction;
import com.ixtato.message.notice.NoticeMessage;
import com.ixtato.message.notice.NoticeMessageAction;

/**
 * 回复消息号：每个消息号对应一个读回复的消息类和处理它的 action（可以没有）
 */
public enum MessageNum {

	GET_EVENT_NOTICE(126, NoticeMessage.class, NoticeMessageAction.getInstance());

	private int messageId;
	private Class<? extends AbstractMessage> messageClass;
	private AbstractAction<?> action;

	private MessageNum(int messageId, Class<? extends AbstractMessage> messageClass,
			AbstractAction<?> action) {
		this.messageId = messageId;
		this.messageClass = messageClass;
		this.action = action;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * A fresh message to read a reply into.
	 */
	public AbstractMessage getMessage() {
		try {
			return messageClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(messageClass.getName(), e);
		}
	}

	@SuppressWarnings("rawtypes")
	public AbstractAction getAction() {
		return action;
	}
}
