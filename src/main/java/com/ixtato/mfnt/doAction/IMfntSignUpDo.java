/*
 * Callback that MfntSignUpAction invokes with the sign number it read.
 */
package com.ixtato.mfnt.doAction;

/**
 * 冒泡赛报名回调：报名序号（已报过名时为原序号）
 */
public interface IMfntSignUpDo {

	public void doMfntSignUp(int signNum);
}
