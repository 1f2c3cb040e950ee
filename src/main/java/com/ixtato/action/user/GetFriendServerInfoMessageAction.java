/*
 * Passes the server data list for the user and friends from the reply to the
 * IGetFriendServerInfoDo callback registered through setDoAction on the lazily created shared
 * instance. Nothing is cached here.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IGetFriendServerInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.GetFriendServerInfoMessage;

/**
 * 用户和好友的服务器数据回复
 */
public class GetFriendServerInfoMessageAction extends AbstractAction<GetFriendServerInfoMessage> {

	private static GetFriendServerInfoMessageAction action;

	private IGetFriendServerInfoDo friendServerInfoDo;

	public static GetFriendServerInfoMessageAction getInstance() {
		if (action == null) {
			action = new GetFriendServerInfoMessageAction();
		}
		return action;
	}

	public void setDoAction(IGetFriendServerInfoDo friendServerInfoDo) {
		this.friendServerInfoDo = friendServerInfoDo;
	}

	@Override
	public void doAction(GetFriendServerInfoMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming IGetFriendServerInfoDo when no callback is set, so
		// the data list is not delivered.
		if (friendServerInfoDo == null) {
			throw new NoInitDoActionException(IGetFriendServerInfoDo.class);
		}
		friendServerInfoDo.doGetFriendServerInfo(message.getServerDataList());
	}
}
