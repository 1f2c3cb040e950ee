package com.ixtato.client;

/**
 * 异步发送消息回调
 */
public interface CB_AsyncSendMsg {
	
	/**
	 * 发送消息失败
	 */
	public void onSendMsgFailure(Object[] param);
}
