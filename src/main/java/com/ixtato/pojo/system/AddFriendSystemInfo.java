/*
 * Friend-request notice: it adds the requesting user's id to the notice text.
 */
package com.ixtato.pojo.system;

/**
 * 好友请求通知：friendId 为请求加你为好友的用户
 */
public class AddFriendSystemInfo extends AbstractSystemInfo {

	private int friendId;

	public AddFriendSystemInfo(int friendId, String content) {
		super(content);
		this.friendId = friendId;
	}

	public int getFriendId() {
		return friendId;
	}
}
