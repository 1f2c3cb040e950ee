/*
 * Passes the place from an MfntSubmitPoint reply to the ISubmitPointDo callback registered on the
 * shared instance from getInstance. doAction checks for a callback first and throws
 * NoInitDoActionException naming ISubmitPointDo if setDoAction was never called or was given null.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.mfnt.doAction.ISubmitPointDo;
import com.ixtato.mfnt.message.MfntSubmitPoint;

/**
 * 冒泡赛提交成绩回复
 */
public class MfntSubmitPointAction extends AbstractAction<MfntSubmitPoint> {

	private static MfntSubmitPointAction action;

	public static MfntSubmitPointAction getInstance() {
		if (action == null)
			action = new MfntSubmitPointAction();
		return action;
	}

	private ISubmitPointDo submitPointDo;

	public void setDoAction(ISubmitPointDo submitPointDo) {
		this.submitPointDo = submitPointDo;
	}

	@Override
	public void doAction(MfntSubmitPoint message) throws NoInitDoActionException {
		if (submitPointDo == null)
			throw new NoInitDoActionException(ISubmitPointDo.class);
		submitPointDo.doSubmitPoint(message.getPlace());
	}
}
