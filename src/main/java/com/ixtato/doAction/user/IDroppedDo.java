/*
 * Callback taking no arguments, invoked when the server has dropped this session.
 */
package com.ixtato.doAction.user;

/**
 * 弱联网掉线回调：服务器已不认这个用户的会话
 */
public interface IDroppedDo {

	public void doDropped();
}
