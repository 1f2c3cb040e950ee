package com.ixtato.newfj.doAction;

/**
 * 提交任务回调：1 完成，0 已提交过，-1 没有该任务
 */
public interface ISubmitTaskDo {

	public void doSubmitTask(int result);
}
