package com.ixtato.doAction.user;

/**
 * 完善/修改个人资料回调：returnCode 为 1 表示成功
 */
public interface ICompleteInfoDo {

	public void doCompleteInfo(int returnCode);
}
