/*
 * Callback that GetRandomNickNameMessageAction invokes with the nickname string it read.
 */
package com.ixtato.newfj.doAction;

/**
 * 随机昵称回调
 */
public interface IGetRandomNickNameDo {

	public void doGetRandomNickName(String nickName);
}
