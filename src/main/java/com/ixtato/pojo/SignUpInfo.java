/*
 * Reads one sign-in reply record from an IoBuffer in a fixed order: game id, consecutive days,
 * total days, then one gift byte.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

/**
 * 签到信息：连续签到天数、累计签到天数、本次是否领到礼物
 */
public class SignUpInfo {

	private int gameId;
	private int continueNum;
	private int totalNum;
	private boolean getGift;

	public static SignUpInfo decode(IoBuffer in) {
		SignUpInfo info = new SignUpInfo();
		info.gameId = in.getInt();
		info.continueNum = in.getInt();
		info.totalNum = in.getInt();
		// Only a byte of exactly 1 counts as a gift; 0 or any other value gives false.
		info.getGift = in.getByte() == 1;
		return info;
	}

	public int getGameId() {
		return gameId;
	}

	public int getContinueNum() {
		return continueNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isGetGift() {
		return getGift;
	}

	@Override
	public String toString() {
		return "gameId:" + gameId + ", continueNum:" + continueNum + ", totalNum:" + totalNum + ", getGift:" + getGift;
	}
}
