/*
 * Sign-in details read from an IoBuffer in order: consecutive days, last date text, a signed-today
 * byte and the reward.
 */
package com.ixtato.sanxiao.pojo;

import com.ixtato.io.IoBuffer;

/**
 * 三消签到信息
 */
public class SXSignUpInfo {

	// 连续签到天数
	private int continueDays;
	// 上次签到日期 yyyy-MM-dd
	private String lastDate;
	// 今天是否已签到
	private boolean signToday;
	// 签到获得的物品，没有为 0
	private int reward;

	public void decode(IoBuffer in) {
		continueDays = in.getInt();
		lastDate = in.getString();
		// Only a byte of 1 means signed today.
		signToday = in.getByte() == 1;
		reward = in.getInt();
	}

	public int getReward() {
		return reward;
	}

	@Override
	public String toString() {
		return "SXSignUpInfo [continueDays=" + continueDays + ", lastDate=" + lastDate
				+ ", signToday=" + signToday + ", reward=" + reward + "]";
	}
}
