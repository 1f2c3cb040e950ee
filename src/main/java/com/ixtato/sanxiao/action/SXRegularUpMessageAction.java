/*
 * Routes the match-3 periodic-save reply to the game's SXRegularUpMessageDo callback. getInstance
 * creates the single instance on first use. The callback has to be set before the reply comes.
 * Otherwise doAction throws NoInitDoActionException.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.message.SXRegularUpMessage;

/**
 * 三消定时保存回复
 */
public class SXRegularUpMessageAction extends AbstractAction<SXRegularUpMessage> {

	private static SXRegularUpMessageAction action;

	public static SXRegularUpMessageAction getInstance() {
		if (action == null)
			action = new SXRegularUpMessageAction();
		return action;
	}

	private SXRegularUpMessageDo sXRegularUpMessageDo;

	public void setSanXiaoMessageDaoImpl(SXRegularUpMessageDo sXRegularUpMessageDo) {
		this.sXRegularUpMessageDo = sXRegularUpMessageDo;
	}

	@Override
	public void doAction(SXRegularUpMessage message) throws NoInitDoActionException {
		if (sXRegularUpMessageDo == null)
			throw new NoInitDoActionException(SXRegularUpMessageDo.class);
		// Only the result text from the reply is handed over, not the message itself.
		sXRegularUpMessageDo.regularUpdateSx(message.getMsg());
	}
}
