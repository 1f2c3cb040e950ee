/*
 * Forwards the server time from the reply to the IServerTimeDo callback registered through
 * setDoImpl on the lazily created shared instance; this class does not store the time.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.IServerTimeDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.system.ServerTimeMessage;

/**
 * 服务器时间回复
 */
public class ServerTimeMessageAction extends AbstractAction<ServerTimeMessage> {

	private static ServerTimeMessageAction action;

	private IServerTimeDo serverTimeDo;

	public static ServerTimeMessageAction getInstance() {
		if (action == null) {
			action = new ServerTimeMessageAction();
		}
		return action;
	}

	public void setDoImpl(IServerTimeDo serverTimeDo) {
		this.serverTimeDo = serverTimeDo;
	}

	@Override
	public void doAction(ServerTimeMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming IServerTimeDo when no callback is set.
		if (serverTimeDo == null) {
			throw new NoInitDoActionException(IServerTimeDo.class);
		}
		serverTimeDo.doServerTime(message.getServerTime());
	}
}
