/*
 * Callback interface invoked with the whole decoded list of holiday activities from one reply.
 */
package com.ixtato.doAction.activity;

import com.ixtato.pojo.activity.GameActivity;

import java.util.List;

/**
 * 节日活动列表回调
 */
public interface GameActivityHolidayDo {

	public void doGameActities(List<GameActivity> gameActivities);
}
