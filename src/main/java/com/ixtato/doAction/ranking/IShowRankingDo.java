/*
 * Callback receiving the ranking summary string plus one combined list of own, national and
 * regional entries.
 */
package com.ixtato.doAction.ranking;

import com.ixtato.pojo.UserGamePoint;

import java.util.List;

/**
 * 排行榜回调：msg 为 "国家排名:地区排名:地区名"，列表先是自己的国家、地区成绩，再是国家榜、分隔(userId -1)、地区榜
 */
public interface IShowRankingDo {

	public void doShowRanking(String msg, List<UserGamePoint> rankingList);
}
