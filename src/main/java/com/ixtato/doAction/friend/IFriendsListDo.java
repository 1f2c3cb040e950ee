/*
 * Callback receiving the full friend list from one server reply.
 */
package com.ixtato.doAction.friend;

import com.ixtato.pojo.Friend;

import java.util.List;

/**
 * 好友列表回调
 */
public interface IFriendsListDo {

	public void doFriendsList(List<Friend> friendList);
}
