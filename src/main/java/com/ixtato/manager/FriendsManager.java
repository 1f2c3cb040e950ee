/*
 * Singleton cache for the friend list. setFriendList stores the list and marks it initialised,
 * while clear replaces it with an empty list and resets that mark.
 */
package com.ixtato.manager;

import com.ixtato.pojo.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友缓存：收到好友列表后保存，clear 后需要重新向服务器获取
 */
public class FriendsManager {

	private static FriendsManager instance;

	private List<Friend> friendList = new ArrayList<Friend>();
	private boolean init = false;

	public static FriendsManager getInstance() {
		if (instance == null) {
			instance = new FriendsManager();
		}
		return instance;
	}

	public void setFriendList(List<Friend> friendList) {
		// Stores the caller's list reference itself; a null argument is stored too and still sets
		// init.
		this.friendList = friendList;
		init = true;
	}

	public List<Friend> getFriendList() {
		return friendList;
	}

	/**
	 * 是否已收到过好友列表
	 */
	public boolean isInit() {
		return init;
	}

	public void clear() {
		friendList = new ArrayList<Friend>();
		init = false;
	}
}
