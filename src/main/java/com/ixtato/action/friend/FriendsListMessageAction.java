/*
 * Each call ends by reading the list back from FriendsManager, so the IFriendsListDo callback
 * always gets the stored copy, whether or not this message updated it.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.manager.FriendsManager;
import com.ixtato.message.friend.FriendsListMessage;

/**
 * 好友列表：收到的列表存入 FriendsManager；本地调用（请求消息，没有列表）时交出已存的列表
 */
public class FriendsListMessageAction extends AbstractAction<FriendsListMessage> {

	private static FriendsListMessageAction action;

	private IFriendsListDo friendsListDo;

	public static FriendsListMessageAction getInstance() {
		if (action == null) {
			action = new FriendsListMessageAction();
		}
		return action;
	}

	public void setFriendsListDoImpl(IFriendsListDo friendsListDo) {
		this.friendsListDo = friendsListDo;
	}

	@Override
	public void doAction(FriendsListMessage message) throws NoInitDoActionException {
		// A null list leaves the stored list as it is; for example, a message with no list hands
		// the callback whatever the last reply carrying a list saved.
		if (message.getFriendList() != null) {
			FriendsManager.getInstance().setFriendList(message.getFriendList());
		}
		// Storing happens before this check, so a missing callback does not lose a received list.
		if (friendsListDo == null) {
			throw new NoInitDoActionException(IFriendsListDo.class);
		}
		friendsListDo.doFriendsList(FriendsManager.getInstance().getFriendList());
	}
}
