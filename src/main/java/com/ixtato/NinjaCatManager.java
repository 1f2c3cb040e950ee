/*
 * Wraps a game client for one game behind a lazily created single instance. getInstance points the
 * client at a fixed server address and registers every response handler once. The public methods
 * only send requests; each result arrives later through the matching handler, which prints it or
 * stores it. getGameActivity reads only what the activity-list handler last stored, so it finds
 * nothing until a getAllActivityList response has been handled. main shows the expected order:
 * getInstance, setInfo, loginGame, a wait, then a profile change.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;
import com.ixtato.pojo.activity.GameActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 忍者猫
 *
 */
public class NinjaCatManager {

	private static final String URL = "http://203.0.113.10:86/client/index.jsp";
	private static NinjaCatManager instance = null;
	
	private static final int ACTIVITY_1 = 24; // 活动一ID
	private static int GAME_ID = 0;
	private static int APP_ID = 0;
	private static GameClient client;
	
	/**
	 * Activities from the latest list response, keyed by their type; filled only by the
	 * activity-list handler in initAction.
	 */
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();
	
	public static NinjaCatManager getInstance(Context context) {
		if (instance == null) {
			instance = new NinjaCatManager();
			// The client must be assigned before initAction runs, because initAction registers
			// every handler through it.
			client = GameClient.getInstance().init(URL, null);
			// 初始化处理模块
			instance.initAction();
		}
		return instance;
	}
	
	/**
	 * 登陆游戏
	 */
	public void loginGame() {
		client.loginMac();
	}
	
	/**
	 * 获取用户信息
	 */
	public User getUser() {
		return client.getUser();
	}
	
	/**
	 * 提交分数
	 * @param point
	 */
	public void submitPoint(int point) {
		client.sumitGamePoint(point);
	}
	
	/**
	 * 获取排行榜
	 */
	public void showRanking() {
		client.showRanking();
	}
	
	/**
	 * 修改昵称
	 * @param nickName
	 */
	public void changeNickName(String nickName) {
		// Per the parameter order given in main, this sends the nickname with sex 0, job 18 and
		// empty strings for email, alias, enter point and serial number; the result arrives in the
		// doCompleteInfo handler.
		client.completeInfo(nickName, 0, 18, "", "", "", "");
	}
	
	/**
	 * 获取所有活动
	 */
	public void getAllActivityList() {
		client.getAllActivityList();
	}
	
	/**
	 * 获取游戏活动
	 * @param type
	 * @return
	 */
	public GameActivity getGameActivity(int type) {
		// Returns null when no activity of that type was in the last list handled, or before any
		// list has arrived.
		return activityMap.get(type);
	}
	
	/**
	 * 玩家退出
	 */
	public void loginOut() {
		// Without a held user there is nothing to log out, so no request is sent.
		User user = client.getUser();
		if (user == null ) {
			return;
		}
		System.out.println("退出---");
		client.loginOut();
	}
	
	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_LoginMac(new ILoginMacDo () {
			/**
			 * 登陆成功
			 */
			public void doLoginMac(long loginDate) {
				// A login time of -1 is given no action; any other value is taken as a login time
				// in milliseconds since the epoch, since that is what new Date(long) expects.
				if (loginDate == -1) {
				}else{
					// Tags the logged-in user with this manager's GAME_ID, which is 0 here.
					client.getUser().setGameId(GAME_ID);
					User user = client.getUser();
 					Date date  = new Date(loginDate); // 登陆时间返回
 					System.out.println(date + "登陆成功");
 					System.out.println(user.toString());
				}
			}
		});
		
		/**
		 * 提交分数返回
		 */
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			public void doSumitGamePoint(int place) {
				System.out.println("我的排名:"+place);
			}
		});
		
		/**
		 * 排行榜返回
		 */
		client.callBack_ShowRanking(new IShowRankingDo() {
			public void doShowRanking(String myOrder, List<UserGamePoint> topList) {
				// Any exception while printing is swallowed, for example a NullPointerException
				// from a null topList, so the handler just returns.
				try {
					System.out.println("我的名次:"+myOrder);
					for (UserGamePoint userGamePoint : topList) {
						System.out.println("争霸赛排行:"+userGamePoint.toString());
					}
				} catch (Exception e) {
				}
			}
		});
		
		/**
		 * 更变昵称返回
		 */
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			public void doCompleteInfo(int returnCode) {
				// Only return code 1 prints the new nickname; any other code is ignored.
				if (returnCode == 1) {
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
				}
			}
		});
		
		/**
		 * 获取所有活动返回
		 */
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			public void doGameActities(List<GameActivity> gameActivities) {
				// Clearing first drops activities absent from the newest list; with two activities
				// of the same type, the later one in the list wins.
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
	
	public static void main(String[] args) throws InterruptedException {
		NinjaCatManager manager = NinjaCatManager.getInstance(null);
		// Client info is set before loginGame so the login request carries it.
		client.setInfo("123424", 1035, 1);
		manager.loginGame();
		// Login completes asynchronously, so this pauses ten seconds to let the login handler run
		// before the nickname request is sent.
		Thread.sleep(10000);
		/**修改昵称String newAlias, int sex , int job, String emailAddress, String alias, String enterPoint, String serialNo**/
		client.completeInfo("你呀", 1, 1, "", "", "", ""); 
	}
}
