/*
 * Forwards the alert id, title and content from the reply to the IAlterDo callback registered
 * through setAlterDoImpl on the shared instance.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IAlterDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.AlterMessage;

/**
 * 紧急提醒回复
 */
public class AlterMessageAction extends AbstractAction<AlterMessage> {

	private static AlterMessageAction action;

	private IAlterDo alterDo;

	public static AlterMessageAction getInstance() {
		if (action == null) {
			action = new AlterMessageAction();
		}
		return action;
	}

	public void setAlterDoImpl(IAlterDo alterDo) {
		this.alterDo = alterDo;
	}

	@Override
	public void doAction(AlterMessage message) throws NoInitDoActionException {
		// Without a callback the alert is not delivered, and NoInitDoActionException names
		// IAlterDo.
		if (alterDo == null) {
			throw new NoInitDoActionException(IAlterDo.class);
		}
		alterDo.doAlter(message.getAlterId(), message.getTitle(), message.getContent());
	}
}
