/*
 * Forwards the return code of an add-friend request to the IAddFriendDo callback registered
 * through setAddFriendDoImpl on the shared instance; no friend state is changed here.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.friend.AddFriendMessage;

/**
 * 添加好友回复
 */
public class AddFriendMessageAction extends AbstractAction<AddFriendMessage> {

	private static AddFriendMessageAction action;

	private IAddFriendDo addFriendDo;

	public static AddFriendMessageAction getInstance() {
		if (action == null) {
			action = new AddFriendMessageAction();
		}
		return action;
	}

	public void setAddFriendDoImpl(IAddFriendDo addFriendDo) {
		this.addFriendDo = addFriendDo;
	}

	@Override
	public void doAction(AddFriendMessage message) throws NoInitDoActionException {
		// Without a callback the code is dropped, and NoInitDoActionException names IAddFriendDo.
		if (addFriendDo == null) {
			throw new NoInitDoActionException(IAddFriendDo.class);
		}
		addFriendDo.doAddFriendDo(message.getReturnCode());
	}
}
