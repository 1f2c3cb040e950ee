/*
 * Caches the latest activity list for a fishing game and serves activities by type, with an extra
 * device check for the data-gift activity. getInstance initialises the shared client with a
 * context and registers callbacks. getAllActivityList sends the request, and its callback rebuilds
 * activityMap, which getGameActivity then reads. Until that reply arrives, getGameActivity returns
 * null for every type.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.common.MessageConstant;
import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.pojo.activity.GameActivity;
import com.ixtato.util.ClientUtil;

import java.util.HashMap;
import java.util.List;

public class FishGameManager {
	public static final int ACTIVITY_GIFT_FLOW = 27;
	
	private static final String URL = "http://203.0.113.20:86/client/index.jsp";
	
	private static GameClient client;
	
	private static FishGameManager instance = null;
	
	private static int GAME_ID = 1035;
	
	/**
	 * Keyed by activity type, so a later activity with the same type in one reply replaces the
	 * earlier one.
	 */
	private HashMap<Integer,GameActivity> activityMap = new HashMap<Integer,GameActivity>();
	
	public static FishGameManager getInstance(Context context) {
		if (instance == null) {
			instance = new FishGameManager();
			client = GameClient.getInstance().init(URL, context);
			instance.initAction();
		}
		return instance;
	}
	
	public void getAllActivityList() {
		client.getAllActivityList();
	}
	
	//流量的时候需要做判断   如果没有这个手机卡或不支持，不显示这个活动
	public GameActivity getGameActivity(int type){
		// For the gift-flow type, null is returned when the device has no readable phone number or
		// its number type is 0, even if the server sent that activity.
		if(type==ACTIVITY_GIFT_FLOW){
			String phone = ClientUtil.getPhoneNumber(client.getContext());
			if(phone==null||phone.isEmpty()||ClientUtil.getPhoneNumberType(client.getContext())==0){
				return null;
			}
		}
		return activityMap.get(type);
	}
	
	
	
	/**
	 * Sends phoneNum followed by "#" and the SIM's operator type. The reply is printed by the
	 * doGifgFlow callback.
	 */
	public void moblieGiftFlow(String phoneNum){
		int type = ClientUtil.getPhoneNumberType(client.getContext());
		client.giftFlow(phoneNum+"#"+type);
	}
	
	
	
	public void initAction(){
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			
			@Override
			public void doGameActities(List<GameActivity> gameActivities) {
				// Clearing first means activities missing from the newest reply disappear instead
				// of lingering from an older list.
				activityMap.clear();
				for(GameActivity gameActivity:gameActivities){
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					gameActivity.getEndDate();
				}
			}
		});
		
		
		client.doGifgFlow(new IGiftFlowDo() {
			
			@Override
			public void doGiftFlow(String msg) {
				System.out.println(msg);
			}
		});
		
		
		client.callBack_giftStage(new IGiftStageDo() {
			
			@Override
			public void doGiftStage(boolean ok, String msg) {
				System.out.println( "ok:"+ok+" msg:"+msg);
			}
		});
		
		
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int messageId) {
				// Heartbeat failures are ignored; any other failed message prints a warning.
				if(messageId!=MessageConstant.HEART_BEAT_MSG){
					System.out.println("网络异常！！");
				}
			}
		});

		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
				System.out.println("网络异常！！");
			}
		});


	}
	
	
	
	public static void main(String[] args) throws InterruptedException {
		FishGameManager manager = getInstance(null);
		// main passes a null context, so only calls that do not read the client's context fit this
		// path.
		client.setInfo("1234224", GAME_ID, 7588);
		manager.getAllActivityList();
	}
	
}
