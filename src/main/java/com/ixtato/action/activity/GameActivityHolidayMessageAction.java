/*
 * Handles the holiday activity list reply by caching it in ActivityDB and then passing the same
 * list to the game's GameActivityHolidayDo callback. A single shared instance is created lazily by
 * getInstance, and the game must register its callback through setGameActivityHolidayDoImpl before
 * replies arrive.
 */
package com.ixtato.action.activity;

import com.ixtato.action.AbstractAction;
import com.ixtato.db.ActivityDB;
import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.activity.GameActivityHolidayMessage;

/**
 * 节日活动列表回复：先存入 ActivityDB，再交给游戏
 */
public class GameActivityHolidayMessageAction extends AbstractAction<GameActivityHolidayMessage> {

	private static GameActivityHolidayMessageAction action;

	public static GameActivityHolidayMessageAction getInstance() {
		if (action == null)
			action = new GameActivityHolidayMessageAction();
		return action;
	}

	private GameActivityHolidayDo gameActivityHolidayDo;

	public void setGameActivityHolidayDoImpl(GameActivityHolidayDo gameActivityHolidayDo) {
		this.gameActivityHolidayDo = gameActivityHolidayDo;
	}

	@Override
	public void doAction(GameActivityHolidayMessage message) throws NoInitDoActionException {
		// 收到的列表就是本地活动缓存的内容
		ActivityDB.getInstance().reloadActivity(message.getActivityList());
		// This check runs after the cache reload, so the list is stored even when no callback is
		// registered and NoInitDoActionException is thrown.
		if (gameActivityHolidayDo == null)
			throw new NoInitDoActionException(GameActivityHolidayDo.class);
		gameActivityHolidayDo.doGameActities(message.getActivityList());
	}
}
