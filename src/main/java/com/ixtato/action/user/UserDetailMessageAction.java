/*
 * Passes the user read from a UserDetailMessage reply to the IUserDetailDo callback set by
 * setUserDetailDoImpl. getInstance returns one shared instance, so the callback set on it serves
 * every later reply.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.UserDetailMessage;

/**
 * 用户详细信息回复
 */
public class UserDetailMessageAction extends AbstractAction<UserDetailMessage> {

	private static UserDetailMessageAction action;

	private IUserDetailDo userDetailDo;

	public static UserDetailMessageAction getInstance() {
		if (action == null) {
			action = new UserDetailMessageAction();
		}
		return action;
	}

	public void setUserDetailDoImpl(IUserDetailDo userDetailDo) {
		this.userDetailDo = userDetailDo;
	}

	@Override
	public void doAction(UserDetailMessage message) throws NoInitDoActionException {
		// The check runs before the message is read, so an unregistered callback shows up as
		// NoInitDoActionException and not as a NullPointerException.
		if (userDetailDo == null) {
			throw new NoInitDoActionException(IUserDetailDo.class);
		}
		userDetailDo.doUserDetail(message.getUser());
	}
}
