/*
 * Callback receiving the users returned by a same-city friend query.
 */
package com.ixtato.doAction.friend;

import com.ixtato.pojo.User;

import java.util.List;

/**
 * 同城好友回调
 */
public interface ICityFriendDo {

	public void doCityFriend(List<User> userList);
}
