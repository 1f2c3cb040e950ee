/*
 * Callback receiving the entries at the top of the leaderboard.
 */
package com.ixtato.doAction.newrank;

import com.ixtato.pojo.rank.UserRankPoint;

import java.util.List;

/**
 * 排行榜前列回调
 */
public interface IGetRankTopDo {

	public void doGetRankTop(List<UserRankPoint> topList);
}
