/*
 * Handles the MAC login reply: a user in the reply becomes GameClient's current user and starts
 * the heartbeat, and then the login time goes to the ILoginMacDo callback.
 */
package com.ixtato.action.user;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.user.LoginMACMessage;

/**
 * mac登录回复：成功时设置当前用户并开始心跳，再交给登录回调
 */
public class LoginMACMessageAction extends AbstractAction<LoginMACMessage> {

	private static LoginMACMessageAction action;

	private ILoginMacDo loginMacDo;

	public static LoginMACMessageAction getInstance() {
		if (action == null) {
			action = new LoginMACMessageAction();
		}
		return action;
	}

	public void setLoginMacDoImpl(ILoginMacDo loginMacDo) {
		this.loginMacDo = loginMacDo;
	}

	@Override
	public void doAction(LoginMACMessage message) throws NoInitDoActionException {
		// setUser must come before start, because a beat that finds no user sends nothing and ends
		// the loop. Both steps come before the callback check, so login state is set even without
		// a callback.
		if (message.getUser() != null) {
			GameClient.getInstance().setUser(message.getUser());
			HeartbeatMessageAction.getInstance().start();
		}
		if (loginMacDo == null) {
			throw new NoInitDoActionException(ILoginMacDo.class);
		}
		loginMacDo.doLoginMac(message.getLoginTime());
	}
}
