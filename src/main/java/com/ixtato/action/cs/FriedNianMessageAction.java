/*
 * Passes the player's damage together with the top list from the reply to the ICsFriedNianDo
 * callback, which must be registered through setDoAction on the shared instance.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsFriedNianDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.cs.FriedNianMessage;

/**
 * 炸年兽排行回复
 */
public class FriedNianMessageAction extends AbstractAction<FriedNianMessage> {

	private static FriedNianMessageAction action;

	public static FriedNianMessageAction getInstance() {
		if (action == null)
			action = new FriedNianMessageAction();
		return action;
	}

	private ICsFriedNianDo csFriedNianDo;

	public void setDoAction(ICsFriedNianDo csFriedNianDo) {
		this.csFriedNianDo = csFriedNianDo;
	}

	@Override
	public void doAction(FriedNianMessage message) throws NoInitDoActionException {
		// Both values go out in one call, so with no callback neither is delivered and
		// NoInitDoActionException is thrown.
		if (csFriedNianDo == null)
			throw new NoInitDoActionException(ICsFriedNianDo.class);
		csFriedNianDo.doFriedNian(message.getDamage(), message.getTopList());
	}
}
