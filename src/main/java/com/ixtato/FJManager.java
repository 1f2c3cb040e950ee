/*
 * Handles friend, rank, nickname and per-user server-data requests for an Android game through the
 * shared GameClient. getInstance takes a Context. On first use it initialises the client with the
 * fixed URL and that context, then registers every reply callback through initAction before
 * returning. Request methods forward straight to the client; the answers arrive later in the
 * registered callbacks, which only print them. main shows the needed order: set client info, log
 * in, wait, update the server data, wait, then read it back with the logged-in user's id.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserServerData;
import com.ixtato.pojo.rank.UserRankPoint;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.pojo.system.AddFriendSystemInfo;

import java.util.List;

public class FJManager {
	private static final String URL = "http://192.168.1.42:8080/GameServer/client/index.jsp";
	
	private static GameClient client;
	
	private static FJManager instance = null;
	
	/**
	 * The Context matters only on the first call; later calls return the existing instance and
	 * ignore the context passed.
	 */
	public static FJManager getInstance(Context context){
		if(instance==null){
			instance = new FJManager();
			client = GameClient.getInstance().init(URL, context);
			instance.initAction();
		}
		return instance;
	}
	
	
	public void getUserServerInfo(int userId){
		client.getUserServerInfo(userId);
	}
	
	
	
	public void updateUserServerInfo(String login,String props,String checkpoint,String achievement){
		client.updateUserServerInfo(login, props, checkpoint, achievement);
	}
	
	
	
	public void addFriend(int userId){
		client.addFriend(userId);
	}
	
	
	public void login(){
		client.loginMac();
	}

	
	
	/**
	 * Reads whatever user the client currently holds, so it is filled only once login has
	 * succeeded.
	 */
	public User getUser(){
		return client.getUser();
	}
	
	
	public void  confirmAddFriend(int friendId,boolean isAgree){
		client.confirmAddFriend(friendId, isAgree);
	}
	
	
	public void deleteFriend(int friendId){
		client.deleteFriend(friendId);
	}
	
	
	
	public void initAction(){
		// callBack_SystemInfo is called again at the end of this method, with a handler that
		// prints every message's content.
		client.callBack_SystemInfo(new ISystemInfoDo() {
			
			@Override
			public void doSystemInfo(AbstractSystemInfo systemInfo) {
				// Only add-friend system messages are handled here; other system info types
				// produce no output.
				if(systemInfo instanceof AddFriendSystemInfo){
					AddFriendSystemInfo asi = (AddFriendSystemInfo)systemInfo;
					System.out.println("收到添加好友消息请求:"+asi.getFriendId());
				}
			}
		});
		
		
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginTime) {
				// Success here needs a positive login time, so 0 and negative values print nothing.
				if(loginTime>0){
					System.out.println("登陆成功");
					System.out.println(getUser().toString());
				}
			}
		});
		
		client.callBack_getUserServerInfo(new IUserServerDataDo() {
			
			@Override
			public void doGetUserData(UserServerData serverData) {
				System.out.println(serverData.toString());
			}
		});
		
		client.callBack_AddFriend(new IAddFriendDo() {
			
			@Override
			public void doAddFriendDo(int returnCode) {
				System.out.println("returnCode:"+returnCode);
			}
		});
		
		
		client.callBack_DeleteFriend(new IDeleteFriendDo() {
			
			@Override
			public void doDeleteFriend(int returnCode) {
				System.out.println("删除好友:"+returnCode);
			}
		});
		
		client.callBack_ConfirmAddFriend(new IConfirmAddFriendDo() {
			
			@Override
			public void doConfirmAddFriend(int returnCode, String errorMsg) {
				System.out.println("doConfirmAddFriend :returnCode:"+returnCode + " "+errorMsg);
			}
		});
		
		client.callBack_getRankList(new IGetRankingDo() {
			
			@Override
			public void doGetRanking(List<UserRankPoint> rankList) {
				// size() is read before the loop, so the list must be non-null; an empty list
				// prints only a size of 0.
				System.out.println("--size:"+rankList.size());
				for(UserRankPoint userRankPoint : rankList){
					System.out.println(userRankPoint.toString());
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
		
		// Friend-rank replies are printed the same way as the global rank list.
		client.callBack_getFriendRankList(new IGetFrinedRankListDo() {
			
			@Override
			public void doGetRanking(List<UserRankPoint> rankList) {
				System.out.println("--size:"+rankList.size());
				for(UserRankPoint userRankPoint : rankList){
					System.out.println(userRankPoint.toString());
				}
			}
		});

		// Nickname changes reuse the ICompleteInfoDo callback type but are registered through
		// callBack_UpdateNickName, apart from the completeInfo path.
		client.callBack_UpdateNickName(new ICompleteInfoDo() {
			
			@Override
			public void doCompleteInfo(int returnCode) {
				System.out.println("UpdateNickName"+returnCode);
			}
		});
		
		
		client.callBack_SystemInfo(new ISystemInfoDo() {
			
			@Override
			public void doSystemInfo(AbstractSystemInfo systemInfo) {
				System.out.println(systemInfo.getContent());
			}
		});
	}
	
	
	
	public void submitRankPoint(int matchType,int point,int userType){
		client.submitRankPoint(matchType, point, userType);
	}
	
	
	
	public void getRankList(int matchType){
		client.getRankList(matchType);
	}
	
	
	
	public void getFriendRankList(int matchType){
		client.getFriendRankList(matchType);
	}
	
	
	
	public void updateNickName(String nickName){
		client.updateNickName(nickName);
	}
	
	
	
	public static void main(String[] args) throws InterruptedException {
		
		FJManager manager = getInstance(null);
		
		// setInfo is called on the static client directly, after callbacks are registered and
		// before login.
		client.setInfo("four", 1046, 1000);

		manager.login();
		
		
		// Replies are asynchronous, so the sleeps give login time to finish before server data is
		// written. Without them, getUser below could still be empty.
		Thread.sleep(3000);
		
		
		manager.updateUserServerInfo("hello", "world", "abc", "and");
		Thread.sleep(3000);
		// The user id comes from the user that login set on the client, so this read must follow a
		// successful login.
		manager.getUserServerInfo(manager.getUser().getId());
	} 
}
