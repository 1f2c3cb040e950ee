/*
 * Bound service that logs the current user into the chat server and turns group-chat messages into
 * broadcasts for the lobby. onCreate registers the group-message handler before starting the
 * login. The login runs on the TaskManager single-thread pool instead of the main thread.
 * onDestroy queues the chat client's stop on the same pool. Each parsed message becomes a
 * SessionMessageBean sent as a plain or an ordered broadcast, depending on its tag.
 */
package com.lorvovia.sdk.change;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixtato.GameClient;
import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.common.MessageComm;
import com.ixtato.chat.message.IMsgProcess;
import com.ixtato.chat.message.MsgProcess;
import com.ixtato.chat.netty.message.ServerMsg;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;

/**
 * 大厅聊天服务（HomeNewActivity 绑定）：用登录的用户登录聊天服务器，
 * 把群聊消息（服务器发回的自己的消息也在内）转成广播交给大厅：普通消息为有序广播 auto_review_new_mesage_from_service，
 * 宣传消息为 PROPAGANDA_SEND，消息放在 key_chat_window_new_message。
 */
public class Auto_ChatService extends Service {

	private static final String TAG = Auto_ChatService.class.getSimpleName();

	/**
	 * One binder per service instance; clients bound to it reach the running service through
	 * getService.
	 */
	private final ServiceBinder binder = new ServiceBinder();

	public class ServiceBinder extends Binder {
		public Auto_ChatService getService() {
			return Auto_ChatService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is captured so the handler can send broadcasts without keeping a
		// reference to the service.
		final Context context = getApplicationContext();
		// 群聊消息体：发送者的聊天 id，然后是大厅发出的两段：标记（"__null__" 或宣传标记）和消息 JSON
		MsgProcess.getInstance().registMsg(MessageComm.S2C_GROUP_MSG, new IMsgProcess() {
			@Override
			public void doProcess(int msgId, ServerMsg msg) {
				try {
					// The sender's chat id is read only to move past it; it is not used.
					msg.parseInt();
					String tag = msg.parseString();
					String body = msg.parseString();
					// Both strings must be read in this order before handing off, since the tag
					// decides which broadcast is sent.
					onGroupMessage(context, tag, body);
				} catch (RuntimeException e) {
					// 不是大厅发出的两段式消息
					LLog.e(TAG, "group message skipped: " + e);
				}
			}
		});
		// The user id and game id are read here on the calling thread, and only the network login
		// goes to the pool.
		final String userId = UserHelper.getUserid(context);
		final String gameId = String.valueOf(GameClient.getInstance().getGAME_ID());
		TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				ChatGameClient.getInstance().login(userId, gameId);
			}
		});
	}

	@Override
	public void onDestroy() {
		TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Errors from stopping are only logged, so shutdown of the service goes ahead
					// anyway.
					ChatGameClient.getInstance().stop();
				} catch (RuntimeException e) {
					LLog.e(TAG, "chat stop: " + e);
				}
			}
		});
		super.onDestroy();
	}

	/**
	 * 自己发出的消息服务器也会发回给自己：同样转发，大厅据此把它标为已发出并存库（今天的免费条数按库里自己的消息数算）。
	 */
	private static void onGroupMessage(Context context, String tag, String body) {
		SessionMessageBean message = new SessionMessageBean(body);
		Intent intent = new Intent();
		intent.putExtra("key_chat_window_new_message", message);
		// equals is called on the constant, so a null tag goes to the ordinary branch instead of
		// throwing.
		if (SessionMessageBean.PROPAGANDATAG.equals(tag)) {
			intent.setAction("PROPAGANDA_SEND");
			context.sendBroadcast(intent);
		} else {
			intent.setAction("auto_review_new_mesage_from_service");
			// An ordered broadcast reaches receivers one at a time by priority, and any of them
			// may stop it from going further.
			context.sendOrderedBroadcast(intent, null);
		}
	}
}
