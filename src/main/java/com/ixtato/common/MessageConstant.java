package com.ixtato.common;

/**
 * <p>
 * Title: MessageConstant
 * </p>
 * 
 * <p>
 * Description: 消息常量
 * </p>
 */
public class MessageConstant {

	/**
	 * Each value identifies one message type and must be unique across this class. Both ends must
	 * agree on the numbers, so never renumber an existing entry. Declaration order does not follow
	 * numeric order, so check the whole class before picking a new value. The highest value in use
	 * is 145.
	 */
	public final static int LOGIN_USER_PWD = 1;// 登录验证

	public final static int LOGIN_MAC = 2;// mac登录

	public final static int HEART_BEAT_MSG = 3;// 心跳

	public final static int RESET_PASSWORD_MSG = 4;// 重置密码

	public final static int COMPLETE_INFO_MSG = 5;// 完善个人资料

	public final static int ALTER_MSG = 6;// 紧急提醒

	public final static int ALL_FRIENDS_MSG = 7;// 获取所有好友信息

	public final static int ADD_FRIEND_MSG = 8;// 添加好友

	public final static int DELETE_FRIEND_MSG = 9;// 删除好友

	public final static int CONFIRM_ADD_FREIEND = 10;// 配对

	public final static int FIND_FRIEND_MSG = 11;// 根据昵称查找好友

	public final static int POST_MOOD_MSG = 12;// 发表心情

	public final static int SUMIT_POINT_MSG = 13;// 提交分数

	public final static int SHOW_RANKING_MSG = 14;// 获取麻友排名信息

	public final static int LOGIN_OUT_MSG = 15;// 注销

	public final static int CHAT_LIST_MSG = 16;// 获取聊天记录

	public final static int SEND_CHAT_MSG = 17;// 发送聊天信息

	public final static int RECEIVE_CHAT_MSG = 18;// 收到聊天信息

	public final static int DELETE_CHAT_MSG = 19;// 删除聊天记录

	public final static int LOTTERY_MSG = 20;// 抽奖（获取账户信息，获得物品）

	public final static int REPLY_THEME_MSG = 21;// 回复话题

	public final static int CREATE_THEME_MSG = 22;// 创建话题

	public final static int THEME_DETAIL_MSG = 23;// 获取话题详情

	public final static int DELETE_THEME_MSG = 24;// 删除话题

	public final static int CHANGE_GROUP_INFO_MSG = 25;// 更改圈子信息

	public final static int INVITE_MEMBER_MSG = 26;// 邀请成员进入圈子

	public final static int DELETE_GROUP_MEMBER_MSG = 27;// 删除圈子成员

	public final static int CHANGE_GROUP_POST_MSG = 28;// 更改成员职务

	public final static int MY_GROUP_MSG = 29;// 获取我加入的分组或族群

	public final static int GROUP_MEMBER_MSG = 30;// 获取圈子成员

	public final static int CREATE_GROUP_MSG = 31;// 创建圈子

	public final static int DISBAND_GROUP_MSG = 32;// 解散圈子

	public final static int CONFIRM_INVITE_MSG = 33;// 确认加入圈子

	
	public static final int Group_THEME_MSG = 34; //圈子详细信息

	public final static int DOWNLOAD_RESOURCES_MSG = 35;// 下载资源文件

	public final static int UPDATE_APK_MSG = 36;// 更新apk

	public final static int PUSH_AD_MSG = 37;// 获取广告信息

	public final static int URL_DOWNLOAD_MSG = 38;// 资源文件下载的URL的信息

	public final static int GROUP_MEMBERS = 39;// 获取圈子下所有成员

	public final static int RNADON_RRIEND = 40;// 随机找麻友

	public final static int CLICK_AD = 41;// 用户点击紧急提醒

	public final static int OFFLINE_CHAT = 42;// 离线聊天

	public final static int THEME_PRAISE = 43;// 话题点赞

	public final static int GAME_INFO_MSG = 44;// 游戏信息

	public final static int SYSTEN_MSG = 45;// 新建后系统消息-麻友信息和圈子信息

	public final static int SYSTEN_LIST_MSG = 46;// 系统消息列表-圈子邀请

	public final static int REQUEST_ADD_GROUP = 47;// 申请加入圈子

	public final static int CHANGE_GAME_STATUS = 48;// 在线列表游戏状态

	public final static int USER_DETAIL_MSG = 49;// 用户详细信息

	public final static int FIND_GROUP_MSG = 50;// 根据圈子名查询圈子列表

	public final static int DELETE_REPLY_MSG = 51;// 删除回复

	public final static int EDITOR_THEME_MSG = 52;// 编辑话题

	public final static int UPLOAD_HEAD = 53;// 上传头像

	public final static int ONLINE_STATE_MSG = 54;// 在线麻友状态信息

	public final static int GET_ICON = 55;// 获取用户头像状态

	public final static int GET_ACTIVITY_SWITCH = 56; // 获取活动开关

	public final static int SIGN_UP_MSG = 57;// 注册用户

	public final static int LOG_ACTION_MSG = 58;//点击活动日志

	public final static int GAME_ACTIVITY_MSG = 59;//游戏活动

