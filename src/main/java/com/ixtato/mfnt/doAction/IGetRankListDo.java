/*
 * Callback that receives the decoded ranking list from MfntGetRankListAction.
 */
package com.ixtato.mfnt.doAction;

import com.ixtato.pojo.rank.UserRankPoint;

import java.util.List;

/**
 * 冒泡赛排行榜回调
 */
public interface IGetRankListDo {

	public void doGetRankList(List<UserRankPoint> rankList);
}
