/*
 * Callback receiving the server's result text for a gift-flow request.
 */
package com.ixtato.fish.doAction;

/**
 * 随机流金回调
 */
public interface IGiftFlowDo {

	public void doGiftFlow(String msg);
}
