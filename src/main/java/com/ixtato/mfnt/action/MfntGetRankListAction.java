/*
 * Hands the rank list from an MfntGetRankList reply to the IGetRankListDo set through setDoAction,
 * on the single instance that getInstance creates on first call and then reuses. doAction throws
 * NoInitDoActionException naming the callback interface when none is set; the list passed is the
 * message's own object.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.mfnt.doAction.IGetRankListDo;
import com.ixtato.mfnt.message.MfntGetRankList;

/**
 * 冒泡赛排行榜回复
 */
public class MfntGetRankListAction extends AbstractAction<MfntGetRankList> {

	private static MfntGetRankListAction action;

	public static MfntGetRankListAction getInstance() {
		if (action == null)
			action = new MfntGetRankListAction();
		return action;
	}

	private IGetRankListDo getRankListDo;

	public void setDoAction(IGetRankListDo getRankListDo) {
		this.getRankListDo = getRankListDo;
	}

	@Override
	public void doAction(MfntGetRankList message) throws NoInitDoActionException {
		if (getRankListDo == null)
			throw new NoInitDoActionException(IGetRankListDo.class);
		getRankListDo.doGetRankList(message.getRankList());
	}
}
