/*
 * Callback receiving one user's details from UserDetailMessageAction, possibly null.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.User;

/**
 * 用户详细信息回调：找不到用户时为 null
 */
public interface IUserDetailDo {

	public void doUserDetail(User user);
}
