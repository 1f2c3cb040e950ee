/*
 * Forwards the server data read from a UserServerInfoMessage reply to the IUserServerDataDo
 * callback, which is registered through setCallBack on the shared instance. doAction throws
 * NoInitDoActionException while none is set.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.UserServerInfoMessage;

/**
 * 用户服务器数据回复
 */
public class UserServerInfoMessageAction extends AbstractAction<UserServerInfoMessage> {

	private static UserServerInfoMessageAction action;

	private IUserServerDataDo serverDataDo;

	/**
	 * Lazily creates the one shared instance; every later call, including the one MessageNum makes
	 * while it is initialised, returns that same object.
	 */
	public static UserServerInfoMessageAction getInstance() {
		if (action == null) {
			action = new UserServerInfoMessageAction();
		}
		return action;
	}

	public void setCallBack(IUserServerDataDo serverDataDo) {
		this.serverDataDo = serverDataDo;
	}

	@Override
	public void doAction(UserServerInfoMessage message) throws NoInitDoActionException {
		if (serverDataDo == null) {
			throw new NoInitDoActionException(IUserServerDataDo.class);
		}
		serverDataDo.doGetUserData(message.getServerData());
	}
}
