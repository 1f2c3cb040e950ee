/*
 * Forwards the signed-up flag and then the sign type from an MfntGetSignUpInfo reply to the
 * IGetSignUpInfoDo callback. getInstance returns one lazily created shared instance; until
 * setDoAction registers a callback, doAction throws NoInitDoActionException instead of calling it.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.mfnt.doAction.IGetSignUpInfoDo;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;

/**
 * 冒泡赛报名信息回复
 */
public class MfntGetSignUpInfoAction extends AbstractAction<MfntGetSignUpInfo> {

	private static MfntGetSignUpInfoAction action;

	public static MfntGetSignUpInfoAction getInstance() {
		if (action == null)
			action = new MfntGetSignUpInfoAction();
		return action;
	}

	private IGetSignUpInfoDo getSignUpInfoDo;

	public void setDoAction(IGetSignUpInfoDo getSignUpInfoDo) {
		this.getSignUpInfoDo = getSignUpInfoDo;
	}

	@Override
	public void doAction(MfntGetSignUpInfo message) throws NoInitDoActionException {
		if (getSignUpInfoDo == null)
			throw new NoInitDoActionException(IGetSignUpInfoDo.class);
		getSignUpInfoDo.doGetSignUpInfo(message.isSignUp(), message.getSignType());
	}
}
