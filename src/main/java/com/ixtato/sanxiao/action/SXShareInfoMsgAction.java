/*
 * Routes the match-3 share reply to the game's SXShareDo callback. The callback must be registered
 * through setShareDoImpl before the reply arrives. Otherwise doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.message.SXShareInfoMsg;

/**
 * 三消分享回复
 */
public class SXShareInfoMsgAction extends AbstractAction<SXShareInfoMsg> {

	private static SXShareInfoMsgAction action;

	public static SXShareInfoMsgAction getInstance() {
		if (action == null)
			action = new SXShareInfoMsgAction();
		return action;
	}

	private SXShareDo sXShareDo;

	public void setShareDoImpl(SXShareDo sXShareDo) {
		this.sXShareDo = sXShareDo;
	}

	@Override
	public void doAction(SXShareInfoMsg message) throws NoInitDoActionException {
		if (sXShareDo == null)
			throw new NoInitDoActionException(SXShareDo.class);
		// The callback receives only the status flag, which is true when the reply's byte was 1.
		sXShareDo.doShareSx(message.isStatus());
	}
}
