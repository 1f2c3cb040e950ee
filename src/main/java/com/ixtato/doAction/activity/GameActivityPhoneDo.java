package com.ixtato.doAction.activity;

/**
 * 提交电话号码回调：1 为已保存，0 为号码无效
 */
public interface GameActivityPhoneDo {

	public void doGameActivityPhone(int result);
}