	public final static int GAME_TASK_MSG = 60;//游戏任务

	public final static int GAME_CYBER_MSG = 61;//游戏网吧相关

	public final static int GAME_EXCHANGE_CODE_MSG = 62;//游戏兑奖码请求

	public final static int GET_SERVER_TIME = 63;//获取服务器当前时间
	
	public final static int FISH_MSG = 64;//虚拟渔场消息

	public final static int GAME_HOLIDAY = 65;//双旦狂欢
	
	public final static int SUMIT_PHONE = 66;//提交手机号码
	
	/**PVP*/
	public final static int CS_PVP_RANKING = 67;// 麻将PVP排行
	public final static int CS_PVP_SUBMIT = 68; // 麻将PVP提交积分
	public final static int CS_REWARD = 69; // 麻将PVP奖励点
	/**
	 * 124 is declared here, out of numeric order, and the 121–128 block below skips it. No value
	 * from 70 to 100 is assigned.
	 */
	public final static int CS_BUYITEM_MESSAGE = 124;//道具商城的通讯消息
	
	/**
	 * 140 is declared here, so the block below jumps from 139 to 141.
	 */
	public final static int FRIEND_ADDS = 140;//好友系基本信息
	
	/**Json*/
	public final static int JSON_TEST = 104;

	/**新年*/
	public static final int Fried_Nian_MSG = 105; //发送祝福短信
	
	/**锁屏协议*/
	public static final int SX_SIGN_UP = 106; //锁屏登录
	/**
	 * SX_ values use 101–103, 106 and 108. They interleave with 104, 105, 107 and 109 declared
	 * elsewhere in this range.
	 */
	public static final int SX_GOLD = 101; //查询玩家金币
	public static final int SX_STARS = 102; //更新的玩家星数
	public static final int SX_ALLINFO = 103; //完整信息
	public static final int SX_IS_SHARE = 108; //是否分享
	
	public static final int FISH_GIFT_FLOW_MSG = 107;// 随机流金

	public static final int ACTIVITY_LIST = 109;// 活动列表
	
	/**用户场次记录消息**/
	public static final int USER_SERVER_DATA_MSG = 110;// 用户场次记录消息

	public static final int FISH_STAGE_GIFT_MSG = 111;// 渔场阶段礼包
	
	
	/** 积分赛消息 */
	public final static int NEW_RANK_SUBMIT_POINT = 112; // 麻将袋提交积分
	public final static int NEW_RANK_SHOW_RANKING = 113; // 麻将袋个人总排名
	public final static int NEW_RANK_SHOW_FRIEND_RANKING = 114; // 麻将袋好友排名
	
	/** 冒泡赛消息 */
	public final static int MFNT_SUBMIT_POINT = 115; // 提交积分
	public final static int MFNT_GET_RANK_LIST = 116; // 获取排行榜
	public final static int MFNT_GET_POINT = 117; // 获取个人最佳成绩
	public final static int MFNT_SIGN_UP = 118; // 点击我要报名
	public final static int MFNT_GET_SIGN_UP_INFO = 119; // 获取是否可以报名详情
	
	
	public final static int GET_FRIEND_SERVER_INFO = 120; //用户和朋友的战绩信息
	public final static int GET_TASK_LIST = 121; //获取已接任务
	
	public final static int SUBMIT_TASK = 122; //提交任务
	
	public final static int GET_RANK_TOP = 123; //排行榜前三名
	
	public final static int GET_RANDOM_NICKNAME = 125; //随机昵称
	public final static int GET_EVENT_NOTICE = 126; //获取活动公告
	public final static int GET_EVENT_ACTIVITY = 127;// 大厅活动通知
	public final static int GET_EVENT_GUIDE = 128; //活动指南
	public final static int GET_EVENT_PLAN = 129; //获取活动方案
	public final static int GET_EVENT_PLAN_COMMENT = 130; // 获取活动评论
	public final static int GET_EVENT_PLAN_QUESTION = 131; // 获取活动问题
	
	public final static int GET_EVENT_USERGAMEPOP = 132; // 获取游戏弹框
	public final static int ADD_EVENT_USERGAMEPOP = 133; // 添加游戏弹框
	public final static int VERIFY_LOGIN_MAC = 134;// 手机验证登入
	public final static int RECOMMEND_FRIEND = 135; // 好友推荐
	public final static int REDPARKET_ADD = 136; // 红包 - 添加
	public final static int REDPARKET_PEOPLE = 137; // 红包 - 所有玩家数据
	public final static int REDPARKET_PEOPLECHECK = 138; // 红包 - 玩家打开刷新检查数据
	public final static int REDPARKET_CHECKHISTORY = 139; // 红包 - 查看历史
	
	public  final static int FACE_DOWN = 141; //扣一个头像要钱
	public static final int EVENT_BEAT = 142; // 游戏事件 - 切分回调
	
	public static final int ONE_LOGIN_USERCODE = 143; // 一键注册 - 填写推荐人
	
	public static final int SUGGEST_ADD = 144; // 一键邀请好友(上传邀请信息)
	public static final int SUGGEST_BEAT_KONGLONG = 145; // 牛啊侠 - 打败孔隆(增加玩家免费次数)
	
}
