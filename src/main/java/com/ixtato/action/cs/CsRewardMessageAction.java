/*
 * Forwards the reward from the PVP reward reply to the ICsRewardDo callback registered through
 * setDoAction on the one shared instance.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsRewardDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.cs.CsRewardMessage;

/**
 * PVP 奖励回复（取实例用 getAction）
 */
public class CsRewardMessageAction extends AbstractAction<CsRewardMessage> {

	private static CsRewardMessageAction action;

	/**
	 * Builds the instance on the first call and returns that same instance on every later call, so
	 * a callback registered once stays in place.
	 */
	public static CsRewardMessageAction getAction() {
		if (action == null)
			action = new CsRewardMessageAction();
		return action;
	}

	private ICsRewardDo csRewardDo;

	public void setDoAction(ICsRewardDo csRewardDo) {
		this.csRewardDo = csRewardDo;
	}

	@Override
	public void doAction(CsRewardMessage message) throws NoInitDoActionException {
		if (csRewardDo == null)
			throw new NoInitDoActionException(ICsRewardDo.class);
		csRewardDo.doCsReward(message.getReward());
	}
}
