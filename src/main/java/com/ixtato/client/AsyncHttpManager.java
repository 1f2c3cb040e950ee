/*
 * Sends an AbstractMessage as an HTTP POST form to the game client's URL and runs the action
 * registered for the reply's message id. sendMsg picks a binary or a JSON response handler by
 * message type. The handler reads the id (the first int of the body, or the "mid" field) and looks
 * up its MessageNum. It fills that entry's message from the response and passes it to the entry's
 * action. Failures go through sendFailure, and every send shares one lazily created
 * AsyncHttpClient.
 */
package com.ixtato.client;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.action.system.NetworkErrorMessageAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.io.IoBuffer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.MessageNum;
import com.ixtato.message.json.AbstractJsonMessage;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class AsyncHttpManager {
	
	/**
	 * Shared by all sends; it stays null until the first getClient call creates it.
	 */
	private static AsyncHttpClient client;
	
	private static AsyncHttpManager instance;

	public static AsyncHttpManager getInstance() {
		if (instance == null) {
			instance = new AsyncHttpManager();
		}

		return instance;
	}

	public AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}

	public void sendMsg(AbstractMessage message) {
		sendMsg(message, null);
	}

	/**
	 * @param callback 发送失败时的回调，可为null
	 */
	void sendMsg(AbstractMessage message, CB_AsyncSendMsg callback) {
		AsyncHttpClient client = getClient();
		String url = GameClient.getInstance().getURL();
		// Each entry of the message's body map becomes one POST parameter under the same key.
		Map<String, Object> postParams = message.decodeBody();
		RequestParams params = new RequestParams();
		for (Map.Entry<String, Object> entry : postParams.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		// JSON messages expect a JSON reply, and all other messages expect raw bytes read through
		// IoBuffer.
		if (message instanceof AbstractJsonMessage) {
			client.post(url, params, new JosnMessageRedsponseHandler(message, callback));
		} else {
			client.post(url, params, new ServerDataHttpResponseHandler(message, callback));
		}
	}

	/**
	 * A failed request goes to the callback when one is given, else to NetworkErrorMessageAction
	 * (an upload has neither and is only printed).
	 */
	void sendFailure(AbstractMessage message, CB_AsyncSendMsg callback) {
		if (callback != null) {
			callback.onSendMsgFailure(new Object[] { message });
		} else if (message != null) {
			try {
				NetworkErrorMessageAction.getInstance().doAction(message);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a binary reply whose first int is the message id; the rest of the buffer is decoded
	 * by the registered message's encode.
	 */
	class ServerDataHttpResponseHandler extends DataAsyncHttpResponseHandler {
		AbstractMessage message;
		CB_AsyncSendMsg callback;

		ServerDataHttpResponseHandler(AbstractMessage message, CB_AsyncSendMsg callback) {
			this.message = message;
			this.callback = callback;
		}

		/**
		 * Created off a Looper thread (a console program), loopj calls back on its own thread.
		 */
		@Override
		public boolean getUseSynchronousMode() {
			return false;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			IoBuffer in = IoBuffer.allocate(responseBody);
			System.out.println("-----接收数据大小:" + in.length());
			// The int is read before the lookup, so the id must lead the body.
			int msgId = in.getInt();
			System.out.println("客户端收到消息ID :" + msgId);
			MessageNum messageNum = GameClient.getInstance().getMessageNum(
					msgId);

			if (messageNum == null) {
				System.out.println("接收消息号 ：" + msgId + " ,找不到组织！");
			} else {
				// The registered MessageNum supplies the message object that the remaining bytes
				// are decoded into.
				AbstractMessage returnMessage = messageNum.getMessage();
				returnMessage.encode(in);
				// The buffer is closed once decoding ends and before the action runs.
				in.close();
				if (returnMessage != null) {
					AbstractAction action = messageNum.getAction();
					if (action != null) {
						try {
							action.doAction(returnMessage);
						} catch (NoInitDoActionException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The sent message, not the response, is handed to sendFailure.
			System.out.println(error.getMessage());
			sendFailure(message, callback);
		}

	}

	/**
	 * JSON返回
	 */
	class JosnMessageRedsponseHandler extends JsonHttpResponseHandler {
		AbstractMessage message;
		CB_AsyncSendMsg callback;

		JosnMessageRedsponseHandler(AbstractMessage message, CB_AsyncSendMsg callback) {
			this.message = message;
			this.callback = callback;
		}

		/**
		 * Created off a Looper thread (a console program), loopj calls back on its own thread.
		 */
		@Override
		public boolean getUseSynchronousMode() {
			return false;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject json) {
			try {
				// A missing or non-integer "mid" throws here, and the catch below only logs it, so
				// neither an action nor the failure path runs.
				int msgId = json.getInt("mid");// 获得消息ID

				System.out.println("客户端收到消息 :" + json.toString());

				MessageNum messageNum = GameClient.getInstance()
						.getMessageNum(msgId);

				if (messageNum == null) {
					System.out.println("接收消息号 ：" + msgId + " ,找不到组织！");
				} else {

					// The cast requires that the message registered for a JSON id is an
					// AbstractJsonMessage; a ClassCastException also lands in the catch below.
					AbstractJsonMessage returnMessage = (AbstractJsonMessage) messageNum
							.getMessage();
					returnMessage.encode(json);

					if (returnMessage != null) {
						AbstractAction action = messageNum.getAction();
						if (action != null) {
							try {
								action.doAction(returnMessage);
							} catch (NoInitDoActionException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				System.out.println("接收消息出错");
			}
		}

		/**
		 * Called with the raw body text, and that text is printed before the failure is reported.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			System.out.println("-------" + responseString);
			sendFailure(message, callback);
		}

		/**
		 * 无回复内容（如连接失败）或回复为JSON对象的失败
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// The error object is ignored; only the originally sent message reaches sendFailure.
			sendFailure(message, callback);
		}
	}
}
