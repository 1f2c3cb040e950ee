/*
 * Forwards ranking, friend, chat, activity and purchase requests for a shooting game to the shared
 * GameClient. getInstance creates the singleton, initialises the client with the fixed URL and no
 * context, and calls initAction right away, so callers never register callbacks themselves. Each
 * request method passes its arguments on, adding CHANNEL_ID where the server call takes it.
 * Replies arrive later in the registered callbacks, which print them. The User that getUser
 * returns belongs to the client, and the login callback stamps GAME_ID on it.
 */
package com.ixtato;

import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.pojo.Friend;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;
import com.ixtato.pojo.activity.GameActivity;

import java.util.Date;
import java.util.List;

public class CsRankingManager {
	private static CsRankingManager instance = null;
	private static final int GAME_ID = 301;
	private static String URL = "http://192.168.1.58:8080/GameServer/client/index.jsp";	
	private static int CHANNEL_ID = 6868;	
	private static GameClient client;
	
	public static CsRankingManager getInstance(){
		if(instance==null){
			instance =new CsRankingManager();
			client= GameClient.getInstance().init(URL,null);
			instance.initAction();
		}
		return instance;
	}
	
	
	public void loginGame(){
		client.loginMac();
	}
	
	public User getUser(){
		return client.getUser();
	}
	
	public void getChat(int receiveId,String content){
		client.sendChat(receiveId, content);
	}
	
	
	
	public void submitPoint(int headShot,int hitRate,int combat,int regionId){
		client.sumitCsPoint(headShot, hitRate, combat, regionId);
	}
	//排行榜
	public void showRanking(int regionId){
		client.showRanking();
	}
	
	//修改昵称
	public void changeNickName(String nickName){
		// Only the nickname varies here; the other completeInfo arguments are fixed at 0, 18 and
		// empty strings. The reply goes to the CompleteInfo callback, which prints the new
		// nickname when the return code is 1.
		client.completeInfo(nickName, 0, 18, "", "", "", "");
	}
	
	
	//获取对手列表
	public void getRivalList(int headShot,int hitRate,int combat,int guns){
		client.getRivalList(headShot,hitRate,combat,guns,CHANNEL_ID);
	}
	
	//submitPvp
	public void submitPvp(int headShot,int hitRate,int combat,int guns,int rivalId,int place,int regionId,int pvpResults){
		 client.submitCsPvp(headShot, hitRate, combat, guns, rivalId, place, regionId, pvpResults, CHANNEL_ID);
	}
	
	//领取奖励按钮
	public void getReward(int regionId){
		client.csReward(regionId, CHANNEL_ID);
	}
	
	
	public void loginOut(){
		User user = client.getUser();
		// Logout is sent only while the client holds a user, so calling this before any login does
		// nothing.
		if(user!=null){
			System.out.println("退出---");
			client.loginOut();
		}
	}
	
	public void getFriendList(){
		client.getFriendList();
	}
	
	public void doRanking(String msg, UserGamePoint matchData, List<UserGamePoint> matchList){
		
	}
	
	
	public void getAllActivityList() {
		client.getAllActivityList();
	}

	/**
	 * Prints the activity's title and content, and its G1 field, which is read as the reward list.
	 */
	public void doActivity(GameActivity gameActivity) {
		String title = gameActivity.getTitle();
		String content = gameActivity.getContent();
		String rewardList = gameActivity.getG1();
		System.out.println(title);
		System.out.println(content);
		System.out.println(rewardList);
	}
	
	
	public void getFriedTop(){
		// getFriedTop and submitFried make the same client call and differ only in the second
		// argument: 0 here, the caller's pvpHit in submitFried.
		client.getCsFriedNianTop(1, 0);
	}
	
	public void submitFried(int pvpHit){
		client.getCsFriedNianTop(1, pvpHit);
	}
	public void csBuyItem(int pack){
		client.csBuyItem("123", pack);
	}
	
	public void initAction(){
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginTime) {
				// A login time of -1 skips the success path. Any other value is read as epoch
				// milliseconds for the server time, and GAME_ID is set on the user before
				// printing.
				if(loginTime!=-1){
					client.getUser().setGameId(GAME_ID);
					User user = client.getUser();
					Date serverTime = new Date(loginTime);
					System.out.println(serverTime+"登陆成功");
					System.out.println(user.toString());
				}
			}
		});
		
		client.callBack_getFriendList(new IFriendsListDo() {
			
			@Override
			public void doFriendsList(List<Friend> friendList) {
				// Iterating needs a non-null list; each Friend's nested user supplies the nickname
				// that is printed.
				for(Friend f:friendList){
					System.out.println(f.getFriend().getNickname());
				}
			}
		});
			
		
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			
			@Override
			public void doCompleteInfo(int returnCode) {
				// Only return code 1 is treated as success; any other code produces no output.
				if(returnCode==1){
					System.out.println("改变成---");	
					System.out.println(client.getUser().getNickname());
				}
			}
		});
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int messageId) {
			}
		});

		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
			}
		});
		

	}

}
