/*
 * Game callback that receives the sign-in status, total days and sign-in details.
 */
package com.ixtato.sanxiao.doAction;

import com.ixtato.sanxiao.pojo.SXSignUpInfo;

/**
 * 三消签到回调
 */
public interface SXSignUpDo {

	public void doSignUpSx(int status, int totalDays, SXSignUpInfo signUpInfo);
}
