package com.ixtato.action;

import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;

/**
 * 处理一种回复消息，把结果交给游戏注册的回调
 */
public abstract class AbstractAction<T extends AbstractMessage> {

	/**
	 * Throws NoInitDoActionException when the game has registered no callback.
	 */
	public abstract void doAction(T message) throws NoInitDoActionException;
}
