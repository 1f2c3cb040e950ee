/*
 * Callback that MfntGetSignUpInfoAction invokes with the decoded flag and type.
 */
package com.ixtato.mfnt.doAction;

/**
 * 冒泡赛报名信息回调：是否已报名及报名类型
 */
public interface IGetSignUpInfoDo {

	public void doGetSignUpInfo(boolean isSignUp, int signType);
}
