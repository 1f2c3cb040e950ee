/*
 * Eagerly created singleton handler for NoticeMessage, reached through getInstance, whose doAction
 * leaves the message untouched.
 */
package com.ixtato.message.notice;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;

public class NoticeMessageAction extends AbstractAction<NoticeMessage> {

	private static NoticeMessageAction action = new NoticeMessageAction();
	
	public static NoticeMessageAction getInstance() {
		return action;
	}
	
	@Override
	public void doAction(NoticeMessage message) throws NoInitDoActionException {
	}

}
