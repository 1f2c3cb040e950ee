package com.ixtato.doAction.friend;

/**
 * 删除好友回调：returnCode 为 0 表示失败
 */
public interface IDeleteFriendDo {

	public void doDeleteFriend(int returnCode);
}
