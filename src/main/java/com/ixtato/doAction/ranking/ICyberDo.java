/*
 * Callback receiving a single online-player count from the net-game lobby reply.
 */
package com.ixtato.doAction.ranking;

/**
 * 网络游戏大厅回调：onlineNum 为这个游戏当前在线人数
 */
public interface ICyberDo {

	public void doCyber(int onlineNum);
}
