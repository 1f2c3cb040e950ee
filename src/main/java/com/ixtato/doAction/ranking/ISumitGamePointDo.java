/*
 * Callback receiving an integer rank once a score submission is answered.
 */
package com.ixtato.doAction.ranking;

/**
 * 提交分数后回调：提交后的名次
 */
public interface ISumitGamePointDo {

	public void doSumitGamePoint(int place);
}
