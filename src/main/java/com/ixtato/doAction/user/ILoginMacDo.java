package com.ixtato.doAction.user;

/**
 * mac登录回调：loginTime 为登录时间（毫秒），-1 表示登录失败
 */
public interface ILoginMacDo {

	public void doLoginMac(long loginTime);
}
