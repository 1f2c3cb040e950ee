/*
 * Callback receiving whether the stage gift was granted, plus the server's text.
 */
package com.ixtato.fish.doAction;

/**
 * 阶段礼包回调
 */
public interface IGiftStageDo {

	public void doGiftStage(boolean ok, String msg);
}
