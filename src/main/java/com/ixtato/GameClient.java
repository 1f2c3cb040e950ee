/*
 * Provides one shared client that turns game calls into request messages and passes them to
 * NewHttpClientManager with sendMsg or sendAsyncMsg. The callBack_ and do methods store reply
 * handlers on the shared instance of the matching action class. init must run before any send: it
 * fills messageMap from MessageNum, takes the HTTP manager, and fills MAC, GAME_ID, APP_ID, phone
 * model, version and URL from the Context. Many requests read the logged-in user set through
 * setUser; when it is null they send loginMac instead and drop the request, so the caller repeats
 * it after login. loginOut clears the managers' caches, shuts the HTTP manager down and resets
 * user and messageMap.
 */
package com.ixtato;

import android.content.Context;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
import com.ixtato.action.activity.GameActivityHolidayMessageAction;
import com.ixtato.action.activity.GameActivityPhoneMessageAction;
import com.ixtato.action.ad.PushAdMessageAction;
import com.ixtato.action.chat.SendChatMessageAction;
import com.ixtato.action.cs.CsBuyItemMessageAction;
import com.ixtato.action.cs.CsPvpMessageAction;
import com.ixtato.action.cs.CsRankingMessageAction;
import com.ixtato.action.cs.CsRewardMessageAction;
import com.ixtato.action.cs.FriedNianMessageAction;
import com.ixtato.action.exchange.ExchangeMessageAction;
import com.ixtato.action.friend.AddFriendMessageAction;
import com.ixtato.action.friend.ConfirmAddFriendMessageAction;
import com.ixtato.action.friend.DeleteFriendMessageAction;
import com.ixtato.action.friend.FindFriendMessageAction;
import com.ixtato.action.friend.FriendsListMessageAction;
import com.ixtato.action.friend.RandomFriendMessageAction;
import com.ixtato.action.newrank.GetFriendRankListMessageAction;
import com.ixtato.action.newrank.GetRankTopMessageAction;
import com.ixtato.action.newrank.GetRankingMessageAction;
import com.ixtato.action.ranking.CyberMessageAction;
import com.ixtato.action.ranking.ShowRankingMessageAction;
import com.ixtato.action.ranking.SumitGamePointMessageAction;
import com.ixtato.action.system.NetworkErrorMessageAction;
import com.ixtato.action.system.ServerTimeMessageAction;
import com.ixtato.action.system.SystemMessageAction;
import com.ixtato.action.task.TaskMessageAction;
import com.ixtato.action.user.AlterMessageAction;
import com.ixtato.action.user.CompleteInfoMessageAction;
import com.ixtato.action.user.GetFriendServerInfoMessageAction;
import com.ixtato.action.user.HeartbeatMessageAction;
import com.ixtato.action.user.LoginMACMessageAction;
import com.ixtato.action.user.SignUpMessageAction;
import com.ixtato.action.user.UserDetailMessageAction;
import com.ixtato.action.user.UserServerInfoMessageAction;
import com.ixtato.activity.action.ActivityMsgAction;
import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.client.CB_AsyncSendMsg;
import com.ixtato.client.NewHttpClientManager;
import com.ixtato.common.GameConstants;
import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.doAction.activity.GameActivityPhoneDo;
import com.ixtato.doAction.ad.INotificactionAdDo;
import com.ixtato.doAction.ad.IReceiveAdDo;
import com.ixtato.doAction.chat.ISendChatDo;
import com.ixtato.doAction.cs.CsBuyItemDo;
import com.ixtato.doAction.cs.ICsFriedNianDo;
import com.ixtato.doAction.cs.ICsPvpDo;
import com.ixtato.doAction.cs.ICsRewardDo;
import com.ixtato.doAction.cs.ICsRivalListDo;
import com.ixtato.doAction.exchange.IExchangeDo;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.ICityFriendDo;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.doAction.friend.IRandomFriendDo;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.doAction.newrank.IGetRankTopDo;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.doAction.ranking.ICyberDo;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.system.IServerTimeDo;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.doAction.task.ITaskListDo;
import com.ixtato.doAction.user.IAlterDo;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.IGetFriendServerInfoDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.action.GiftFlowMessageAction;
import com.ixtato.fish.action.GiftStageMessageAction;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.fish.message.GiftFlowMessage;
import com.ixtato.fish.message.GiftStageMessage;
import com.ixtato.manager.ChatManager;
import com.ixtato.manager.FriendsManager;
import com.ixtato.manager.GroupsManager;
import com.ixtato.manager.SystemInfoManager;
import com.ixtato.message.MessageNum;
import com.ixtato.message.activity.GameActivityHolidayMessage;
import com.ixtato.message.activity.GameActivityPhoneMessage;
import com.ixtato.message.ad.ClickAdMessage;
import com.ixtato.message.ad.PushAdMessage;
import com.ixtato.message.chat.SendChatMessage;
import com.ixtato.message.cs.CsBuyItemMessage;
import com.ixtato.message.cs.CsPvpMessage;
import com.ixtato.message.cs.CsRankingMessage;
import com.ixtato.message.cs.CsRewardMessage;
import com.ixtato.message.cs.FriedNianMessage;
import com.ixtato.message.exchange.ExchangeMessage;
import com.ixtato.message.friend.AddFriendMessage;
import com.ixtato.message.friend.ConfirmAddFriendMessage;
import com.ixtato.message.friend.DeleteFriendMessage;
import com.ixtato.message.friend.FindFriendMessage;
import com.ixtato.message.friend.FriendsListMessage;
import com.ixtato.message.friend.RandomFriendMessage;
import com.ixtato.message.newrank.GetFriendRankListMessage;
import com.ixtato.message.newrank.GetRankTopMessage;
import com.ixtato.message.newrank.GetRankingMessage;
import com.ixtato.message.newrank.SubmitPointMessage;
import com.ixtato.message.ranking.CyberMessage;
import com.ixtato.message.ranking.ShowRankingMessage;
import com.ixtato.message.ranking.SumitGamePointMessage;
import com.ixtato.message.system.LogActionMessage;
import com.ixtato.message.system.ServerTimeMessage;
import com.ixtato.message.task.TaskMessage;
import com.ixtato.message.user.CompleteInfoMessage;
import com.ixtato.message.user.GetFriendServerInfoMessage;
import com.ixtato.message.user.LoginMACMessage;
import com.ixtato.message.user.LoginOutMessage;
import com.ixtato.message.user.SignUpMessage;
import com.ixtato.message.user.UserDetailMessage;
import com.ixtato.message.user.UserServerInfoMessage;
import com.ixtato.mfnt.action.MfntGetPointAction;
import com.ixtato.mfnt.action.MfntGetRankListAction;
import com.ixtato.mfnt.action.MfntGetSignUpInfoAction;
import com.ixtato.mfnt.action.MfntSignUpAction;
import com.ixtato.mfnt.action.MfntSubmitPointAction;
import com.ixtato.mfnt.doAction.IGetPointDo;
import com.ixtato.mfnt.doAction.IGetRankListDo;
import com.ixtato.mfnt.doAction.IGetSignUpInfoDo;
import com.ixtato.mfnt.doAction.IMfntSignUpDo;
import com.ixtato.mfnt.doAction.ISubmitPointDo;
import com.ixtato.mfnt.message.MfntGetPoint;
import com.ixtato.mfnt.message.MfntGetRankList;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;
import com.ixtato.mfnt.message.MfntSignUpMessage;
import com.ixtato.mfnt.message.MfntSubmitPoint;
import com.ixtato.newfj.action.GetRandomNickNameMessageAction;
import com.ixtato.newfj.action.GetTaskListMessageAction;
import com.ixtato.newfj.action.SubmitTaskMessageAction;
import com.ixtato.newfj.doAction.IGetRandomNickNameDo;
import com.ixtato.newfj.doAction.IGetTaskListDo;
import com.ixtato.newfj.doAction.ISubmitTaskDo;
import com.ixtato.newfj.message.GetRandomNickNameMessage;
import com.ixtato.newfj.message.GetTaskListMessage;
import com.ixtato.newfj.message.SubmitTaskMessage;
import com.ixtato.pojo.User;
import com.ixtato.sanxiao.action.SXGetAllInfoMessageAction;
import com.ixtato.sanxiao.action.SXRegularUpMessageAction;
import com.ixtato.sanxiao.action.SXShareInfoMsgAction;
import com.ixtato.sanxiao.action.SXSmitImpInfoMessageAction;
import com.ixtato.sanxiao.action.SxSignUpMessageAction;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.message.SXRegularUpMessage;
import com.ixtato.sanxiao.message.SXShareInfoMsg;
import com.ixtato.sanxiao.message.SXSignUpMessage;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;
import com.ixtato.util.ClientUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供与服务器连接及发送消息的客户端
 */
