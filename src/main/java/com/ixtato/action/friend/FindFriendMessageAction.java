/*
 * Passes the user list from a find-friend reply to the IFindFriendDo callback registered on the
 * lazily created shared instance; the list is not cached.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.friend.FindFriendMessage;

/**
 * 查找好友回复
 */
public class FindFriendMessageAction extends AbstractAction<FindFriendMessage> {

	private static FindFriendMessageAction action;

	private IFindFriendDo findFriendDo;

	public static FindFriendMessageAction getInstance() {
		if (action == null) {
			action = new FindFriendMessageAction();
		}
		return action;
	}

	public void setFindFriendDoImpl(IFindFriendDo findFriendDo) {
		this.findFriendDo = findFriendDo;
	}

	@Override
	public void doAction(FindFriendMessage message) throws NoInitDoActionException {
		// With no callback set, the search result is dropped and NoInitDoActionException names
		// IFindFriendDo.
		if (findFriendDo == null) {
			throw new NoInitDoActionException(IFindFriendDo.class);
		}
		findFriendDo.doFindFriend(message.getUserList());
	}
}
