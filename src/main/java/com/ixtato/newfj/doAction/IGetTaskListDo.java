/*
 * Callback that GetTaskListMessageAction invokes with the reply's task map.
 */
package com.ixtato.newfj.doAction;

import java.util.Map;

/**
 * 任务列表回调：任务编号 → 任务名称
 */
public interface IGetTaskListDo {

	public void doGetTaskList(Map<Integer, String> taskMap);
}
