package com.lorvovia.sdk.comm;

import android.content.Context;

/**
 * SDK 的公共定义。
 */
public class AppDefine {

	/**
	 * 接入 SDK 的游戏包名，InitialWemeSdk 创建时写入；FileHelper 用它做目录名。
	 * 写入之前是这个占位名。
	 */
	public static String DEFINE_APP_GAME_FROM = "weme_game";

	/**
	 * 广播 action = 应用包名 + "." + name，同一应用里收发双方得到同一个串，不同应用互不干扰。
	 */
	public static String addPrefix(Context context, String name) {
		return context.getPackageName() + "." + name;
	}
}
