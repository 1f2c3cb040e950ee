package com.ixtato.doAction.user;

/**
 * 紧急提醒回调：alterId 为提醒（广告）编号，点击后用 clickAlterAd 上报
 */
public interface IAlterDo {

	public void doAlter(int alterId, String title, String content);
}
