/*
 * Callback receiving the list of users matched by a friend search.
 */
package com.ixtato.doAction.friend;

import com.ixtato.pojo.User;

import java.util.List;

/**
 * 查找好友回调
 */
public interface IFindFriendDo {

	public void doFindFriend(List<User> userList);
}
