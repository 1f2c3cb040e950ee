/*
 * Delivers the sign-up number from an MfntSignUpMessage reply to the IMfntSignUpDo callback. The
 * callback is held on the one instance getInstance creates and reuses, so replacing it with
 * setDoAction affects all later replies; doAction throws NoInitDoActionException while it is
 * unset.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.mfnt.doAction.IMfntSignUpDo;
import com.ixtato.mfnt.message.MfntSignUpMessage;

/**
 * 冒泡赛报名回复
 */
public class MfntSignUpAction extends AbstractAction<MfntSignUpMessage> {

	private static MfntSignUpAction action;

	public static MfntSignUpAction getInstance() {
		if (action == null)
			action = new MfntSignUpAction();
		return action;
	}

	private IMfntSignUpDo mfntSignUpDo;

	public void setDoAction(IMfntSignUpDo mfntSignUpDo) {
		this.mfntSignUpDo = mfntSignUpDo;
	}

	@Override
	public void doAction(MfntSignUpMessage message) throws NoInitDoActionException {
		if (mfntSignUpDo == null)
			throw new NoInitDoActionException(IMfntSignUpDo.class);
		mfntSignUpDo.doMfntSignUp(message.getSignNum());
	}
}
