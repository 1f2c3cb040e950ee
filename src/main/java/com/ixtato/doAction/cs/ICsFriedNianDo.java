/*
 * Callback receiving the player's own total damage together with the ranking list.
 */
package com.ixtato.doAction.cs;

import com.ixtato.pojo.UserGamePoint;

import java.util.List;

/**
 * 炸年兽排行回调：自己的累计伤害和排行榜
 */
public interface ICsFriedNianDo {

	public void doFriedNian(int damage, List<UserGamePoint> topList);
}
