/*
 * Delivers the success flag and result text of a GiftStageMessage reply to the IGiftStageDo
 * callback registered on the shared instance. doAction throws NoInitDoActionException while no
 * callback is set.
 */
package com.ixtato.fish.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.fish.message.GiftStageMessage;

/**
 * 阶段礼包回复
 */
public class GiftStageMessageAction extends AbstractAction<GiftStageMessage> {

	private static GiftStageMessageAction action;

	public static GiftStageMessageAction getInstance() {
		if (action == null)
			action = new GiftStageMessageAction();
		return action;
	}

	private IGiftStageDo giftStageDo;

	public void setGiftStageDoImpl(IGiftStageDo giftStageDo) {
		this.giftStageDo = giftStageDo;
	}

	@Override
	public void doAction(GiftStageMessage message) throws NoInitDoActionException {
		if (giftStageDo == null)
			throw new NoInitDoActionException(IGiftStageDo.class);
		// Both values are filled by the message's encode, which has to run before this call;
		// otherwise they stay false and null.
		giftStageDo.doGiftStage(message.isOk(), message.getMsg());
	}
}
