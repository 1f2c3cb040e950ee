/*
 * Handles the send-chat reply: a return code of 1 stores the chat under the receiver's id in
 * ChatManager, and every return code is then forwarded to the game's ISendChatDo callback.
 */
package com.ixtato.action.chat;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.chat.ISendChatDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.manager.ChatManager;
import com.ixtato.message.chat.SendChatMessage;

/**
 * 聊天发送回复：发送成功的内容存入 ChatManager
 */
public class SendChatMessageAction extends AbstractAction<SendChatMessage> {

	private static SendChatMessageAction action;

	private ISendChatDo sendChatDo;

	public static SendChatMessageAction getInstance() {
		if (action == null) {
			action = new SendChatMessageAction();
		}
		return action;
	}

	public void setSendChatDoImpl(ISendChatDo sendChatDo) {
		this.sendChatDo = sendChatDo;
	}

	@Override
	public void doAction(SendChatMessage message) throws NoInitDoActionException {
		// Only code 1 is stored; any other code skips ChatManager but still reaches the callback.
		// Storing happens before the callback check, so the chat is not lost when the callback is
		// missing.
		if (message.getReturnCode() == 1) {
			ChatManager.getInstance().addChat(message.getReceiveId(), message.getContent());
		}
		if (sendChatDo == null) {
			throw new NoInitDoActionException(ISendChatDo.class);
		}
		sendChatDo.doSendChat(message.getReturnCode());
	}
}
