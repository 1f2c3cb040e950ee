/*
 * Sends userId and taskId to submit a task and reads a single int result, which
 * SubmitTaskMessageAction passes to its callback.
 */
package com.ixtato.newfj.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 提交任务；回复为结果
 */
public class SubmitTaskMessage extends AbstractMessage {

	private int userId;
	private int taskId;

	private int result;

	public SubmitTaskMessage() {
		super(MessageConstant.SUBMIT_TASK);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("taskId", taskId);
	}

	@Override
	public void encode(IoBuffer in) {
		// getResult returns 0 until this runs.
		result = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getResult() {
		return result;
	}
}
