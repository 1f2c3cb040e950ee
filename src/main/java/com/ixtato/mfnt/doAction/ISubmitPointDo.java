/*
 * Callback that MfntSubmitPointAction invokes with the place read from the reply.
 */
package com.ixtato.mfnt.doAction;

/**
 * 冒泡赛提交积分回调：提交后的名次
 */
public interface ISubmitPointDo {

	public void doSubmitPoint(int place);
}
