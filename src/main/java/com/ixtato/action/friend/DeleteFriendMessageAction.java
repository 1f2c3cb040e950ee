/*
 * Forwards the return code of a delete-friend reply to the IDeleteFriendDo callback registered
 * through setDeleteFriendDoImpl on the shared instance. It does not change the friend list kept in
 * FriendsManager.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.friend.DeleteFriendMessage;

/**
 * 删除好友回复
 */
public class DeleteFriendMessageAction extends AbstractAction<DeleteFriendMessage> {

	private static DeleteFriendMessageAction action;

	private IDeleteFriendDo deleteFriendDo;

	public static DeleteFriendMessageAction getInstance() {
		if (action == null) {
			action = new DeleteFriendMessageAction();
		}
		return action;
	}

	public void setDeleteFriendDoImpl(IDeleteFriendDo deleteFriendDo) {
		this.deleteFriendDo = deleteFriendDo;
	}

	@Override
	public void doAction(DeleteFriendMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming IDeleteFriendDo when the game has not set the
		// callback.
		if (deleteFriendDo == null) {
			throw new NoInitDoActionException(IDeleteFriendDo.class);
		}
		deleteFriendDo.doDeleteFriend(message.getReturnCode());
	}
}
