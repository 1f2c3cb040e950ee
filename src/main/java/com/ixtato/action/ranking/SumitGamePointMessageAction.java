/*
 * Delivers a score submission reply to the callbacks registered on the shared instance. When both
 * callbacks are set, both are called, the place first and the message text second.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.ranking.SumitGamePointMessage;

/**
 * 提交分数回复：名次交给 ISumitGamePointDo，结果文字交给 ISubmitFJPointDo（注册了哪个就回调哪个）
 */
public class SumitGamePointMessageAction extends AbstractAction<SumitGamePointMessage> {

	private static SumitGamePointMessageAction action;

	public static SumitGamePointMessageAction getInstance() {
		if (action == null)
			action = new SumitGamePointMessageAction();
		return action;
	}

	private ISumitGamePointDo sumitGamePointDo;

	public void setSumitGamePointDoImpl(ISumitGamePointDo sumitGamePointDo) {
		this.sumitGamePointDo = sumitGamePointDo;
	}

	private ISubmitFJPointDo submitFJPointDo;

	public void setSubmitFJPointDoImpl(ISubmitFJPointDo submitFJPointDo) {
		this.submitFJPointDo = submitFJPointDo;
	}

	@Override
	public void doAction(SumitGamePointMessage message) throws NoInitDoActionException {
		// The reply is rejected only when neither callback is set, and the exception then names
		// ISumitGamePointDo even if the game meant to use ISubmitFJPointDo.
		if (sumitGamePointDo == null && submitFJPointDo == null)
			throw new NoInitDoActionException(ISumitGamePointDo.class);
		// For example, with only submitFJPointDo set, the place is skipped and only the text is
		// delivered.
		if (sumitGamePointDo != null)
			sumitGamePointDo.doSumitGamePoint(message.getPlace());
		if (submitFJPointDo != null)
			submitFJPointDo.doFJPoint(message.getMsg());
	}
}
