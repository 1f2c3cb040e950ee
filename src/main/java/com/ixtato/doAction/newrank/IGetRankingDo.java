/*
 * Callback receiving the player's overall ranking entries in the points contest.
 */
package com.ixtato.doAction.newrank;

import com.ixtato.pojo.rank.UserRankPoint;

import java.util.List;

/**
 * 积分赛个人总排名回调
 */
public interface IGetRankingDo {

	public void doGetRanking(List<UserRankPoint> rankList);
}
