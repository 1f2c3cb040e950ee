/*
 * Callback receiving one system notice, such as a friend request, per call.
 */
package com.ixtato.doAction.system;

import com.ixtato.pojo.system.AbstractSystemInfo;

/**
 * 系统消息回调（好友请求等）
 */
public interface ISystemInfoDo {

	public void doSystemInfo(AbstractSystemInfo systemInfo);
}
