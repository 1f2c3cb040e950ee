/*
 * Callback receiving the server's clock as a single long millisecond value.
 */
package com.ixtato.doAction.system;

/**
 * 服务器时间回调（毫秒）
 */
public interface IServerTimeDo {

	public void doServerTime(long serverTime);
}
