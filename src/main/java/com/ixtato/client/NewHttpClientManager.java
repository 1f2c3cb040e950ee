/*
 * Lazily created singleton built on AsyncHttpManager. sendAsyncMsg delegates to the inherited
 * sendMsg, uploadFile posts a multipart form through the loopj client from getClient, and shutdown
 * cancels that client's pending requests.
 */
package com.ixtato.client;

import com.ixtato.common.MessageConstant;
import com.ixtato.message.AbstractMessage;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 游戏客户端的http连接：在AsyncHttpManager上加异步回调发送、文件上传和关闭
 */
public class NewHttpClientManager extends AsyncHttpManager {

	public enum HttpType {
		POST
	}

	private static NewHttpClientManager instance;

	public static NewHttpClientManager getInstance() {
		if (instance == null) {
			instance = new NewHttpClientManager();
		}
		return instance;
	}

	/**
	 * 发送消息，发送失败时只回调callback
	 */
	public void sendAsyncMsg(AbstractMessage message, CB_AsyncSendMsg callback) {
		sendMsg(message, callback);
	}

	/**
	 * 上传文件（头像）：multipart POST，消息号 UPLOAD_HEAD，文件在 "file" 下；回复按消息号分发
	 */
	public void uploadFile(String url, HttpType type, File file) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("mid", MessageConstant.UPLOAD_HEAD);
		// RequestParams.put with a File throws FileNotFoundException when the file is missing, and
		// uploadFile passes that exception on to its caller.
		params.put("file", file);
		getClient().post(url, params, new ServerDataHttpResponseHandler(null, null));
	}

	/**
	 * 取消 loopj 记下的未完成请求（它只记下带 Context 发出的请求；游戏消息不带 Context，照常完成）；之后仍可发送
	 */
	public void shutdown() {
		// Passing true lets loopj interrupt requests that are already running, not only those
		// still queued.
		getClient().cancelAllRequests(true);
	}
}
