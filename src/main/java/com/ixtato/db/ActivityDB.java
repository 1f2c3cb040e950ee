/*
 * Keeps the game activity list in memory and mirrors it into the px_activity preferences, one key
 * per field and index. reloadActivity replaces both copies; getGameActivity rebuilds the memory
 * list from storage through init when it is empty, then looks up by type.
 */
package com.ixtato.db;

import com.ixtato.pojo.activity.GameActivity;
import com.ixtato.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDB extends AbstractShare {

	/**
	 * Created eagerly when the class loads, so the preferences file is opened at that point and
	 * needs the GameClient context by then.
	 */
	private static ActivityDB db = new ActivityDB();

	public List<GameActivity> activityList = new ArrayList<GameActivity>();

	public static ActivityDB getInstance() {
		return db;
	}

	public ActivityDB() {
		super("px_activity");

	}

	/**
	 * 重写查询活动
	 */
	public void reloadActivity(List<GameActivity> list) {
		try {
			if (list == null) {
				// A null list only resets the stored count to 0; activityList keeps what it
				// already held.
				this.putValue("size", 0);
			} else {
				activityList.clear();
				activityList.addAll(list);
				// Keys are field name plus index, for example "title2" for the third entry. Size
				// is written first, so if an exception stops the loop, init later reads the
				// unwritten indices from whatever the store holds, or from the defaults.
				this.putValue("size", list.size());
				for (int i = 0; i < list.size(); i++) {
					GameActivity ga = list.get(i);
					this.putValue("id" + i, ga.getId());
					this.putValue("type" + i, ga.getType());
					this.putValue("startDate" + i, ga.getStartDate().getTime());
					this.putValue("endDate" + i, ga.getEndDate().getTime());
					this.putValue("isOPen" + i, ga.getIsOPen());
					this.putValue("title" + i, ga.getTitle());
					this.putValue("content" + i, ga.getContent());
					this.putValue("count" + i, ga.getCount());
					this.putValue("isReceive" + i, ga.isReceive());
					this.putValue("g1" + i, ga.getG1());
					this.putValue("g2" + i, ga.getG2());
					this.putValue("g3" + i, ga.getG3());
					this.putValue("g4" + i, ga.getG4());
					this.putValue("g5" + i, ga.getG5());
					this.putValue("iconUrl" + i, ga.getIconUrl());
					this.putValue("extendedField" + i, ga.getExtendedField());
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 指定类型的游戏活动
	 */
	public GameActivity getGameActivity(int type) {
		// Returns the first entry whose type matches, or null. With a stored size of 0 the store
		// is read again on every call.
		if (activityList.isEmpty())
			init();
		GameActivity ga = null;
		for (int i = 0; i < activityList.size(); i++) {
			ga = activityList.get(i);
			if (ga.getType() == type)
				return ga;
		}
		return null;
	}

	// 从本地存储初始化活动列表
	private void init() {
		int size = getIntValue("size");
		for (int i = 0; i < size; i++) {
			GameActivity ga = new GameActivity();
			ga.setId(getIntValue("id" + i));
			ga.setType(getIntValue("type" + i));
			ga.setCount(getIntValue("count" + i));
			ga.setIsOPen(getIntValue("isOPen" + i));
			ga.setStartDate(DateUtil.longTDate(getLongValue("startDate" + i,
					System.currentTimeMillis())));
			ga.setEndDate(DateUtil.longTDate(getLongValue("endDate" + i,
					System.currentTimeMillis())));
			ga.setTitle(getStringValue("title" + i, ""));
			ga.setContent(getStringValue("content" + i, ""));
			ga.setReceive(getBooleanValue("isReceive" + i, false));
			ga.setG1(getStringValue("g1" + i, ""));
			ga.setG2(getStringValue("g2" + i, ""));
			ga.setG3(getStringValue("g3" + i, ""));
			ga.setG4(getStringValue("g4" + i, ""));
			ga.setG5(getStringValue("g5" + i, ""));
			ga.setIconUrl(getStringValue("iconUrl" + i, ""));
			ga.setExtendedField(getStringValue("extendedField" + i, ""));
			System.out.println(ga.toString());
			activityList.add(ga);
		}
	}
}
