/*
 * Callback receiving one user's server data from UserServerInfoMessageAction.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.UserServerData;

/**
 * 用户服务器数据回调
 */
public interface IUserServerDataDo {

	public void doGetUserData(UserServerData serverData);
}
