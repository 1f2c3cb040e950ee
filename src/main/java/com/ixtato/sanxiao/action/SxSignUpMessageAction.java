/*
 * Routes the match-3 sign-in reply to the game's SXSignUpDo callback. The reply is split into
 * status, total days and sign-in details. The callback must be set first, or doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.message.SXSignUpMessage;

/**
 * 三消签到回复
 */
public class SxSignUpMessageAction extends AbstractAction<SXSignUpMessage> {

	private static SxSignUpMessageAction action;

	public static SxSignUpMessageAction getInstance() {
		if (action == null)
			action = new SxSignUpMessageAction();
		return action;
	}

	private SXSignUpDo sXSignUpDo;

	public void setSignUpDoImpl(SXSignUpDo sXSignUpDo) {
		this.sXSignUpDo = sXSignUpDo;
	}

	@Override
	public void doAction(SXSignUpMessage message) throws NoInitDoActionException {
		if (sXSignUpDo == null)
			throw new NoInitDoActionException(SXSignUpDo.class);
		// The status, the total days and the decoded SXSignUpInfo object are passed as separate
		// arguments.
		sXSignUpDo.doSignUpSx(message.getStatus(), message.getTotalDays(), message.getSignUpInfo());
	}
}
