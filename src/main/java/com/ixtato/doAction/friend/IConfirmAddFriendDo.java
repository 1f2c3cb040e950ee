package com.ixtato.doAction.friend;

/**
 * 确认添加好友回调：returnCode 为 0 表示失败，errorMsg 为原因
 */
public interface IConfirmAddFriendDo {

	public void doConfirmAddFriend(int returnCode, String errorMsg);
}
