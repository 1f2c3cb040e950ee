/*
 * Hands the sign-in data from a decoded SignUpMessage reply to the ISignUpDo callback registered
 * through setSignUpDoImpl, and throws NoInitDoActionException from doAction while no callback is
 * set.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.SignUpMessage;

/**
 * 签到回复
 */
public class SignUpMessageAction extends AbstractAction<SignUpMessage> {

	private static SignUpMessageAction action;

	private ISignUpDo signUpDo;

	/**
	 * Created on the first call and reused afterwards, so a callback set on it stays in place for
	 * every later reply.
	 */
	public static SignUpMessageAction getInstance() {
		if (action == null) {
			action = new SignUpMessageAction();
		}
		return action;
	}

	public void setSignUpDoImpl(ISignUpDo signUpDo) {
		this.signUpDo = signUpDo;
	}

	@Override
	public void doAction(SignUpMessage message) throws NoInitDoActionException {
		if (signUpDo == null) {
			throw new NoInitDoActionException(ISignUpDo.class);
		}
		signUpDo.doSignUp(message.getSignUpInfo());
	}
}
