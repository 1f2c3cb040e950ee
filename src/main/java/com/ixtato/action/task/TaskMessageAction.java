/*
 * Passes the task list from the reply to the ITaskListDo callback registered through setTaskDo on
 * the lazily created shared instance; the list is not cached.
 */
package com.ixtato.action.task;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.task.ITaskListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.task.TaskMessage;

/**
 * 任务列表回复
 */
public class TaskMessageAction extends AbstractAction<TaskMessage> {

	private static TaskMessageAction action;

	private ITaskListDo taskListDo;

	public static TaskMessageAction getInstance() {
		if (action == null) {
			action = new TaskMessageAction();
		}
		return action;
	}

	public void setTaskDo(ITaskListDo taskListDo) {
		this.taskListDo = taskListDo;
	}

	@Override
	public void doAction(TaskMessage message) throws NoInitDoActionException {
		// With no callback the list is dropped, and NoInitDoActionException names ITaskListDo.
		if (taskListDo == null) {
			throw new NoInitDoActionException(ITaskListDo.class);
		}
		taskListDo.doTaskList(message.getTaskList());
	}
}
