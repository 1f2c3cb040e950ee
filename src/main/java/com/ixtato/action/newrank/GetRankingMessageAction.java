/*
 * Forwards the ranking list from the reply to the IGetRankingDo callback set through setCallBack
 * on the lazily created shared instance; nothing is cached.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.newrank.GetRankingMessage;

/**
 * 积分赛个人总排名回复
 */
public class GetRankingMessageAction extends AbstractAction<GetRankingMessage> {

	private static GetRankingMessageAction action;

	public static GetRankingMessageAction getInstance() {
		if (action == null)
			action = new GetRankingMessageAction();
		return action;
	}

	private IGetRankingDo getRankingDo;

	public void setCallBack(IGetRankingDo getRankingDo) {
		this.getRankingDo = getRankingDo;
	}

	@Override
	public void doAction(GetRankingMessage message) throws NoInitDoActionException {
		// A missing callback leads to NoInitDoActionException naming IGetRankingDo, and the list
		// is not delivered.
		if (getRankingDo == null)
			throw new NoInitDoActionException(IGetRankingDo.class);
		getRankingDo.doGetRanking(message.getRankList());
	}
}
