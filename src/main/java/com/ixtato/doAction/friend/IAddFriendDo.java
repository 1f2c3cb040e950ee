package com.ixtato.doAction.friend;

/**
 * 添加好友回调：returnCode 为 0 表示失败
 */
public interface IAddFriendDo {

	public void doAddFriendDo(int returnCode);
}
