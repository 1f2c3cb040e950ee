/*
 * Callback receiving server data for the player, followed by an entry for each friend.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.UserServerData;

import java.util.List;

/**
 * 用户和好友的服务器数据回调：第一条是自己
 */
public interface IGetFriendServerInfoDo {

	public void doGetFriendServerInfo(List<UserServerData> serverDataList);
}
