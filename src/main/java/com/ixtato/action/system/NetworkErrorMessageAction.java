/*
 * Reports a failed request to the game's INetworkErrorDo callback by the message id of that
 * request. It accepts any AbstractMessage.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;

/**
 * 网络错误：把请求失败的消息号交给游戏注册的回调
 */
public class NetworkErrorMessageAction extends AbstractAction<AbstractMessage> {

	/**
	 * This instance is created eagerly when the class loads, unlike the lazily built instances of
	 * the other actions, so getInstance just returns it.
	 */
	private static NetworkErrorMessageAction action = new NetworkErrorMessageAction();

	public static NetworkErrorMessageAction getInstance() {
		return action;
	}

	private INetworkErrorDo iNetworkErrorDoImpl;

	public void setiNetworkErrorDoImpl(INetworkErrorDo iNetworkErrorDoImpl) {
		this.iNetworkErrorDoImpl = iNetworkErrorDoImpl;
	}

	@Override
	public void doAction(AbstractMessage message) throws NoInitDoActionException {
		if (iNetworkErrorDoImpl == null)
			throw new NoInitDoActionException(INetworkErrorDo.class);
		iNetworkErrorDoImpl.doNetworkError(message.getMessageId());
	}
}
