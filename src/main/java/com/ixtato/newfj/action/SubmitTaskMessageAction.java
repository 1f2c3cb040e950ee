/*
 * Passes the int result of a SubmitTaskMessage reply to the ISubmitTaskDo callback. doAction fails
 * with NoInitDoActionException until setDoAction registers a callback on the shared instance that
 * getInstance creates on first call and then reuses.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.newfj.doAction.ISubmitTaskDo;
import com.ixtato.newfj.message.SubmitTaskMessage;

/**
 * 提交任务回复
 */
public class SubmitTaskMessageAction extends AbstractAction<SubmitTaskMessage> {

	private static SubmitTaskMessageAction action;

	public static SubmitTaskMessageAction getInstance() {
		if (action == null)
			action = new SubmitTaskMessageAction();
		return action;
	}

	private ISubmitTaskDo submitTaskDo;

	public void setDoAction(ISubmitTaskDo submitTaskDo) {
		this.submitTaskDo = submitTaskDo;
	}

	@Override
	public void doAction(SubmitTaskMessage message) throws NoInitDoActionException {
		if (submitTaskDo == null)
			throw new NoInitDoActionException(ISubmitTaskDo.class);
		submitTaskDo.doSubmitTask(message.getResult());
	}
}
