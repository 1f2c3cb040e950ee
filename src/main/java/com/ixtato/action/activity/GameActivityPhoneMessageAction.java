/*
 * Passes the result of a phone number submission to the game's GameActivityPhoneDo callback, which
 * must be registered on the shared instance from getInstance before a reply is handled; nothing is
 * stored locally.
 */
package com.ixtato.action.activity;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.activity.GameActivityPhoneDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.activity.GameActivityPhoneMessage;

/**
 * 提交电话号码回复
 */
public class GameActivityPhoneMessageAction extends AbstractAction<GameActivityPhoneMessage> {

	private static GameActivityPhoneMessageAction action;

	public static GameActivityPhoneMessageAction getInstance() {
		if (action == null)
			action = new GameActivityPhoneMessageAction();
		return action;
	}

	private GameActivityPhoneDo gameActivityPhoneDo;

	public void setGameActivityPhoneDoImpl(GameActivityPhoneDo gameActivityPhoneDo) {
		this.gameActivityPhoneDo = gameActivityPhoneDo;
	}

	@Override
	public void doAction(GameActivityPhoneMessage message) throws NoInitDoActionException {
		// Without a registered callback the result is dropped, and NoInitDoActionException reports
		// which callback type is missing.
		if (gameActivityPhoneDo == null)
			throw new NoInitDoActionException(GameActivityPhoneDo.class);
		gameActivityPhoneDo.doGameActivityPhone(message.getResult());
	}
}