public class GameClient{
	
	/**
	 * The single shared instance, created on the first getInstance call; init returns it as well.
	 */
	private static GameClient gameClient = null;
	//消息类型集合
	private Map<Integer, MessageNum> messageMap = new HashMap<Integer, MessageNum>();
	//登陆用户实体
	private User user = null;
	//http客户端连接
	private NewHttpClientManager httpManager = null;
	/**
	 * This class only stores this flag through setNewMessage and returns it through isNewMessage;
	 * no other method here reads or changes it.
	 */
	private boolean newMessage = false;
	//服务器响应客户端请求的地址
	private String URL = null;
	//MAC地址标识
	private String MAC = "";
	//游戏编号
	public int GAME_ID = 0;
	//渠道编号
	public int APP_ID = 0;
	//手机类型
	private String phoneType = "";
	//游戏版本
	private String GAME_VERSION = "";
	
	// 提供给SDK使用，以及UI等功能
	private Context mContext;	
	/**
	 * setUser rebuilds this from the User each time, so it stays in step with user; getUserInfo
	 * returns it.
	 */
	private BeanSimpleUser userinfo = null;	// 提供给SDK使用

	/**
	 * Returns the public GAME_ID field, which init sets to 1055 and which setInfo or setGAME_ID
	 * may replace later; the request builders read it directly or through this getter.
	 */
	public int getGAME_ID() {
		return GAME_ID;
	}
	/**
	 * A later init call overwrites this again with 1055, so call this after init for the value to
	 * last.
	 */
	public void setGAME_ID(int gAME_ID) {
		GAME_ID = gAME_ID;
	}
	/**
	 * The null check creates a GameClient only on the first call; every later call returns that
	 * same object.
	 */
	public static GameClient getInstance(){
		if(gameClient == null){
			gameClient = new GameClient();
		}
		return gameClient;
	}
	
	/**
	 * Indexes every MessageNum constant by its getMessageId value for getMessageNum; if two
	 * constants share an id, the later one in values() order wins, because HashMap.put replaces
	 * the earlier entry.
	 */
	public void loadMessage(){
		for(MessageNum message : MessageNum.values()) {
			messageMap.put(message.getMessageId(), message);
		}
	}

	/**
	 * Returns null for an id with no MessageNum, and for every id before loadMessage has run or
	 * after loginOut has cleared the map.
	 */
	public MessageNum getMessageNum(int messageId){
		return messageMap.get(messageId);
	}
	
	/**
	 * 获取用户信息
	 */
	public User getUser() {
		// Null until setUser stores a user, and null again after loginOut; many request methods
		// below test this to choose between sending and logging in.
		return user;
	}
	
	/**
	 * init overwrites all three of these values, so this call only takes effect when it is made
	 * after init.
	 */
	public void setInfo(String mac, int game_id, int appId) {
		this.MAC = mac;
		this.GAME_ID = game_id;
		this.APP_ID = appId;
	}
	
	/**
	 * 初始化游戏客户端
	 * @param URL 服务器响应客户端请求的地址
	 */
	public GameClient init(String URL, Context context) {
		// messageMap is filled first; every send below also depends on httpManager, which is only
		// assigned here, so init must run before any request.
		loadMessage();
		httpManager = NewHttpClientManager.getInstance();
		MAC = ClientUtil.getIMEI(context);
		// The game id is fixed at 1055 here, replacing any earlier setInfo or setGAME_ID value.
		GAME_ID = 1055;//固定的游戏编号
		APP_ID = ClientUtil.getAppId(context);//获取APPID
		phoneType = ClientUtil.getModel();
		// The version code is stored as text; for example code 12 becomes "12", which the login,
		// ranking and activity messages carry.
		GAME_VERSION = String.valueOf(ClientUtil.getVserionCode(context));
		mContext = context;
		// When a JVM system property named ixtato.server.url is set, its value takes priority over
		// the URL argument; otherwise the argument is kept.
		this.URL = System.getProperty("ixtato.server.url", URL);
		System.out.println("我的MAC:" + MAC);
		System.out.println("我的游戏id:" + GAME_ID);
		System.out.println("我的渠道id:" + APP_ID);
		System.out.println("URL:" + URL);
		// Returns the static shared instance, so a caller can chain
		// GameClient.getInstance().init(url, context).
		return gameClient;
	}
	
	/**
	 * 退出，清空当前的所有缓存资料
	 */
	public void quit(){
		// Clears the chat, friend, group and system info caches, then shuts down the shared HTTP
		// manager; user, messageMap and the stored settings stay as they are.
		ChatManager.getInstance().clear();
		FriendsManager.getInstance().clear();
		GroupsManager.getInstance().clear();
		SystemInfoManager.getInstance().clear();
		NewHttpClientManager.getInstance().shutdown();
	}
	
	/**
	 * 获取客户端连接的基本URL
	 */
	public String getURL() {
		// Null until init runs; uploadHeadImg reads the upload target from here.
		return URL;
	}
	
	/**
	 * Holds the Context kept by init; getFriendList reuses it to run init again when no user is
	 * set.
	 */
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * 获取当前客户端的MAC地址标识
	 */
	public String getMAC() {
		// Starts as an empty string and holds the result of ClientUtil.getIMEI after init, or
		// whatever setInfo stored last.
		return MAC;
	}
	
	public boolean isNewMessage() {
		return newMessage;
	}
	public void setNewMessage(boolean newMessage) {
		this.newMessage = newMessage;
	}
	
	//-----------------------------------------------------------------
	//以下为的函数用于发送消息到服务器
	
	/***********************************
	 * <br>类型:请求获得userId</br>
	 * <br>内容:发送客户端MAC地址至服务器中</br>
	 */
	public void loginMac(){
		// Identifies the device by MAC, game id, phone model and version and carries no user id,
		// so it works before any user is set; the many methods below that find user null call this
		// one.
		LoginMACMessage loginMACMessage = new LoginMACMessage();
		loginMACMessage.setMAC(MAC);
		loginMACMessage.setGameId(GAME_ID);
		loginMACMessage.setPhoneType(phoneType);
		loginMACMessage.setVersion(GAME_VERSION);
		httpManager.sendMsg(loginMACMessage);
	}
	
