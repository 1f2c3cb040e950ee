/*
 * Passes the rival list from the ranking reply straight to the ICsRivalListDo callback registered
 * through setDoAction. The list is not cached, so the game only sees it when the callback is
 * present.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsRivalListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.cs.CsRankingMessage;

/**
 * PVP 对手列表回复
 */
public class CsRankingMessageAction extends AbstractAction<CsRankingMessage> {

	private static CsRankingMessageAction action;

	public static CsRankingMessageAction getInstance() {
		if (action == null)
			action = new CsRankingMessageAction();
		return action;
	}

	private ICsRivalListDo csRivalListDo;

	public void setDoAction(ICsRivalListDo csRivalListDo) {
		this.csRivalListDo = csRivalListDo;
	}

	@Override
	public void doAction(CsRankingMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming ICsRivalListDo when no callback is set.
		if (csRivalListDo == null)
			throw new NoInitDoActionException(ICsRivalListDo.class);
		csRivalListDo.doRivalList(message.getRivalList());
	}
}
