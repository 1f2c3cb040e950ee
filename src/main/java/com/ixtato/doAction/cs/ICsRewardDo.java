package com.ixtato.doAction.cs;

/**
 * 领取 PVP 奖励回调：领到的奖励，今天已领过为 0
 */
public interface ICsRewardDo {

	public void doCsReward(int reward);
}
