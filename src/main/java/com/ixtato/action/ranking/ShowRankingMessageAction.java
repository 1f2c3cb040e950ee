/*
 * Forwards the message text and the ranking list from the reply, in one call, to the
 * IShowRankingDo callback registered through setShowRankingDoImpl on the lazily created shared
 * instance.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.ranking.ShowRankingMessage;

/**
 * 排行榜回复：把名次文字和成绩列表交给游戏
 */
public class ShowRankingMessageAction extends AbstractAction<ShowRankingMessage> {

	private static ShowRankingMessageAction action;

	public static ShowRankingMessageAction getInstance() {
		if (action == null)
			action = new ShowRankingMessageAction();
		return action;
	}

	private IShowRankingDo showRankingDo;

	public void setShowRankingDoImpl(IShowRankingDo showRankingDo) {
		this.showRankingDo = showRankingDo;
	}

	@Override
	public void doAction(ShowRankingMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming IShowRankingDo when no callback is set, so neither
		// value reaches the game.
		if (showRankingDo == null)
			throw new NoInitDoActionException(IShowRankingDo.class);
		showRankingDo.doShowRanking(message.getMsg(), message.getRankingList());
	}
}
