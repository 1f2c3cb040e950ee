/*
 * Forwards the place reported in the PVP result reply to the ICsPvpDo callback set through
 * setDoAction on the lazily created shared instance.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsPvpDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.cs.CsPvpMessage;

/**
 * PVP 结果提交回复
 */
public class CsPvpMessageAction extends AbstractAction<CsPvpMessage> {

	private static CsPvpMessageAction action;

	public static CsPvpMessageAction getInstance() {
		if (action == null)
			action = new CsPvpMessageAction();
		return action;
	}

	private ICsPvpDo csPvpDo;

	public void setDoAction(ICsPvpDo csPvpDo) {
		this.csPvpDo = csPvpDo;
	}

	@Override
	public void doAction(CsPvpMessage message) throws NoInitDoActionException {
		// With no callback, NoInitDoActionException names ICsPvpDo; the place is not kept
		// anywhere.
		if (csPvpDo == null)
			throw new NoInitDoActionException(ICsPvpDo.class);
		csPvpDo.doCsPvp(message.getPlace());
	}
}
