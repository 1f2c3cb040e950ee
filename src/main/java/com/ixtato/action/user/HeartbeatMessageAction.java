/*
 * Runs a self-rescheduling heartbeat Runnable on a main-looper Handler and handles the replies to
 * it. The shared user in GameClient controls the loop: each beat reads the user, and a missing
 * user ends the chain. A reply with online 0 cancels the pending beat and calls IDroppedDo. Any
 * other reply requests system messages and alerts when their counts are positive.
 */
package com.ixtato.action.user;

import android.os.Handler;
import android.os.Looper;
import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.client.NewHttpClientManager;
import com.ixtato.common.GameConstants;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.system.SystemMessage;
import com.ixtato.message.user.AlterMessage;
import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.pojo.User;

/**
 * 心跳：登录后立即并每隔 KICK_TIME 的一半向服务器报到（在主线程上排程）。服务器回复掉线时停止并回调 IDroppedDo，有待看的系统消息或紧急提醒时去取
 */
public class HeartbeatMessageAction extends AbstractAction<HeartbeatMessage> {

	private static HeartbeatMessageAction action;

	private IDroppedDo droppedDo;
	/**
	 * The Handler is bound to the main looper, so beat runs on the main thread whichever thread
	 * calls start.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 没有登录用户（已注销）时不再报到 */
	private Runnable beat = new Runnable() {
		public void run() {
			User user = GameClient.getInstance().getUser();
			if (user != null) {
				HeartbeatMessage message = new HeartbeatMessage();
				message.setUserId(user.getId());
				NewHttpClientManager.getInstance().sendMsg(message);
				// The beat reposts itself only after sending, so an absent user ends the loop with
				// nothing pending. For example, if KICK_TIME were 60000, beats would follow 30000
				// ms apart.
				handler.postDelayed(beat, GameConstants.KICK_TIME / 2);
			}
		}
	};

	public static HeartbeatMessageAction getInstance() {
		if (action == null) {
			action = new HeartbeatMessageAction();
		}
		return action;
	}

	public void setDroppedDoImpl(IDroppedDo droppedDo) {
		this.droppedDo = droppedDo;
	}

	@Override
	public void doAction(HeartbeatMessage message) throws NoInitDoActionException {
		if (message.getOnline() == 0) {
			// The beat is cancelled before the callback check, so the loop stops even when
			// IDroppedDo is missing and the exception is thrown.
			handler.removeCallbacks(beat);
			if (droppedDo == null) {
				throw new NoInitDoActionException(IDroppedDo.class);
			}
			droppedDo.doDropped();
			return;
		}
		User user = GameClient.getInstance().getUser();
		if (user != null && message.getSystemNum() > 0) {
			SystemMessage systemMessage = new SystemMessage();
			systemMessage.setUserId(user.getId());
			NewHttpClientManager.getInstance().sendMsg(systemMessage);
		}
		if (user != null && message.getAlterNum() > 0) {
			AlterMessage alterMessage = new AlterMessage();
			alterMessage.setUserId(user.getId());
			NewHttpClientManager.getInstance().sendMsg(alterMessage);
		}
	}

	/**
	 * 重新开始心跳（登录成功后）
	 */
	public void start() {
		// Clearing first keeps a repeated start, such as a second login, from running two beat
		// chains at once.
		handler.removeCallbacks(beat);
		handler.post(beat);
	}
}
