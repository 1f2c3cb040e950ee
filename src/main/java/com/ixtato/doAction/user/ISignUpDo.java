/*
 * Callback receiving the sign-in result that SignUpMessageAction passes on.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.SignUpInfo;

/**
 * 签到回调
 */
public interface ISignUpDo {

	public void doSignUp(SignUpInfo info);
}
