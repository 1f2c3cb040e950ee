/*
 * Callback invoked with the whole task list as a single id-to-name map.
 */
package com.ixtato.doAction.task;

import java.util.Map;

/**
 * 任务列表回调：任务编号到任务名，按服务器顺序
 */
public interface ITaskListDo {

	public void doTaskList(Map<Integer, String> taskList);
}
