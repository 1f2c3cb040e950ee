/*
 * Callback receiving the server's text reply after a score is submitted.
 */
package com.ixtato.doAction.ranking;

/**
 * 提交分数后回调：服务器的结果文字 "名次:最好成绩"
 */
public interface ISubmitFJPointDo {

	public void doFJPoint(String msg);
}
