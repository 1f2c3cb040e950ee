/*
 * Routes the match-3 full-info reply to the game's SXGetAllInfoMessageDo callback. getInstance
 * creates the single instance on first use. The game must register its callback through the setter
 * before the reply arrives. Until then doAction throws NoInitDoActionException.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;

/**
 * 三消完整信息回复：消息本身交给游戏
 */
public class SXGetAllInfoMessageAction extends AbstractAction<SXGetAllInfoMessage> {

	private static SXGetAllInfoMessageAction action;

	public static SXGetAllInfoMessageAction getInstance() {
		if (action == null)
			action = new SXGetAllInfoMessageAction();
		return action;
	}

	private SXGetAllInfoMessageDo sXGetAllInfoMessageDo;

	public void setSanXiaoMessageDaoImpl(SXGetAllInfoMessageDo sXGetAllInfoMessageDo) {
		this.sXGetAllInfoMessageDo = sXGetAllInfoMessageDo;
	}

	@Override
	public void doAction(SXGetAllInfoMessage message) throws NoInitDoActionException {
		// With no callback registered the reply is not dropped quietly; the exception names the
		// missing callback type.
		if (sXGetAllInfoMessageDo == null)
			throw new NoInitDoActionException(SXGetAllInfoMessageDo.class);
		// The whole message is passed on, so the callback reads gold, props and stars through its
		// getters.
		sXGetAllInfoMessageDo.getAllInfoSx(message);
	}
}
