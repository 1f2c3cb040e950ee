/*
 * Contract for handling, in one call, every activity a message carries.
 */
package com.ixtato.activity.doAction;

import com.ixtato.activity.pojo.GameActivity;

import java.util.List;

/**
 * 业务逻辑层接口
 */
public interface ActivityDao {

	public void doAllActivitys(List<GameActivity> activityList);

}
