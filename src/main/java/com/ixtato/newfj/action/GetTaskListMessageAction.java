/*
 * Hands the task map of a GetTaskListMessage reply to the IGetTaskListDo callback, passing the
 * message's own map object. The single instance comes from getInstance, and doAction throws
 * NoInitDoActionException while no callback has been set.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.newfj.doAction.IGetTaskListDo;
import com.ixtato.newfj.message.GetTaskListMessage;

/**
 * 任务列表回复
 */
public class GetTaskListMessageAction extends AbstractAction<GetTaskListMessage> {

	private static GetTaskListMessageAction action;

	public static GetTaskListMessageAction getInstance() {
		if (action == null)
			action = new GetTaskListMessageAction();
		return action;
	}

	private IGetTaskListDo getTaskListDo;

	public void setDoAction(IGetTaskListDo getTaskListDo) {
		this.getTaskListDo = getTaskListDo;
	}

	@Override
	public void doAction(GetTaskListMessage message) throws NoInitDoActionException {
		if (getTaskListDo == null)
			throw new NoInitDoActionException(IGetTaskListDo.class);
		getTaskListDo.doGetTaskList(message.getTaskMap());
	}
}
