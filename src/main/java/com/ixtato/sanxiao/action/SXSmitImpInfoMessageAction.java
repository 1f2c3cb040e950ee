/*
 * Routes the match-3 star-rating upload reply to the game's SXSmitImpInfoMessageDo callback.
 * getInstance creates the single instance on first use. The setter has to run before the reply
 * arrives. Otherwise doAction throws NoInitDoActionException.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;

/**
 * 三消评星上传回复
 */
public class SXSmitImpInfoMessageAction extends AbstractAction<SXSmitImpInfoMessage> {

	private static SXSmitImpInfoMessageAction action;

	public static SXSmitImpInfoMessageAction getInstance() {
		if (action == null)
			action = new SXSmitImpInfoMessageAction();
		return action;
	}

	private SXSmitImpInfoMessageDo sXSmitImpInfoMessageDo;

	public void setSanXiaoMessageDaoImpl(SXSmitImpInfoMessageDo sXSmitImpInfoMessageDo) {
		this.sXSmitImpInfoMessageDo = sXSmitImpInfoMessageDo;
	}

	@Override
	public void doAction(SXSmitImpInfoMessage message) throws NoInitDoActionException {
		if (sXSmitImpInfoMessageDo == null)
			throw new NoInitDoActionException(SXSmitImpInfoMessageDo.class);
		// The callback gets only the server's result text from the reply.
		sXSmitImpInfoMessageDo.smitImpInfoSx(message.getMsg());
	}
}
