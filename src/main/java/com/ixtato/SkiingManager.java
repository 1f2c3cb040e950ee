/*
 * Keeps the activity list for the skiing game, keyed by activity type. getInstance builds the
 * single manager, initializes the client against a fixed server and registers the handlers.
 * getAllActivityList sends the request, the handler refills activityMap, and getGameActivity looks
 * an activity up by type.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.List;

/**
 * SkiingManager 滑雪活动
 *
 */
public class SkiingManager {
	
	/**
	 * The activity type that main looks up in the map.
	 */
	public static final int AC_TYPE_1 = 28;
	private static final String URL = "http://203.0.113.10:86/client/index.jsp";
	private static SkiingManager instance = null;	
	private static String MAC = "";
	private static int GAME_ID = 1039;
	private static int APP_ID = 0;
	private static GameClient client;
	
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();
	
	public static SkiingManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkiingManager();
			client = GameClient.getInstance().init(URL, null);
			// 初始化处理模块
			instance.initAction();
		}
		return instance;
	}
	

	/**
	 * channelId is not forwarded; the request takes no arguments.
	 */
	public void getAllActivityList(String channelId) {
		client.getAllActivityList();
	}
	
	
	public GameActivity getGameActivity(int type) {
		return activityMap.get(type);
	}
	
	public void initAction() {
		/**
		 * 获取所有活动返回
		 */
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			public void doGameActities(List<GameActivity> gameActivities) {
				// Clearing first means activities missing from the newest list are dropped; with a
				// duplicate type, the last one in the list stays.
				activityMap.clear();
				for (GameActivity gameActivity : gameActivities) {
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					System.out.println(gameActivity.getG1());
					System.out.println(gameActivity.getRewardInfoList());
					System.out.println(gameActivity.getCount());
				}
			}
		});

		//网络异常现实框
		client.doNetWorkError(new INetworkErrorDo() {
			public void doNetworkError(int messageId) {
			}
		});
		
		// 断线重连（待处理）
		client.callBack_Dropped(new IDroppedDo() {
			public void doDropped() {
			}
		});
	}
	
	public static void main(String[] args) {
		SkiingManager manager = SkiingManager.getInstance(null);
		manager.getAllActivityList("");
		// This lookup runs right after the request is sent, so it yields null unless the handler
		// has already filled the map.
		GameActivity gameActivity = manager.getGameActivity(AC_TYPE_1);
		System.out.println(gameActivity);
	}
}
