package com.ixtato.doAction.chat;

/**
 * 聊天发送回调：returnCode 为 0 表示失败（接收者不存在）
 */
public interface ISendChatDo {

	public void doSendChat(int returnCode);
}
