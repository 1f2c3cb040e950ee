/*
 * Passes the best-score reply to a registered IGetPointDo callback. getInstance creates one
 * instance on first call and then reuses it; setDoAction must be called before doAction, which
 * forwards the message's point and place or throws NoInitDoActionException when no callback is
 * set.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.mfnt.doAction.IGetPointDo;
import com.ixtato.mfnt.message.MfntGetPoint;

/**
 * 冒泡赛个人最佳成绩回复
 */
public class MfntGetPointAction extends AbstractAction<MfntGetPoint> {

	private static MfntGetPointAction action;

	public static MfntGetPointAction getInstance() {
		if (action == null)
			action = new MfntGetPointAction();
		return action;
	}

	private IGetPointDo getPointDo;

	public void setDoAction(IGetPointDo getPointDo) {
		this.getPointDo = getPointDo;
	}

	@Override
	public void doAction(MfntGetPoint message) throws NoInitDoActionException {
		if (getPointDo == null)
			throw new NoInitDoActionException(IGetPointDo.class);
		getPointDo.doGetPoint(message.getPoint(), message.getPlace());
	}
}
