/*
 * Delivers the result text of a GiftFlowMessage reply to the IGiftFlowDo callback. The one
 * instance comes from getInstance, and doAction throws NoInitDoActionException until
 * setGiftFlowDoImpl has registered a callback.
 */
package com.ixtato.fish.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.message.GiftFlowMessage;

/**
 * 随机流金回复
 */
public class GiftFlowMessageAction extends AbstractAction<GiftFlowMessage> {

	private static GiftFlowMessageAction action;

	/**
	 * Lazy creation; MessageNum calls this while it initialises its constants.
	 */
	public static GiftFlowMessageAction getInstance() {
		if (action == null)
			action = new GiftFlowMessageAction();
		return action;
	}

	private IGiftFlowDo giftFlowDo;

	public void setGiftFlowDoImpl(IGiftFlowDo giftFlowDo) {
		this.giftFlowDo = giftFlowDo;
	}

	@Override
	public void doAction(GiftFlowMessage message) throws NoInitDoActionException {
		if (giftFlowDo == null)
			throw new NoInitDoActionException(IGiftFlowDo.class);
		giftFlowDo.doGiftFlow(message.getMsg());
	}
}
