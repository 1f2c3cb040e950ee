/*
 * Lazily creates one manager, initializes the client with the caller's context and registers three
 * handlers: login, network error and dropped connection. loginMac sends the login request, and the
 * outcome arrives in the login handler.
 */
package com.ixtato;

import android.content.Context;

import com.ixtato.common.MessageConstant;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.util.WindowHelper;

/**
 * 弱脸（转）
 *
 */
public class RuolianManager {

	private static final String URL = "http://203.0.113.10:86/client/index.jsp";
	private static RuolianManager instance = null;
	
	private static GameClient client;
	
	public static RuolianManager getInstance(Context context) {
		if (instance == null) {
			instance = new RuolianManager();
			// The context is passed through so the error handler can later get it back from
			// client.getContext() to show a tip.
			client = GameClient.getInstance().init(URL, context);	// 初始化 GameClient
			instance.initCallBack();
		}
		return instance;
	}
	
	public void loginMac() {
		client.loginMac();
	}
	
	/**
	 * 初始化回调方法
	 */
	public void initCallBack() {
		client.callBack_LoginMac(new ILoginMacDo () {
			/**
			 * 登陆成功
			 */
			public void doLoginMac(long loginDate) {
				// Only a positive login time counts as success; 0 or a negative value prints
				// nothing.
				if (loginDate > 0) {	// 代表登陆成功
					System.out.println("登陆成功");
					System.out.println(client.getUser().toString());
				}
			}
		});
		
		// 异常提示
		client.doNetWorkError(new INetworkErrorDo() {
			public void doNetworkError(int messageId) {
				// Errors for the heartbeat message are ignored; every other message id shows a
				// network error tip.
				if (messageId != MessageConstant.HEART_BEAT_MSG) {
					WindowHelper.showTips(client.getContext(), "网络异常");
				}
			}
		});
		
		// 断线重连（待处理）
		client.callBack_Dropped(new IDroppedDo() {
			public void doDropped() {
			}
		});
		
	}
	
}
