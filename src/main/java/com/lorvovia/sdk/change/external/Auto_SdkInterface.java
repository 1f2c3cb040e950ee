/*
 * Holds the two calls a game makes into the SDK. loginAutoSDK logs the device into the game server
 * through GameClient and reports the result to a login listener. openAutoSdk stores the game's
 * callback and opens the home screen for a logged-in user. The client's login and network-error
 * callbacks post message codes to mHandler, and mHandler then calls the listener. All state is
 * held in static fields, so a later login call replaces the listener and context from an earlier
 * one.
 */
package com.lorvovia.sdk.change.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.Utils.StringFilter;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.ixtato.GameClient;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;

public class Auto_SdkInterface {

	/**
	 * 登陆adapter监听器
	 */
	public interface Auto_LoginCallback {
		
		/**
		 * adapter登陆成功回调接口
		 */
		public void onLoginSucceed();

		/**
		 * adapter登陆失败回调接口
		 */
		public void onLoginFailed();
	}

	public interface Auto_ReturnCallbck{
		
		public void onReturnSucceed(Object result);

		public void onReturnFailed(Object result);

	}

	/**
	 * Message codes posted to mHandler. Each code ends in onLoginSucceed or onLoginFailed on the
	 * current loginCB.
	 */
	private static final int LOGIN_SUCCEED = 100;// 登陆成功
	private static final int LOGIN_FAILED = 200;// 登陆失败
	private static final int CLIENT_DROPPED = 300;// 已断开链接
	private static final int CLIENT_NETERROR = 400;// 网络错误
	
	/**
	 * Shared by loginAutoSDK, the anonymous client callbacks and mHandler. Each of them reads
	 * whatever the latest loginAutoSDK call stored.
	 */
	private static Context context = null;
	private static GameClient client = null;
	private static Auto_LoginCallback loginCB = null;// 登陆回调监听
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, which is the thread
	 * that first loads this class. Listener calls made through it run on that thread.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCEED:
				if (loginCB != null) {
					loginCB.onLoginSucceed();
				}
				break;
			case LOGIN_FAILED:
				if (loginCB != null) {
					loginCB.onLoginFailed();
				}
				break;
			case CLIENT_DROPPED:// 断开网络接收
				System.out.println("网络已断开");
				if (loginCB != null) {
					loginCB.onLoginFailed();
				}
			case CLIENT_NETERROR:
				System.out.println("网络已断开");
				if (loginCB != null) {
					loginCB.onLoginFailed();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Steps in order: store the listener and context. A null listener only shows a tip. With no
	 * network, onLoginFailed is called at once rather than through mHandler. Otherwise the client
	 * is initialised, its callbacks are registered, and the login request is sent.
	 */
	public final static void loginAutoSDK(Context tcontext, boolean use_inner_account, LorvoVia_LoginBean param, final Auto_LoginCallback callback){
		loginCB = callback;
		context = tcontext;
		if (loginCB == null) {
			WindowHelper.showTips(context, "登录参数错误");
		} else {
			if (!PhoneHelper.isNetworkOk(context)) {
				if (loginCB != null) {
					loginCB.onLoginFailed();
				}
			} else {
				client = GameClient.getInstance().init(UrlHelper.GetServerUrl(), context);
				// 初始化相关数据
				UserHelper.setFragmentEnable(context, 1, 1, 0, 0);
				
				client.callBack_LoginMac(new ILoginMacDo() {

					@Override
					public void doLoginMac(long period_valid) {

						// A period_valid of -1 means failure. Any other value is treated as
						// success.
						if (period_valid != -1) {
							// 保存用户数据
							BeanSimpleUser userinfo = client.getUserInfo();
									System.out.println("登陆成功：：："+client.getUser().toString());
							UserHelper.saveLoginSuccess(context, userinfo);
							// 保存背景url
							UserHelper.setBgUrl(context, userinfo.getBgUrl());
							
							BeanUserInfoOneItem item = userinfo.toUserInfoOneItem();

							System.out.println("登陆成功：：："+"111111"+client.getUser().toString());
							
							// 将该条数据插入库中
							c_db_help_user_info.user_delete(context, item.get_userid());
							
							CacheUserInfoListHelper.getInstance().updateUserInfo(context, item, true); 
							
							UserHelper.setNicknameEnable(context, true);//是否允许检测敏感字段
							UserHelper.setGenderEnable(context, true);
							UserHelper.setHeadUrlEnable(context, true);
							// 初始化敏感词正则表达式
							StringFilter.getInstance().init(context);
							// Success is posted only after all of the saving and setup steps above
							// have run, so the listener sees the stored user data.
							mHandler.sendEmptyMessage(LOGIN_SUCCEED); // 发送成功消息
						} else {
							mHandler.sendEmptyMessage(LOGIN_FAILED);
						}

					}
				});
				client.callBack_Dropped(new IDroppedDo() {

					@Override
					public void doDropped() {
					}
				});
				// A network error from the client becomes CLIENT_NETERROR, which reports
				// onLoginFailed.
				client.doNetWorkError(new INetworkErrorDo() {

					@Override
					public void doNetworkError(int messageId) {
						mHandler.sendEmptyMessage(CLIENT_NETERROR);
					}
				});
				// The login request is sent last, after all three client callbacks are registered.
				client.loginMac(use_inner_account , param);
			}
		}
	}
	
	/**
	 * Stores the game callback in Auto_SdkCBManager before the home screen opens. The home screen
	 * opens only for a logged-in user. With a null activity or callback nothing is stored or
	 * opened, and a tip shows where there is an activity to show it on.
	 */
	public final static void openAutoSdk(Activity act , Auto_SdkCallBack callback){
		if (callback == null || act == null) {
			WindowHelper.showTips(act, "opensdk参数错误");
		} else {

			Auto_SdkCBManager.GetInstance().setCallback(callback);
			
			if (UserHelper.isLogin(act)) {
				WindowHelper.enterNextActivity(act, new Intent(act, HomeNewActivity.class));
			} else {
				// 提示没有登陆
				if (Thread.currentThread().getName().equals("main")) {
					WindowHelper.showTips(act, "没有登录");
				}
			}
		}
	}
	
}
