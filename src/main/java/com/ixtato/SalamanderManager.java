/*
 * Fetches the activity list for one game and keeps the latest activities in memory by type.
 * getInstance creates the single manager, initializes the client against a fixed server and
 * registers the handlers. getAllActivityList only sends the request; the handler then refills
 * activityMap. getGameActivity reads that map, and doActivity prints the key fields of one
 * activity.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.List;

public class SalamanderManager {
	
	private static final int GAME_ID = 1026;
	private static final String URL = "http://203.0.113.11:8080/client/index.jsp";
	private static SalamanderManager instance = null;	
	
	private static final int ACTIVITY_1 = 13; // 活动一ID
	private static final int ACTIVITY_2 = 17; // 活动二ID
	private static String MAC = "";
	private static GameClient client;
	
	/**
	 * Written only by the activity-list handler and read by getGameActivity.
	 */
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();
	
	public static SalamanderManager getInstance(Context context) {
		if (instance == null) {
			instance = new SalamanderManager();
			client = GameClient.getInstance().init(URL, null);
			// 初始化处理模块
			instance.initAction();
		}
		return instance;
	}
	
	/**
	 * Neither channelId nor appVersion reaches the client; the request is sent without arguments.
	 */
	public void getAllActivityList(String channelId, String appVersion) {
		client.getAllActivityList();
	}
	
	/**
	 * Expects a non-null activity, since each field is read from it straight away.
	 */
	public void doActivity(GameActivity gameActivity) {
		String title = gameActivity.getTitle(); // 标题
		String content = gameActivity.getContent(); // 内容
		String g1 = gameActivity.getG1();
		System.out.println(title);
		System.out.println(content);
		System.out.println(g1);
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
				// The map is cleared before refilling, so it always mirrors the most recent list;
				// if two activities share a type, the later one is kept.
				activityMap.clear();
				for (GameActivity gameActivity : gameActivities) {
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					System.out.println(gameActivity.getG1());
					System.out.println(gameActivity.getRewardInfoList());
					System.out.println(gameActivity.getCount());
					gameActivity.getEndDate();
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
		SalamanderManager manager = SalamanderManager.getInstance(null);
		// Only sends the request; activities are printed when the handler receives the response.
		manager.getAllActivityList("1233","123");
	}
}
