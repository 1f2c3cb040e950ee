/*
 * Passes the activity list of an incoming ActivityMessage to an ActivityDao; setActivityDao must
 * be called on the shared instance before doAction, or doAction throws NoInitDoActionException
 * naming ActivityDao.
 */
package com.ixtato.activity.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.exception.NoInitDoActionException;

/**
 * 精确业务的执行 管理业务的控制者
 */
public class ActivityMsgAction extends AbstractAction<ActivityMessage> {

	private static ActivityMsgAction action;

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static ActivityMsgAction getInstance() {
		if (action == null)
			action = new ActivityMsgAction();
		return action;
	}

	private ActivityDao activityDao;

	public void setActivityDao(ActivityDao activityDao) {
		this.activityDao = activityDao;
	}

	@Override
	public void doAction(ActivityMessage message) throws NoInitDoActionException {
		if (activityDao == null)
			throw new NoInitDoActionException(ActivityDao.class);
		activityDao.doAllActivitys(message.getActivityList());
	}
}
