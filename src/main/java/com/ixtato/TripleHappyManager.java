/*
 * Connects a match-three game to its server: sign-in, sharing, periodic and per-round data
 * updates, full data fetch and an activity list. Each request method forwards MAC, GAME_ID,
 * GAME_VERSION_CODE and the caller's channelId to the client, often with a mode code that selects
 * the operation. getInstance builds the single manager, initializes the client against a fixed
 * address and registers the handlers. Responses come back only through those handlers, which print
 * them; the activity handler also stores activities in activityMap by type id for getGameActivity.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.pojo.GameActivity;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.pojo.SXSignUpInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 开心三消
 * 
 *
 */
public class TripleHappyManager {
	
	private static final int GAME_ID = 1032;
	private static final String SHARE_SAVE = "0";	//保存分享
	private static final String SHARE_CHECK = "1";	//查询当天是否保存
	private static final String SIGN_UP_A = "0";	//签到1，获得物品
	private static final String SIGN_UP_B = "1";	//签到2，只签到不获得物品
	private static final String SIGN_UP_C = "2";	//查询服务器是否有奖励物品
	private static final String SIGN_UP_D = "3";	//查询服务器当前签到信息
	private static String MAC = "";
	private static String GAME_VERSION_CODE = "";
	private static String URL = "http://203.0.113.12:1286/GameServer/client/index.jsp";	//正式地址
	private static TripleHappyManager instance = null;	
	private static GameClient client;
	public static final boolean isFinalIp = true;
	/**
	 * Filled only by the new-style activity handler, keyed by getTypeId rather than getType.
	 */
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();
	
	public static TripleHappyManager getInstance(Context context) {
		if (instance == null) {
			instance = new TripleHappyManager();
			client = GameClient.getInstance().init(URL, null);
			// 初始化处理模块
			instance.initAction();
		}
		return instance;
	}
	
	/**
	 * The four sign methods send the same request and differ only in the mode code; every reply
	 * arrives in the doSignUpSx handler.
	 */
	public void sign(String channelId) {
		client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SIGN_UP_A);
	}
	
	public void addSign(String channelId) {
		client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SIGN_UP_B);
	}
	
	public void prepareSign(String channelId) {
		client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SIGN_UP_C);
	}
	
	public void signInfo(String channelId) {
		client.signUpSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SIGN_UP_D);
	}
	
	//	金币，铜板，道具，红心，(彩虹，东风，地震，超级消除，定时炸弹，锤子，魔法棒，加五步，刷星星，消除任意类型，消除指定类型)
	public void regularUpdateSx(String channelId, int physical, int gold, int[] props, int pebbel) {
		// The values are passed straight through; the layout of props follows the list in the
		// comment above.
		client.regularUpdateSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, physical, gold, props, pebbel);
	}
	
	public void smitImpInfoSx(String channelId, int[] info) {
		// info goes through unchanged, and the reply is printed by the per-round update handler.
		client.smitImpInfoSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, info);
	}
	
	public void getAllInfoSx(String channelId) {
		client.getAllInfoSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId);
	}
	
	public void shareSx(String channelId) {
		// shareSx and isShareSx send the same request and differ only in the mode code; the
		// doShareSx handler prints the returned status.
		client.shareSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SHARE_SAVE);
	}
	
	public void isShareSx(String channelId) {
		client.shareSx(MAC, GAME_ID, GAME_VERSION_CODE, channelId, SHARE_CHECK);
	}
	
	public void getAllActivitysNew(String channelId) {
		// Uses the new activity request, whose reply reaches the doAllActivityListNew handler.
		client.getAllActivityListNew(MAC, channelId, GAME_ID, GAME_VERSION_CODE);
	}
	
	/**
	 * Returns null for a type id not yet received.
	 */
	public GameActivity getGameActivity(int type) {
		return activityMap.get(type);
	}
	
	
	public void initAction() {
		
		client.doAllActivityListNew(new ActivityDao() {
			
			@Override
			public void doAllActivitys(List<GameActivity> activitys) {
				// A null or empty list leaves the map untouched, and a non-empty one only adds or
				// overwrites entries without clearing; so if a list holds types 1 and 2 and the
				// next holds only 2, type 1 is still returned.
				if(activitys!=null&&activitys.size()>0){
					System.out.println("activity size is "+activitys.size());
					for (GameActivity ga : activitys) {
						System.out.println(ga.toString());
						activityMap.put(ga.getTypeId(), ga);
					}
				}else{
					System.out.println("activity list is null");
				}
				
			}
		});
		
		client.doShareSx(new SXShareDo() {
			
			@Override
			public void doShareSx(boolean status) {
				System.out.println("分享："+status);
			}
		});
		
		client.doSignUpSx(new SXSignUpDo() {
			
			@Override
			public void doSignUpSx(int status, int totalDays, SXSignUpInfo signUpInfo) {
				System.out.println("status is: "+status);
				System.out.println("totalDays is: "+totalDays);
				// signUpInfo is dereferenced directly, so a null value would throw here.
				System.out.println("clent info is: "+signUpInfo.toString());
			}
		});
		
		client.doRegularUpdateSx(new SXRegularUpMessageDo() {
			
			@Override
			public void regularUpdateSx(String msg) {
				System.out.println("定时更新三消："+msg);
			}
		});
		
		client.doSmitImpInfoSx(new SXSmitImpInfoMessageDo() {
			
			@Override
			public void smitImpInfoSx(String msg) {
				System.out.println("每局更新三消："+msg);
			}
		});
		
		client.doGetAllInfoSx(new SXGetAllInfoMessageDo() {
			
			@Override
			public void getAllInfoSx(SXGetAllInfoMessage message) {
				System.out.println(message.toString());
			}
		});

		//网络异常现实框
		client.doNetWorkError(new INetworkErrorDo() {
			public void doNetworkError(int messageId) {
				System.out.println(messageId);
			}
		});
		
		// 断线重连（待处理）
		client.callBack_Dropped(new IDroppedDo() {
			public void doDropped() {
			}
		});
	}
	
	public static void main(String[] args) throws InterruptedException {
		TripleHappyManager manager = TripleHappyManager.getInstance(null);	
		int[] info = new int[]{1,2,3,10,11};
		manager.initAction();
		// Pauses briefly before the final print; none of the request methods is called here.
		Thread.sleep(300);
		System.out.println("*******************************");
	}
}
