/*
 * Passes the friend ranking list from the reply to the IGetFrinedRankListDo callback registered
 * through setCallback on the shared instance. The list is not cached, so it reaches the game only
 * through that callback.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.newrank.GetFriendRankListMessage;

/**
 * 积分赛好友排名回复
 */
public class GetFriendRankListMessageAction extends AbstractAction<GetFriendRankListMessage> {

	private static GetFriendRankListMessageAction action;

	public static GetFriendRankListMessageAction getInstance() {
		if (action == null)
			action = new GetFriendRankListMessageAction();
		return action;
	}

	private IGetFrinedRankListDo getFrinedRankListDo;

	public void setCallback(IGetFrinedRankListDo getFrinedRankListDo) {
		this.getFrinedRankListDo = getFrinedRankListDo;
	}

	@Override
	public void doAction(GetFriendRankListMessage message) throws NoInitDoActionException {
		// Throws NoInitDoActionException naming IGetFrinedRankListDo when no callback is set.
		if (getFrinedRankListDo == null)
			throw new NoInitDoActionException(IGetFrinedRankListDo.class);
		getFrinedRankListDo.doGetRanking(message.getRankList());
	}
}
