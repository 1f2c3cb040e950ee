/*
 * Passes the return code and error message of a friend-confirmation reply to the
 * IConfirmAddFriendDo callback registered on the shared instance from getInstance. The local
 * friend list in FriendsManager is not touched here.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.friend.ConfirmAddFriendMessage;

/**
 * 确认好友请求回复
 */
public class ConfirmAddFriendMessageAction extends AbstractAction<ConfirmAddFriendMessage> {

	private static ConfirmAddFriendMessageAction action;

	private IConfirmAddFriendDo confirmAddFriendDo;

	public static ConfirmAddFriendMessageAction getInstance() {
		if (action == null) {
			action = new ConfirmAddFriendMessageAction();
		}
		return action;
	}

	public void setConfirmAddFriendDoImpl(IConfirmAddFriendDo confirmAddFriendDo) {
		this.confirmAddFriendDo = confirmAddFriendDo;
	}

	@Override
	public void doAction(ConfirmAddFriendMessage message) throws NoInitDoActionException {
		if (confirmAddFriendDo == null) {
			throw new NoInitDoActionException(IConfirmAddFriendDo.class);
		}
		// The error message is passed with every return code, so the callback decides when it
		// applies.
		confirmAddFriendDo.doConfirmAddFriend(message.getReturnCode(), message.getErrorMsg());
	}
}
