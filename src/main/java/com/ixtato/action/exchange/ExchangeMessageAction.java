/*
 * Forwards the return code and reward of a redemption reply to the IExchangeDo callback set
 * through setDoAction on the lazily created shared instance.
 */
package com.ixtato.action.exchange;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.exchange.IExchangeDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.exchange.ExchangeMessage;

/**
 * 兑换码回复
 */
public class ExchangeMessageAction extends AbstractAction<ExchangeMessage> {

	private static ExchangeMessageAction action;

	private IExchangeDo exchangeDo;

	public static ExchangeMessageAction getInstance() {
		if (action == null) {
			action = new ExchangeMessageAction();
		}
		return action;
	}

	public void setDoAction(IExchangeDo exchangeDo) {
		this.exchangeDo = exchangeDo;
	}

	@Override
	public void doAction(ExchangeMessage message) throws NoInitDoActionException {
		// The reward is passed along with every return code; this class does not check the code
		// and leaves that to the callback.
		if (exchangeDo == null) {
			throw new NoInitDoActionException(IExchangeDo.class);
		}
		exchangeDo.doExchange(message.getReturnCode(), message.getReward());
	}
}
