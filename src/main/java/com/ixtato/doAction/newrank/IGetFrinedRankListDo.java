/*
 * Callback receiving ranking entries for the player's friends in the points contest.
 */
package com.ixtato.doAction.newrank;

import com.ixtato.pojo.rank.UserRankPoint;

import java.util.List;

/**
 * 积分赛好友排名回调
 */
public interface IGetFrinedRankListDo {

	public void doGetRanking(List<UserRankPoint> rankList);
}
