/*
 * Forwards the ranking list from the top-of-ranking reply to the IGetRankTopDo callback set
 * through setDoAction on the lazily created shared instance.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetRankTopDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.newrank.GetRankTopMessage;

/**
 * 排行榜前列回复
 */
public class GetRankTopMessageAction extends AbstractAction<GetRankTopMessage> {

	private static GetRankTopMessageAction action;

	public static GetRankTopMessageAction getInstance() {
		if (action == null)
			action = new GetRankTopMessageAction();
		return action;
	}

	private IGetRankTopDo getRankTopDo;

	public void setDoAction(IGetRankTopDo getRankTopDo) {
		this.getRankTopDo = getRankTopDo;
	}

	@Override
	public void doAction(GetRankTopMessage message) throws NoInitDoActionException {
		// With no callback the list is dropped, and NoInitDoActionException names IGetRankTopDo.
		if (getRankTopDo == null)
			throw new NoInitDoActionException(IGetRankTopDo.class);
		getRankTopDo.doGetRankTop(message.getRankList());
	}
}
