/*
 * Requests the task list with an empty request map and reads a count followed by id/name pairs.
 */
package com.ixtato.newfj.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 任务列表；回复为任务编号和名称
 */
public class GetTaskListMessage extends AbstractMessage {

	/**
	 * The map is created once and filled on every encode without clearing, so a second reply read
	 * into the same object merges with earlier entries, and repeated ids take the newer name.
	 */
	private Map<Integer, String> taskMap = new LinkedHashMap<Integer, String>();

	public GetTaskListMessage() {
		super(MessageConstant.GET_TASK_LIST);
	}

	@Override
	public void decode(Map<String, Object> map) {
	}

	@Override
	public void encode(IoBuffer in) {
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			int taskId = in.getInt();
			taskMap.put(taskId, in.getString());
		}
	}

	public Map<Integer, String> getTaskMap() {
		return taskMap;
	}
}
