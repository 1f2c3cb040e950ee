/*
 * Passes the online player count from the reply to the ICyberDo callback registered through
 * setCyberDoImpl on the shared instance.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.ICyberDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.ranking.CyberMessage;

/**
 * 网络游戏大厅回复
 */
public class CyberMessageAction extends AbstractAction<CyberMessage> {

	private static CyberMessageAction action;

	private ICyberDo cyberDo;

	public static CyberMessageAction getInstance() {
		if (action == null) {
			action = new CyberMessageAction();
		}
		return action;
	}

	public void setCyberDoImpl(ICyberDo cyberDo) {
		this.cyberDo = cyberDo;
	}

	@Override
	public void doAction(CyberMessage message) throws NoInitDoActionException {
		// Without a callback the count is dropped, and NoInitDoActionException names ICyberDo.
		if (cyberDo == null) {
			throw new NoInitDoActionException(ICyberDo.class);
		}
		cyberDo.doCyber(message.getOnlineNum());
	}
}
