package com.ixtato.doAction.system;

/**
 * 网络错误回调
 */
public interface INetworkErrorDo {

	/**
	 * @param messageId 请求失败的消息号
	 */
	public void doNetworkError(int messageId);
}
