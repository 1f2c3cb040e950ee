/*
 * Callback receiving the randomly chosen users offered as possible friends.
 */
package com.ixtato.doAction.friend;

import com.ixtato.pojo.User;

import java.util.List;

/**
 * 随机好友回调
 */
public interface IRandomFriendDo {

	public void doRandomFriend(List<User> userList);
}
