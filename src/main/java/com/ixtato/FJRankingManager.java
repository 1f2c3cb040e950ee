/*
 * Sends score, ranking, nickname, sign-up and logging requests for a ranking game through the
 * shared GameClient. Unlike the other managers, getInstance does not register callbacks, so
 * initAction must run before login, as main does. Each showRanking overload registers its own
 * show-ranking callback immediately before sending the request. The first overload splits the
 * reply into country and area boards and hands them to doRanking. loginOut clears the singleton,
 * so the next getInstance builds a new manager and initialises the client again.
 */
package com.ixtato;

import com.ixtato.common.MessageConstant;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.pojo.SignUpInfo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FJRankingManager {
	private static final String URL  = "http://203.0.113.10:8080/client/index.jsp";
	
	private static final int GAME_ID = 100;
	
	private static final String login_version = "fj_english_0";
	
	private static final String version = "1.0";
	
	private static FJRankingManager instance = null;
	
	private static GameClient client;
	
	public static FJRankingManager getInstance(){
		if(instance==null){
			instance =new FJRankingManager();
			client = GameClient.getInstance().init(URL, null);
		}
		return instance;
	}
	
	public void loginGame(String Mac,String phoneType){
		client.loginMac();
	}
	
	public void submitPoint(int point){
		client.sumitGamePoint(point);
	}
	
	public void showRanking(){
		client.callBack_ShowRanking(new IShowRankingDo() {
			
			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				// msg must hold at least three colon-separated fields, or indexing throws
				// ArrayIndexOutOfBoundsException. For example, "5:2:East" gives country place "5",
				// area place "2" and region "East".
				String countryPlace = msg.split(":")[0];
				String areaPlace = msg.split(":")[1];
				String regionName = msg.split(":")[2];
				List<UserGamePoint> countryList = new ArrayList<UserGamePoint>();
				List<UserGamePoint> areaList = new ArrayList<UserGamePoint>();
				// An empty list skips all output and doRanking. A non-empty list needs at least
				// two entries, because index 1 is read.
				if(!rankingList.isEmpty()){
					// The first two entries are treated as the player's own country and area
					// records; the boards start at index 2.
					UserGamePoint countryData = rankingList.get(0);
					UserGamePoint areaData = rankingList.get(1);
					boolean isEnd = false;
					// Entries go to countryList until the first userId of -1 or until 10 entries
					// are collected; after that they go to areaList. The marker itself is dropped.
					// Example: 3 country entries, the marker, then 4 more give lists of 3 and 4.
					// With no marker, 15 entries split 10 and 5.
					for(int i=2;i<rankingList.size();i++){
						UserGamePoint ugp = rankingList.get(i);
						// Only the first -1 is skipped; once the split has happened, any later -1
						// entry is kept in areaList.
						if(!isEnd&&ugp.getUserId()==-1){
							isEnd = true;
							continue;
						}
						if(!isEnd&&countryList.size()>=10){
							isEnd = true;
						}
						if(isEnd){
							areaList.add(ugp);
						}else{
							countryList.add(ugp);
						}
					}
					
					System.out.println("所在地："+regionName);

					System.out.println("国家");
					for(UserGamePoint userGamePoint : countryList){
						System.out.println(userGamePoint.toString());
					}
					System.out.println("我的国家排名"+countryPlace+countryData.toString());
					System.out.println("地区");
					for(UserGamePoint userGamePoint : areaList){
						System.out.println(userGamePoint.toString());
					}
					System.out.println("我的地区排名"+areaPlace+areaData.toString());
					// doRanking is the hook that receives the split boards and the player's
					// places; its body here is empty.
					doRanking(regionName,areaList,areaPlace,areaData,countryList,countryPlace,countryData);
				}
			}
		});
		client.showRanking();
	}
	
	
	public void submitPoint(int gameId,int points){
		client.sumitGamePoint(points);
	}
	
	/**
	 * This overload prints every entry unsplit and never reads msg.
	 */
	public void showRanking(int gameId){
		client.callBack_ShowRanking(new IShowRankingDo() {
			
			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				System.out.println("争霸赛----------");
				for(int i=0;i<rankingList.size();i++){
					System.out.println(rankingList.get(i).toString());
				}
			}
		});
		client.showRanking();
	}
	
	
	public void changeNickName(String nickName){
		// Confirmation arrives at the CompleteInfo callback, which prints the new nickname on
		// return code 1.
		client.completeInfo(nickName, 0, 18, "", "", "", "");
	
		new Thread(){
			@Override
			public void run() {
				
			}
		}.start();
	}
	
	public void loginOut(){
		User user = client.getUser();
		if(user!=null){
			System.out.println("退出---");
			client.loginOut();
			// Clearing the instance only after a logout means the next getInstance re-runs client
			// init. initAction must then be called again on the new manager.
			instance = null;
		}
	}
	
	
	public void doRanking(String regionName, List<UserGamePoint> areaList,String areaPosition,UserGamePoint areaGamePoint,List<UserGamePoint> countryList,String countryPosition,UserGamePoint countryGamePoint){
		
	}
	
	//注册用户
	public void signUp(){
		client.signUp();
	}

	
	public void initAction(){
		client.callBack_LoginMac(new ILoginMacDo() {
			
			@Override
			public void doLoginMac(long loginTime) {
				// A login time of -1 skips the success path. Other values are read as epoch
				// milliseconds for the server time.
				if(loginTime!=-1){
					User user = client.getUser();
					Date serverTime = new Date(loginTime);
					System.out.println(serverTime+"登陆成功");
					System.out.println(user.toString());
				}
			}
		});
		
		client.callBack_SubmitFJPoint(new ISubmitFJPointDo() {
			
			@Override
			public void doFJPoint(String msg) {
				System.out.println("普通--：-"+msg);
			}
		});
		
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			
			@Override
			public void doSumitGamePoint(int place) {
				System.out.println("争霸赛---："+place);
			}
		});
		
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			
			@Override
			public void doCompleteInfo(int returnCode) {
				if(returnCode==1){
					System.out.println("改变成---");	
					System.out.println(client.getUser().getNickname());
				}
			}
		});
		
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int messageId) {
				// Heartbeat failures are filtered out, so only other failed messages print the
				// warning.
				if(messageId!=MessageConstant.HEART_BEAT_MSG){
					System.out.println("网络异常！！");
				}
			}
		});

		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
			}
		});
		
		client.callBack_SignUp(new ISignUpDo() {
			
			@Override
			public void doSignUp(SignUpInfo info) {
				System.out.println(info.getGameId()+"  "+info.getContinueNum()+"  "+info.getTotalNum()+"  "+info.isGetGift());
			}
		});

	}
	
	
	public void logAction(String action,String param,String log){
		client.logAction(action, param, log);
	}
	
	

	
	public static void main(String[] args) throws InterruptedException {
		FJRankingManager manager = getInstance();
		manager.initAction();
		manager.loginGame("460036240954300n2", "i9100");
		// The ten-second wait lets the login reply arrive before points are submitted.
		Thread.sleep(10000);
		manager.submitPoint(3861, 44);
	}
}
