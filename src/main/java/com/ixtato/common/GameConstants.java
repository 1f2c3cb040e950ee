/*
 * Groups shared constants: millisecond time units, byte flags for friend, group, login, gender,
 * chat and game states, and string label arrays.
 */
package com.ixtato.common;

public class GameConstants {

	public static final long SECOND = 1000;
	/**
	 * Each unit builds on the one before, in milliseconds: MINUTE is 60000, HOUR 3600000 and DAY
	 * 86400000.
	 */
	public static final long MINUTE = 60 * SECOND;
	public static final long HOUR = 60 * MINUTE;
	public static final long DAY = 24 * HOUR;
	public static final long MILLISECOND = 1;

	public static final byte TRUE = 1;

	public static final byte FALSE = 0;

	/**
	 * Labels line up by position with F_TYPE_IS, F_TYPE_APPLY and F_TYPE_RECEIVE (0, 1, 2), so
	 * FRIEND_TYPE_STRING[F_TYPE_APPLY] is the second label.
	 */
	public static final String[] FRIEND_TYPE_STRING = { "已加入", "我申请","被申请" };

	public static final byte TYPE_GAME_FRIEND = 0;

	public static final byte TYPE_CITY_FRIEND = 1;

	public static final byte F_TYPE_IS = 0;

	public static final byte F_TYPE_APPLY = 1;
	public static final byte F_TYPE_RECEIVE = 2;

	
	public static final byte GROUP_CHAIRMAN = 0;
	public static final byte GROUP_DIRECTOR = 1;
	public static final byte GROUP_PEOPLE = 2;
	public static final String[] GROUP_TYPE = { "游戏攻略", "游戏秘籍", "游戏杂谈" };
	
	public static final String [] GROUP_GAME_THEME = {"3D终极狂飙3","农场3僵尸来袭"};
	
	//游戏Id
	public static final int FJ_GAMEID = 100;

	public final static int SYSTEM_TYPE_DEFAULT = 0;// 普通回复

	public final static int SYSTEM_TYPE_ADD_FRIEND = 1;// 好友通知
	
	public final static int SYSTEM_TYPE_ADD_GROUP = 2;// 添加圈子通知
	
	public final static int SYSTEM_TYPE_REQUEST_GROUP = 3;// 申请加入圈子通知

	/**
	 * MessageConstant uses the same names with other values (its LOGIN_MAC is 2), so these two
	 * sets cannot stand in for each other.
	 */
	public final static byte LOGIN_USER_PWD = 1;// 常规登录

	public final static byte LOGIN_MAC = 0;// mac登录

	public final static byte MAN = 0;// 男
	public final static byte WOMAN = 1;// 女

	// 广告显示状态
	public  static final byte AD_ALTER = 0x01;// 紧急提醒

	public  static final byte AD_WEB = 0x00;//网页

	/**
	 * 30000 equals 30 * SECOND.
	 */
	public  static final long KICK_TIME = 30000;
	
	public static final byte CHAT_TYPE_SEND = 0;//手机发送了消息
	public static final byte CHAT_TYPE_RECEIVE = 1;//回复
	public static final byte CHAT_TYPE_OUTLINE = 2;//离线
	
	public static final byte USER_GAME_STATUS_INGAME = 0;//在游戏中
	public static final byte USER_GAME_STATUS_OUTGAME = 1;//不在游戏中

	public static final int USER_LEAVE = 0;// 离开
	public static final int USER_ONLINE = 1;// 在线
	public static final int USER_DEATH = 2;// 死亡

}