	// 登录【true为使用内部账号登录，false为使用原始的登录】
	public void loginMac(boolean use_inner_account, LorvoVia_LoginBean sdkloginbean) {
		// The login parameter starts empty; a non-null SDK login bean turns the inner-account flag
		// on, whatever the caller passed, and supplies its JSON form.
		String loginParam = "";
		// 传入登录信息时使用内部帐号登录
		if(sdkloginbean != null){
			use_inner_account = true;
			loginParam = sdkloginbean.toJsonString();
		}
		LoginMACMessage loginMACMessage = new LoginMACMessage();
		loginMACMessage.setMAC(MAC);
		loginMACMessage.setGameId(GAME_ID);
		loginMACMessage.setPhoneType(phoneType);
		loginMACMessage.setVersion(GAME_VERSION);
		// Unlike the no-argument loginMac, this also sends the inner-account flag and the login
		// parameter; with a null bean and a false flag they go out as false and empty.
		loginMACMessage.setUse_inner_account(use_inner_account);
		loginMACMessage.setLoginParam(loginParam);
		httpManager.sendMsg(loginMACMessage);
	}
	
	/**
	 * Registers the handler on the shared instance of LoginMACMessageAction; both loginMac
	 * overloads send the same LoginMACMessage type.
	 */
	public void callBack_LoginMac(ILoginMacDo action){
		LoginMACMessageAction.getInstance().setLoginMacDoImpl(action);
	}
	
	
	/***********************************
	 * <br>类型:上传头像</br>
	 * <br>内容:选择图片上传头像</br>
	 * <br>请求方式:POST</br>
	 */
	public void uploadHeadImg(File file){
		// Posts the file to the base URL from init; any exception from uploadFile is printed and
		// swallowed, so the caller gets no failure signal.
		String url = GameClient.getInstance().getURL();
		try {
			httpManager.uploadFile(url, NewHttpClientManager.HttpType.POST, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***********************************
	 * <br>类型:更新用户昵称</br>
	 */
	public void updateNickName(String nickName){
		// Reuses every other field of the current user, so only the nickname can differ;
		// completeInfo then decides whether anything is sent.
		if(user == null){
			loginMac();
		}else{
			completeInfo(nickName, user.getSex(), user.getAge(), user.getEmail(), 
					user.getPhone(), user.getAvatarImg(), user.getMood());
		}
	}

	/**
	 * Registers through callBack_CompleteInfo, as callBack_UpdateUserInfo and
	 * callBack_UpdateAvatarImage do, because all three updates send a CompleteInfoMessage.
	 */
	public void callBack_UpdateNickName(ICompleteInfoDo action){
		callBack_CompleteInfo(action);
	}
	
	/**
	 *  请求完善用户信息,用户资料处已修改后发送
	 * @param nickName	尼称
	 * @param sex		性别
	 * @param age		年龄
	 * @param email		邮箱
	 * @param phone		电话
	 */
	public void completeInfo(String nickName, int sex, int age, String email, String phone, String avatarImg, String mood){
		// With no user set, the profile data is dropped and a login is sent instead.
		if(user == null){
			loginMac();
		}else if(!user.infoIsSame(nickName, sex, age, avatarImg, mood)){
			// The send is skipped when infoIsSame reports a match. That check sees nickname, sex,
			// age, avatarImg and mood; email and phone are not part of the comparison.
			CompleteInfoMessage completeInfoMessage = new CompleteInfoMessage();
			// The user id comes from the stored user, not from the arguments, so this always
			// targets the logged-in user.
			completeInfoMessage.setUserId(user.getId());
			completeInfoMessage.setNickName(nickName);
			// Sex is narrowed to a byte: values from -128 to 127 pass unchanged, while 300 would
			// wrap to 44.
			completeInfoMessage.setSex((byte) sex);
			completeInfoMessage.setEmail(email);
			completeInfoMessage.setPhone(phone);
			completeInfoMessage.setAge(age);
			completeInfoMessage.setAvatarImg(avatarImg);
			completeInfoMessage.setMood(mood);
			httpManager.sendMsg(completeInfoMessage);
		}
	}
	
	public void callBack_CompleteInfo(ICompleteInfoDo action){
		CompleteInfoMessageAction.getInstance().setCompleteInfoDoImpl(action);
	}
	
	//--------------------------------------------------------------------
	public void getUserDetail(int userId, int checkid) {
		// Needs no logged-in user: both ids come from the caller and the game id from GAME_ID.
		UserDetailMessage message = new UserDetailMessage();
		message.setUserId(userId);
		message.setCheckId(checkid);
		message.setGameId(getGAME_ID());
		httpManager.sendMsg(message);
	}
	public void callBack_GetUserDetail(IUserDetailDo action) {
		UserDetailMessageAction.getInstance().setUserDetailDoImpl(action);
	}
	
	/**
	 * 当玩家退出的时候，清空缓存并发送退出消息
	 */
	public void loginOut(){
		// user must be set here, because its id is read first; the message is built before quit so
		// the id is captured before user is cleared at the end.
		LoginOutMessage loginOutMessage = new LoginOutMessage();
		loginOutMessage.setUserId(user.getId());
		quit();
		System.out.println("退出弱联网--");
		httpManager.sendMsg(loginOutMessage);
		// Clearing user and messageMap makes later requests fall back to loginMac, and
		// getMessageNum returns null until init or loadMessage runs again.
		user = null;
		messageMap.clear();
	}
	
	/**
	 * 弱联网退出回调模块
	 * @param action
	 */
	public void callBack_Dropped(IDroppedDo action){
		// The drop handler is stored on HeartbeatMessageAction; loginOut itself calls no handler.
		HeartbeatMessageAction.getInstance().setDroppedDoImpl(action);
	}
	
		
	/**
	 * 获取用户绑定好友列表
	 */
	public void getFriendList(){
	  if(user == null){
	       // When no user is set, this call only re-initializes with the URL from UrlHelper and the
	       // stored context, and starts a login. No friend list is requested, so the caller must
	       // call again once login has completed.
	       init(UrlHelper.GetServerUrl(),mContext);
		   loginMac();
	  }else{
		// The friend cache is cleared before the isInit test below, on both paths.
		FriendsManager.getInstance().clear();
		FriendsListMessage friendsListMessage = new FriendsListMessage();
		friendsListMessage.setUserId(user.getId());
		friendsListMessage.setGameId(getInstance().getGAME_ID());
		// A network request is sent only when the manager is not yet initialised; otherwise the
		// message goes straight to FriendsListMessageAction.doAction on the calling thread.
		if(!FriendsManager.getInstance().isInit()){
			httpManager.sendMsg(friendsListMessage);
		}else{
			//直接调用action的处理 不发送消息通知
			try {
				// A NoInitDoActionException from doAction is printed and swallowed, so the caller
				// gets no error.
				FriendsListMessageAction.getInstance().doAction(friendsListMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}
	  }
	}
	
	/**
	 * 好友回调模块
	 */
	public void callBack_getFriendList(IFriendsListDo action){
		FriendsListMessageAction.getInstance().setFriendsListDoImpl(action);
	}
	
	/**
	 * 添加自己的好友
	 * @param friendId  想要加的好友Id
	 */
	public void addFriend(int friendId){
		if(user == null){
			loginMac();
		}else{
			// A request to add oneself is refused locally with a console message and nothing is
			// sent; the async overload further down reports the same case to its callback.
			if(friendId == user.getId()){
				System.out.println("添加失败，不能添加自己为好友");
			}else{
				AddFriendMessage message = new AddFriendMessage();
				message.setUserId(user.getId());
				message.setFriendId(friendId);
				message.setGameId(getInstance().getGAME_ID());
				httpManager.sendMsg(message);
			}
		}
	}
	
	/**
	 * 添加好友回调模块
	 * @param action
	 */
	public void callBack_AddFriend(IAddFriendDo action){
		AddFriendMessageAction.getInstance().setAddFriendDoImpl(action);
	}
	
	/**
	 * 确认添加好友
	 * @param friendId  想要加的好友Id
	 * @param isAgree   状态
	 */
	public void confirmAddFriend(int friendId, boolean isAgree){
		if(user == null){
			loginMac();
		}else{
		    ConfirmAddFriendMessage confirmAddFriendMessage=new ConfirmAddFriendMessage();
			confirmAddFriendMessage.setFriendId(friendId);
			confirmAddFriendMessage.setUserId(user.getId());
			// The boolean is mapped to GameConstants.TRUE or GameConstants.FALSE before it is set
			// on the message.
			confirmAddFriendMessage.setIsAgree(isAgree?GameConstants.TRUE:GameConstants.FALSE);
			httpManager.sendMsg(confirmAddFriendMessage);
		}
	}
	
	/**
	 * 确认添加好友回调模块
	 * @param action
	 */
	public void callBack_ConfirmAddFriend(IConfirmAddFriendDo action){
		ConfirmAddFriendMessageAction.getInstance().setConfirmAddFriendDoImpl(action);
	}
	
	/**
	 * 删除指定好友
	 * @param friendId 好友Id
	 */
	public void deleteFriend(int friendId){
		// Unlike the async deleteFriend overload, this one sends no game id.
		if(user == null){
			loginMac();
		}else{
			DeleteFriendMessage message = new DeleteFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendId);
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 删除好友回调
	 * @param action
	 */
	public void callBack_DeleteFriend(IDeleteFriendDo action){
		DeleteFriendMessageAction.getInstance().setDeleteFriendDoImpl(action);
	}
	
	/**
	 *查找好友
	 * @param friendId   好友Id
	 */
	public void findFriend(int friendId){
		// Sends without a login check and without a user id; only the friend id describes the
		// search. fuzzySearchFriend uses the same message type and handler.
		FindFriendMessage message = new FindFriendMessage();
		message.setFriendId(friendId);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 查找好友回调
	 * @param action
	 */
	public void callBack_FindFriend(IFindFriendDo action){
		FindFriendMessageAction.getInstance().setFindFriendDoImpl(action);
	}
	
	/**
	 * Uses the same RandomFriendMessage as cityFriend; only the type field, TYPE_GAME_FRIEND here,
	 * tells the two requests apart.
	 */
	public void randomFriend(){
		if(user == null){
			loginMac();
		}else{
			RandomFriendMessage message = new RandomFriendMessage(); 
			message.setUserId(user.getId());
			message.setType(GameConstants.TYPE_GAME_FRIEND);
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 随机好友回调
	 * @param action
	 */
	
	public void callBack_doRandomFriend(IRandomFriendDo action){
		// This handler and the city-friend handler are both kept on RandomFriendMessageAction,
		// through separate setters.
		RandomFriendMessageAction.getInstance().setRandomFriendImpl(action);
	}
	
	/**
	 * 查找同城好友
	 */
	public void cityFriend(){
		// Identical to randomFriend except for the TYPE_CITY_FRIEND type.
		if(user==null){
			loginMac();
		}else{
		    RandomFriendMessage message=new RandomFriendMessage();
		    message.setUserId(user.getId());
		    message.setType(GameConstants.TYPE_CITY_FRIEND);
		    httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 同城好友回调
	 * @param action
	 */
	public void callBack_CityFriend(ICityFriendDo action){
		RandomFriendMessageAction.getInstance().setCityFriendImpl(action);
	}
	
	//---------------------------------------------------------------------
	//用户聊天
	public void sendChat(int receiveId,String content){
		// There is no login check: user must already be set, or reading its id throws
		// NullPointerException.
		SendChatMessage sendChatMessage=new SendChatMessage();
		sendChatMessage.setSendId(user.getId());
		sendChatMessage.setReceiveId(receiveId);
		sendChatMessage.setContent(content);
		httpManager.sendMsg(sendChatMessage);
	}
	
	/**
	 * 用户聊天回调
	 * @param action
	 */
	public void doSendChat(ISendChatDo action){
		SendChatMessageAction.getInstance().setSendChatDoImpl(action);
	}
	
	//---------------------------------------------------------------------
	//用户排行榜
	/**
	 * 请求用户排行榜产生的消息
	 */
	public void showRanking(){
		if(user == null){
			loginMac();
		}else{
			ShowRankingMessage showRankingMessage = new ShowRankingMessage();
			showRankingMessage.setGameId(GAME_ID);
			// The channel id APP_ID is sent in the scene id field, together with the game id and
			// version.
			showRankingMessage.setSceneId(APP_ID);
			showRankingMessage.setUserId(user.getId());
			showRankingMessage.setVersion(GAME_VERSION);
			httpManager.sendMsg(showRankingMessage);
			
		}
	}

	/**
	 * 用户排行榜回调
	 * @param action 排行榜回调接口
	 */
	public void callBack_ShowRanking(IShowRankingDo action){
		ShowRankingMessageAction.getInstance().setShowRankingDoImpl(action);
	}
	
	/**
	 * 提交游戏积分
	 * @param point
	 */
	public void sumitGamePoint(int point){
		// Sends the score with APP_ID as the scene id; sumitCsPoint reuses this message type with
		// other fields.
		if(user == null){
			loginMac();
		}else{
			SumitGamePointMessage sumitGamePointMessage = new SumitGamePointMessage();
			sumitGamePointMessage.setUserId(user.getId());
			sumitGamePointMessage.setGameId(GAME_ID);
			sumitGamePointMessage.setSceneId(APP_ID);
			sumitGamePointMessage.setPoint(point);
			httpManager.sendMsg(sumitGamePointMessage);
		}
	}
	/**
	 * 提交cs游戏积分
	 */
	public void sumitCsPoint(int b1, int b2, int b3, int sceneId){
		// Sends the three b values with a scene id from the caller instead of APP_ID and does not
		// set the point field; sumitGamePoint sets point and no b values.
		if(user == null){
			loginMac();
		}else{
			SumitGamePointMessage sumitGamePointMessage = new SumitGamePointMessage();
			sumitGamePointMessage.setUserId(user.getId());
			sumitGamePointMessage.setGameId(GAME_ID);
			sumitGamePointMessage.setSceneId(sceneId);
			sumitGamePointMessage.setB1(b1);
			sumitGamePointMessage.setB2(b2);
			sumitGamePointMessage.setB3(b3);
			httpManager.sendMsg(sumitGamePointMessage);
		}
	}
	/**
	 * 游戏积分提交处理后回调接口
	 * @param action
	 */
	public void callBack_SumitGamePoint(ISumitGamePointDo action){
		SumitGamePointMessageAction.getInstance().setSumitGamePointDoImpl(action);
	}
	
	/**
	 * FJ游戏积分提交处理后回调接口
	 * @param action
	 */
	public void callBack_SubmitFJPoint(ISubmitFJPointDo action){
		// Registered on the same SumitGamePointMessageAction as the general point handler, through
		// its own setter.
		SumitGamePointMessageAction.getInstance().setSubmitFJPointDoImpl(action);
	}
	
	/**
	 * 用户基本信息修改回调
	 */
	public void doAlter(IAlterDo action){
		// Only registers a handler; no method in this class sends an alter request.
		AlterMessageAction.getInstance().setAlterDoImpl(action);
	}
	
	/**
	 * 接收广告
	 */
	public void doReceiveAd(IReceiveAdDo action){
		// Both ad handlers live on PushAdMessageAction: this one for received ads, and
		// doNotificationAd for notifications.
		PushAdMessageAction.getInstance().setReceiveAdDoImpl(action);
	}
	
	/**
	 * 需要接收广告的时候回调此
	 * @param action
	 */
	public void doNotificationAd(INotificactionAdDo action){
		PushAdMessageAction.getInstance().setNotificactionAdDoImpl(action);
	}
	
	/**
	 * 	请求广告
	 */
	public void requestAd(int type){
		// Identified by MAC and game id rather than by user, so no login is needed; the channel is
		// APP_ID and the type is passed through.
		PushAdMessage message = new PushAdMessage();
		message.setGameId(GAME_ID);
		message.setMac(MAC);
		message.setType(type);
		message.setChannel(APP_ID);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 点击游戏内广告
	 * @param adId
	 */
	public void clickAd(int adId){
		ClickAdMessage message = new ClickAdMessage();
		message.setMac(MAC);
		message.setAdId(adId);
		// Ad type 0 marks an in-game ad click tied to the MAC; clickAlterAd sends type 1 with the
		// user id instead.
		message.setAdType(0);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 点击游戏外广告
	 * @param adId
	 */
	public void clickAlterAd(int adId){
		// Unlike clickAd, this needs a logged-in user and sends no MAC.
		if(user == null){
			loginMac();
		}else{
			ClickAdMessage message = new ClickAdMessage();
			message.setUserId(user.getId());
			message.setAdId(adId);
			message.setAdType(1);
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 消息系统模块回调
	 */
	public void callBack_SystemInfo(ISystemInfoDo action){
		SystemMessageAction.getInstance().setSystemInfoDoImpl(action);
	}
	
	/**
	 * 网络错误SDK回调
	 */
	public void doNetWorkError(INetworkErrorDo action){
		NetworkErrorMessageAction.getInstance().setiNetworkErrorDoImpl(action);
	}
	
	/**
	 * 用户注册请求
	 */
	public void signUp(){
		// Registration goes by MAC, game id and version only, so it runs without a user.
		SignUpMessage message = new SignUpMessage();
		message.setMac(MAC);
		message.setGameId(GAME_ID);
		message.setVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 注册回调
	 */
	public void callBack_SignUp(ISignUpDo action){
		SignUpMessageAction.getInstance().setSignUpDoImpl(action);
	}
	
	/**
	 * 记录用户操作日志
	 */
	public void logAction(String type, String version, String log){
		// The version argument is sent as given; GAME_VERSION is not used here, and no login check
		// is made.
		LogActionMessage message = new LogActionMessage();
		message.setType(type);
		message.setLog(log);
		message.setVersion(version);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 获取任务列表
	 */
	public void getTaskList(int vipLevel, int taskId, int type){
		// This differs from the no-argument getTaskList below: it sends a TaskMessage keyed by MAC
		// with a level, task id and type, and callBack_TaskList registers its handler.
		TaskMessage message = new TaskMessage();
		message.setGameId(GAME_ID);
		message.setMac(MAC);
		message.setLevel(vipLevel);
		message.setTaskId(taskId);
		message.setType(type);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 任务列表返回
	 */
	public void callBack_TaskList(ITaskListDo action){
		TaskMessageAction.getInstance().setTaskDo(action);
	}
	
	/**
	 * 网络游戏大厅
	 */
	public void getCyberGame(){
		// Needs no user: the game id, APP_ID as scene id and the version describe the request.
		CyberMessage message = new CyberMessage();
		message.setGameId(GAME_ID);
		message.setSceneId(APP_ID);
		message.setVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 网络游戏大厅回调
	 */
	public void callBack_CyberGame(ICyberDo action){
		CyberMessageAction.getInstance().setCyberDoImpl(action);
	}
	
	/**
	 * 获取服务器的时间
	 */
	public void getServerTime(){
		// The request carries no fields set here.
		ServerTimeMessage message = new ServerTimeMessage();
		httpManager.sendMsg(message);
	}
	
	/**
	 * 获取服务器时间回调
	 */
	public void callBack_ServerTime(IServerTimeDo action){
		ServerTimeMessageAction.getInstance().setDoImpl(action);
	}
	
	/***********************************
	 * <br>内容:获取节日活动列表</br>
	 */
	public void getAllActivityList(){
		// The channel is sent as the text form of APP_ID, so an APP_ID of 7 goes out as "7".
		GameActivityHolidayMessage message = new GameActivityHolidayMessage();
		message.setMac(MAC);
		message.setChannel(String.valueOf(APP_ID));
		message.setGameId(GAME_ID);
		message.setGameVersion(GAME_VERSION);
		httpManager.sendMsg(message);
	}
	 
	
	public void callBack_AllActivityList(GameActivityHolidayDo gameActivityHolidayDo) {
		GameActivityHolidayMessageAction.getInstance().setGameActivityHolidayDoImpl(gameActivityHolidayDo);
	}

	
	/***********************************
	 * <br>类型:提交电话号码</br>
	 */
	public void submitPhoneInfo(String phone){
		// Sends the phone number with MAC, game id and channel text; no user is needed.
		GameActivityPhoneMessage message = new GameActivityPhoneMessage();
		message.setMac(MAC);
		message.setGameId(GAME_ID);
		message.setChannel(String.valueOf(APP_ID));
		message.setPhone(phone);
		httpManager.sendMsg(message);
	}

	public void callBack_SubmitPhoneInfo(GameActivityPhoneDo activityPhoneDo) {
    	GameActivityPhoneMessageAction.getInstance().setGameActivityPhoneDoImpl(activityPhoneDo);
	}

	
	//--------------------cs-----------------
	/**
	 * 获取对手列表
	 */
	public void getRivalList(int headShot,int hitRate,int combat,int gunsId,int channelId){
		// The channel id comes from the caller here, not from APP_ID, as in the other cs requests
		// below.
		if(user == null){
			loginMac();
		}else{
			CsRankingMessage message = new CsRankingMessage();
			message.setUserId(user.getId());
			message.setHeadShot(headShot);
			message.setHitRate(hitRate);
			message.setCombat(combat);
			message.setGunsId(gunsId);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	public void callBack_RivalList(ICsRivalListDo doAction){
		CsRankingMessageAction.getInstance().setDoAction(doAction);
	}
	
	/**
	 * 为当前敌人提交pvp结果
	 */
	public void submitCsPvp(int headShot,int hitRate,int combat,int gunsId,int rivalId,int rivalPlace,int regionId,int pvpResults,int channelId){
		// Sends the player's stats together with the rival's id and place, the region and the
		// result code, all as given.
		if(user == null){
			loginMac();
		}else{
			CsPvpMessage message = new CsPvpMessage();
			message.setUserId(user.getId());
			message.setHeadShot(headShot);
			message.setHitRate(hitRate);
			message.setCombat(combat);
			message.setGunsId(gunsId);
			message.setRivalId(rivalId);
			message.setRivalPlace(rivalPlace);
			message.setRegionId(regionId);
			message.setPvpResults(pvpResults);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	public void doCsPvpSubmit(ICsPvpDo doAction){
		CsPvpMessageAction.getInstance().setDoAction(doAction);
	}

	/**
	 * 领取cs奖励
	 */
	public void csReward(int regionId,int channelId){
		if(user == null){
			loginMac();
		}else{
			CsRewardMessage message = new CsRewardMessage();
			message.setUserId(user.getId());
			message.setRegionId(regionId);
			message.setChannelId(channelId);
			httpManager.sendMsg(message);
		}
	}

	public void doCsReward(ICsRewardDo doAction){
		// Registered through CsRewardMessageAction.getAction(), not through getInstance() as for
		// the other actions.
		CsRewardMessageAction.getAction().setDoAction(doAction);
	}

	/**
     * 兑换码活动
     * @param code
     */
    public void exchangeCode(String code){
        // The code is sent with MAC, game id and APP_ID as channel, with no login check.
        ExchangeMessage message = new ExchangeMessage();
        message.setCode(code);
        message.setMac(MAC);
        message.setGameId(GAME_ID);
        message.setChannelId(APP_ID);
        httpManager.sendMsg(message);
    }
	
	public void callBack_exchangeCode(IExchangeDo doAction){
		ExchangeMessageAction.getInstance().setDoAction(doAction);
	}

	

	/**
	 * 定时保存上传数据
	 * @param physical 体力
	 * @param gold 金币
	 * @param prop  道具
	 * @param pebbel 宝石
	 */
	public void regularUpdateSx(String mac,int gameId,String gameVersion,String channel,int physical,int gold,int[] prop,int pebbel){
		// Every identifying field here comes from the arguments; the MAC, GAME_ID, GAME_VERSION
		// and APP_ID stored by init are not used, and no user is needed. The same holds for the
		// other Sx methods below.
		SXRegularUpMessage message = new SXRegularUpMessage();
		message.setMac(mac);
	    message.setGameId(gameId);  
	    message.setGameVersion(gameVersion);
	    message.setChannel(channel);
	    message.setPhysical(physical);
	    message.setGold(gold);
        message.setProp(prop);
	    message.setPebbel(pebbel);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 三消定时保存上传数据的回调
	 */
	public void doRegularUpdateSx(SXRegularUpMessageDo sanXiaoMessageDo){
		SXRegularUpMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}
	
	/**
	 * 三消关卡评星信息的上传
	 * @param stars
	 */
	public void smitImpInfoSx(String mac,int gameId,String gameVersion,String channel, int[] stars){
		// The star ratings go up as one array alongside the identifying fields.
		SXSmitImpInfoMessage message = new SXSmitImpInfoMessage();
		message.setMac(mac);
	    message.setGameId(gameId);  
	    message.setGameVersion(gameVersion);
	    message.setChannel(channel);
	    message.setStars(stars);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 三消关卡评星信息上传的回调
	 * @param sanXiaoMessageDo
	 */
	public void doSmitImpInfoSx(SXSmitImpInfoMessageDo sanXiaoMessageDo){
		SXSmitImpInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}

	/**
	 * 请求游戏上次保存的数据
	 * @param mac
	 * @param gameId
	 * @param gameVersion
	 * @param channel
	 */
	public void getAllInfoSx(String mac,int gameId,String gameVersion,String channel){
		SXGetAllInfoMessage message = new SXGetAllInfoMessage();
		message.setMac(mac);
	    message.setGameId(gameId);  
	    message.setGameVersion(gameVersion);
	    message.setChannel(channel);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 请求游戏上次保存的数据的回调
	 * @param sanXiaoMessageDo
	 */
	public void doGetAllInfoSx(SXGetAllInfoMessageDo sanXiaoMessageDo){
		SXGetAllInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}

	/**
	 * 第一次启动游戏的模块
	 * @param mac
	 * @param gameId
	 * @param gameVersion
	 * @param channel
	 * @param signUpFlag
	 */
	
	public void signUpSx(String mac,int gameId,String gameVersion,String channel, String signUpFlag){
		// signUpFlag is a string passed through unchanged.
		SXSignUpMessage message = new SXSignUpMessage();
		message.setMac(mac);
	    message.setGameId(gameId);  
	    message.setGameVersion(gameVersion);
	    message.setChannel(channel);
	    message.setSignUpFlag(signUpFlag);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 第一次启动游戏的回调
	 * @param signUpDoImpl
	 */
	public void doSignUpSx(SXSignUpDo signUpDoImpl){
		SxSignUpMessageAction.getInstance().setSignUpDoImpl(signUpDoImpl);
	}

	/**
	 * Has the same shape as signUpSx, with saveFlag in place of signUpFlag.
	 */
	public void shareSx(String mac,int gameId,String gameVersion,String channel,String saveFlag){
		SXShareInfoMsg message = new SXShareInfoMsg();
		message.setMac(mac);
	    message.setGameId(gameId);  
	    message.setGameVersion(gameVersion);
	    message.setChannel(channel);
	    message.setSaveFlag(saveFlag);
		httpManager.sendMsg(message);
	}

	/**
	 * 分享之后回调
	 * @param shareDo
	 */
	public void doShareSx(SXShareDo shareDo){
		SXShareInfoMsgAction.getInstance().setShareDoImpl(shareDo);
	}
	
	
	/***********************************
	 * <br>内容1:获取节日活动列表  SDK</br>
	 */
	public void getAllActivityListNew(String mac,String channelId,int gameId,String gameVersion){
		ActivityMessage message = new ActivityMessage();
		message.setMac(mac);
		// A null channel id is sent as an empty string.
		message.setChannelId(channelId==null?"":channelId);
		// The int game id is sent as text; for example 1055 becomes "1055".
		message.setGameId(gameId+"");
		message.setGameVersion(gameVersion);
		httpManager.sendMsg(message);
	}
	 
	
	public void doAllActivityListNew(ActivityDao activityDao) {
		ActivityMsgAction.getInstance().setActivityDao(activityDao);
	}
	
	//---------------------------------------------------------------------
	/**
	 * 排行榜
	 * @param channelId
	 * @param damageValue
	 */
	public void getCsFriedNianTop(int channelId, int damageValue) {
		// Sends the damage value and the caller's channel with the user id; with no user, a login
		// is sent instead.
		if(user == null){
			loginMac();
		}else {
			FriedNianMessage message = new FriedNianMessage();
			message.setUserId(user.getId());
			message.setChannelId(channelId);
			message.setDamageValue(damageValue);
			httpManager.sendMsg(message);
		}
	}
	
	public void doFriedNian(ICsFriedNianDo action) {
		FriedNianMessageAction.getInstance().setDoAction(action);
	}
	
	//---------------------------------------------------------------------
	
	//礼品活动
	public void giftFlow(String mobile) {
		// Keyed by MAC with the given number, with no login check.
		GiftFlowMessage message = new GiftFlowMessage();
		message.setMac(MAC);
		message.setPhone(mobile);
		httpManager.sendMsg(message);
	}
	
	public void doGifgFlow(IGiftFlowDo action) {
		GiftFlowMessageAction.getInstance().setGiftFlowDoImpl(action);
	}
	
	/**
	 * Shorthand for the four-argument form with name, mobile and address all null.
	 */
	public void giftStage(int stage) {
		giftStage(stage, null, null, null);
	}
	
	/**
	 * Every call sets all three contact fields, and they are null when the short form is used.
	 */
	public void giftStage(int stage, String name, String mobile, String address) {
		GiftStageMessage message = new GiftStageMessage();
		message.setMac(MAC);
		message.setStage(stage);
		message.setName(name);
		message.setPhone(mobile);
		message.setAddress(address);
		httpManager.sendMsg(message);
	}
	
	public void callBack_giftStage(IGiftStageDo giftStageDo) {
		GiftStageMessageAction.getInstance().setGiftStageDoImpl(giftStageDo);
	}
	
	/** 获取服务器数据 */
	public void getUserServerInfo(int userId) {
		// The user id comes from the caller, so any id can be requested and no login is needed.
		UserServerInfoMessage message = new UserServerInfoMessage();
		message.setUserId(userId);
		message.setGameId(GAME_ID);
		httpManager.sendMsg(message);
	}
	public void callBack_getUserServerInfo(IUserServerDataDo callBack) {
		UserServerInfoMessageAction.getInstance().setCallBack(callBack);
	}
	
	/** 上传服务器数据*/
	public void updateUserServerInfo(String userInfo, String propsInfo, String checkpointInfo, String expandInfo) {
		// Uses the same UserServerInfoMessage type as getUserServerInfo, but fills the four info
		// strings and always uses the logged-in user's id.
		if(user == null) {
			loginMac();
		}else {
			UserServerInfoMessage message = new UserServerInfoMessage();
			message.setUserInfo(userInfo);
			message.setExpandInfo(expandInfo);
			message.setCheckpointInfo(checkpointInfo);
			message.setPropsInfo(propsInfo);
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			httpManager.sendMsg(message);
		}
	}
	
	//---------------------------------------------------------------------
    // 保卫牛牛

	/**
	 * 获取好友服务器数据
	 */
	public void getFriendServerInfo() {
		// Sends only the logged-in user's id and the game id.
		if(user == null) {
			loginMac();
		}else {
			GetFriendServerInfoMessage message = new GetFriendServerInfoMessage();
			message.setUserId(user.getId());
			message.setGameId(GAME_ID);
			httpManager.sendMsg(message);
		}
	}
	
	public void callBack_getFriendServerInfo(IGetFriendServerInfoDo iGetFriendServerInfoDo) {
		GetFriendServerInfoMessageAction.getInstance().setDoAction(iGetFriendServerInfoDo);
	}
	
	/**
	 * 获取积分
	 * @param matchType
	 * @param type
	 */
	public void mfntGetPoint(int matchType, int type) {
		
		// Needs a logged-in user and sends APP_ID through setChannleId, together with the match
		// type and type.
		if(user == null) {
			loginMac();
		}else {
			MfntGetPoint message = new MfntGetPoint();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setMatchType(matchType);
			message.setType(type);
			httpManager.sendMsg(message);
		}
	}
	
	public void callBack_mfntGetPoint(IGetPointDo iGetPointDo) {
		MfntGetPointAction.getInstance().setDoAction(iGetPointDo);
	}
	
	/**
	 * 获取排行榜数据
	 * @param matchType
	 * @param type 
	 */
	public void mfntGetRankList(int matchType, int type) {
		// Has no login check and no user id, unlike the other mfnt requests, so rankings can be
		// read before login.
		MfntGetRankList message = new MfntGetRankList();
		message.setType(type);
		message.setChannleId(APP_ID);
		message.setMatchType(matchType);
		httpManager.sendMsg(message);
	}
	
	public void callBack_mfntGetRankList(IGetRankListDo iGetRankListDo) {
		MfntGetRankListAction.getInstance().setDoAction(iGetRankListDo);
	}
	
	/**
	 * 提交积分
	 * @param matchType
	 * @param type
	 * @param distance
	 * @param bossId
	 */
	public void mfntSubmitPoint(int matchType, int type, int distance, String bossId) {
		
		// Sends the distance and boss id together with the logged-in user's id, APP_ID and both
		// type fields.
		if(user == null) {
			loginMac();
		}else {
			MfntSubmitPoint message = new MfntSubmitPoint();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setType(type);
			message.setMatchType(matchType);
			message.setDistance(distance);
			message.setBossId(bossId);
			httpManager.sendMsg(message);
		}
	}
	
	public void callBack_mfntSubmitPoint(ISubmitPointDo iSubmitPointDo) {
		MfntSubmitPointAction.getInstance().setDoAction(iSubmitPointDo);
	}
	
	/**
	 * 报名操作
	 * @param signType
	 */
	public void mfntSignUp(int signType) {
		
		// Sends only the user id and sign type, with no channel or game id.
		if(user == null) {
			loginMac();
		}else {
			MfntSignUpMessage message = new MfntSignUpMessage();
			message.setUserId(user.getId());
			message.setSignType(signType);
			httpManager.sendMsg(message);
		}
	}
	
	public void callBack_mfntSignUp(IMfntSignUpDo iSignUpDo) {
		MfntSignUpAction.getInstance().setDoAction(iSignUpDo);
	}
	
	/**
	 * 获取报名信息(是否已报名)
	 */
	public void mfntGetSignUpInfo() {
		
		if(user == null) {
			loginMac();
		}else {
			MfntGetSignUpInfo message = new MfntGetSignUpInfo();
			message.setUserId(user.getId());
			httpManager.sendMsg(message);
		}
	}
	
	public void callBack_mfntGetSignUpInfo(IGetSignUpInfoDo iGetSignUpInfoDo) {
		MfntGetSignUpInfoAction.getInstance().setDoAction(iGetSignUpInfoDo);
	}
	
	//---------------------------------------------------------------------
	
	
	/**
	 * 提交排行榜分数
	 */
	public void submitRankPoint(int matchType, int point, int userType) {
		// Carries the user id, APP_ID, GAME_ID, match type, point and user type; with no user, a
		// login is sent instead.
		if(user == null){
			loginMac();
		}else{
			SubmitPointMessage message = new SubmitPointMessage();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			message.setPoint(point);
			message.setUserType(userType);
			httpManager.sendMsg(message);
		}
	}
	
	/**
	 * 获取排行榜
	 */
	public void getRankList(int matchType) {
		// getRankList and getFriendRankList send the same four fields and differ only in message
		// type and handler.
		if(user == null){
			loginMac();
		}else{
			GetRankingMessage message = new GetRankingMessage();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			httpManager.sendMsg(message);
		}
	}
	public void callBack_getRankList(IGetRankingDo callBack) {
		GetRankingMessageAction.getInstance().setCallBack(callBack);
	}
	
	/**
	 * 获取好友排行榜
	 */
	public void getFriendRankList(int matchType) {
		if(user == null){
			loginMac();
		}else{
			GetFriendRankListMessage message = new GetFriendRankListMessage();
			message.setUserId(user.getId());
			message.setChannleId(APP_ID);
			message.setGameId(GAME_ID);
			message.setMatchType(matchType);
			httpManager.sendMsg(message);
		}
	}
	public void callBack_getFriendRankList(IGetFrinedRankListDo callBack) {
		GetFriendRankListMessageAction.getInstance().setCallback(callBack);
	}
	
	/**
	 * 获取排行榜前列
	 * @param matchType
	 * @param rankNum 获取数目
	 */
	public void getRankTop(int matchType, int rankNum) {
		// Needs no user: the channel, game id, match type and the number of top entries wanted
		// describe the request.
		GetRankTopMessage message = new GetRankTopMessage();
		message.setChannelId(APP_ID);
		message.setGameId(GAME_ID);
		message.setMatchType(matchType);
		message.setRankNum(rankNum);
		httpManager.sendMsg(message);
	}
	
	public void callBack_getRankTop(IGetRankTopDo callBack) {
		GetRankTopMessageAction.getInstance().setDoAction(callBack);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * 购买道具回调
	 * @param doAction
	 */
	public void doBuyItem(CsBuyItemDo doAction) {
		CsBuyItemMessageAction.getInstance().setDoAction(doAction);
	}
	/**
	 * The MAC comes from the caller rather than from the stored MAC, and there is no login check.
	 */
	public void csBuyItem(String mac, int type) {
		CsBuyItemMessage message = new CsBuyItemMessage();
		message.setMac(mac);
		message.setType(type);
		httpManager.sendMsg(message);
	}
	//--------------------------------------------------------------------------
    /**
     * 个人任务
     */
    public void getTaskList() {
    	// Sends a GetTaskListMessage with no fields set; the three-argument getTaskList uses
    	// TaskMessage and another handler.
    	GetTaskListMessage message = new GetTaskListMessage();
    	httpManager.sendMsg(message);
    }

    public void callBack_getTaskList(IGetTaskListDo callback) {
    	GetTaskListMessageAction.getInstance().setDoAction(callback);
    }
    
    /**
     * Submits the given task for the logged-in user, or logs in when none is set.
     */
    public void submitTask(int taskId) {
    	if(user == null){
			loginMac();
		}else{
    		SubmitTaskMessage message = new SubmitTaskMessage();
			message.setUserId(user.getId());
			message.setTaskId(taskId);
			httpManager.sendMsg(message);
		}
    }
    
    
    public void callBack_submitTask(ISubmitTaskDo callback) {
    	SubmitTaskMessageAction.getInstance().setDoAction(callback);
    }
    
    /**
     * Needs no user, and no fields are set on the request.
     */
    public void getRandomNickName() {
    	GetRandomNickNameMessage message = new GetRandomNickNameMessage();
    	httpManager.sendMsg(message);
    }
    
    public void callBack_getRandomNickName(IGetRandomNickNameDo callback) {
    	GetRandomNickNameMessageAction.getInstance().setDoAction(callback);
    }
    
    
	//-----------------------------------------------------------------
	//以下函数用于SDK	
    public BeanSimpleUser getUserInfo(){
		// Null until setUser runs.
		return userinfo;
	}

	public void setUser(User myUser) {
		// user and userinfo are written together here, the only place userinfo changes, so
		// getUserInfo reflects the last user set.
		this.user = myUser;
		userinfo = User.UserToBeanSimpleUser(myUser);
	}
	
	/**
	 * 请求修改用户信息,用户资料处已修改后发送--SDK
	 * 空参数沿用当前用户的值
	 * @param nickName	尼称
	 * @param sex		性别
	 * @param age		年龄
	 * @param email		邮箱
	 * @param phone		电话
	 */
	public void updateUserInfo(String nickName,String sex,String age,String email, String phone, String avatarImg, String mood){
		if (user == null) {
			loginMac(); // 代表没有登录，需要先登录
		} else{
			// Each empty argument, null or "", falls back to the current user's value; passing ""
			// for everything resends the stored profile, which completeInfo may then skip.
			if (TextUtils.isEmpty(nickName)) {
				nickName = user.getNickname();
			}
			// A non-empty sex or age must be numeric, or Integer.valueOf throws
			// NumberFormatException; for example "1" becomes byte 1 and "25" becomes age 25.
			byte sex_in = (byte) (TextUtils.isEmpty(sex) ? user.getSex() : Integer.valueOf(sex));
			int age_in = TextUtils.isEmpty(age) ? user.getAge() : Integer.valueOf(age);
			if (TextUtils.isEmpty(email)) {
				email = user.getEmail();
			}

			if (TextUtils.isEmpty(phone)) {
				phone = user.getPhone();
			}

			if (TextUtils.isEmpty(avatarImg)) {
				avatarImg = user.getAvatarImg();
			}

			if (TextUtils.isEmpty(mood)) {
				mood = user.getMood();
			}
			// The byte sex widens back to int for completeInfo, which narrows it to a byte again.
			completeInfo(nickName, sex_in,age_in, email, phone, avatarImg, mood);
		}
	}
	
	/**
	 * 修改用户信息回调
	 * @param action
	 */
	public void callBack_UpdateUserInfo(ICompleteInfoDo action){
		callBack_CompleteInfo(action);
	}
	
	/**
	 * 模糊搜索好友--SDK
	 */
	public void fuzzySearchFriend(HashMap<String, Object> fuzzyParams){
		// fuzzyParams must not be null; nickname and usercode are set only when present, using
		// their toString form.
		FindFriendMessage message = new FindFriendMessage();
		if(fuzzyParams.get("nickname") != null){
           message.setNickName(fuzzyParams.get("nickname").toString());
		}
		if(fuzzyParams.get("usercode") != null){
			message.setUsercode(fuzzyParams.get("usercode").toString());
		}
		Object userId = fuzzyParams.get("userid");
		String uid = userId == null ? "" : fuzzyParams.get("userid").toString();
		// The userid entry must be present and hold an int, or Integer.parseInt throws
		// NumberFormatException.
		message.setUserId(Integer.parseInt(uid));
		Byte gender = 3;
		if(fuzzyParams.get("gender") != null){
			gender = Byte.parseByte(fuzzyParams.get("gender").toString());
		}
		// 性别条件固定为3发送
		// The sex condition is always sent as 3, regardless of any "gender" entry in the map.
		message.setSex((byte)3);
		httpManager.sendMsg(message);
	}
	
	/**
	 * 模糊搜索 回调
	 */
	public void callBack_fuzzySearchFriend(IFindFriendDo action){
		FindFriendMessageAction.getInstance().setFindFriendDoImpl(action);
	}
	
	/**
	 * 添加自己的好友(异步回调)--SDK
	 * @param friendId  想要加的好友Id
	 */
	public void addFriend(int friendId, final CB_AsyncSendMsg callback){
		// When not logged in, a login is sent and the callback is never called, so the caller gets
		// no reply for this request.
		if(user == null){
			loginMac();
		}else{
			if(friendId == user.getId()){
				System.out.println("添加失败，不能添加自己为好友");
				// Adding oneself is reported through onSendMsgFailure with a null argument, so
				// callback must not be null on this path.
				callback.onSendMsgFailure(null);
			}else{
				AddFriendMessage message = new AddFriendMessage();
				message.setUserId(user.getId());
				message.setFriendId(friendId);
				message.setGameId(getInstance().getGAME_ID());
				// sendAsyncMsg hands the callback to the HTTP manager together with the message.
				httpManager.sendAsyncMsg(message, callback);
			}
		}
	}
	
	/**
	 * 删除指定好友(异步回调)--SDK
	 * @param friendId 好友Id
	 */
	public void deleteFriend(int friendId,final CB_AsyncSendMsg callback){
		if(user == null){
			loginMac();
		}else{
			DeleteFriendMessage message = new DeleteFriendMessage();
			message.setUserId(user.getId());
			message.setFriendId(friendId);
			// Unlike the synchronous overload, this one also sends GAME_ID; with no user, the
			// callback is never called.
			message.setGameId(getInstance().getGAME_ID());
			httpManager.sendAsyncMsg(message, callback);
		}
	}
	
	/***********************************
	 * <br>更新当前用户的头像--SDK</br>
	 */
	public void updateAvatarImage(String avatarImg){
		if(user == null){
			loginMac();
		}else{
			// The current nickname, sex and age are passed, so only a new avatar makes completeInfo
			// send.
			completeInfo(user.getNickname(), user.getSex(), user.getAge(), user.getEmail(), 
					user.getPhone(), avatarImg, user.getMood());
		}
	}
	
	public void callBack_UpdateAvatarImage(ICompleteInfoDo action){
		callBack_CompleteInfo(action);
	}

}
