/*
 * Requests a task list: decode sends gameId, mac, level, taskId and type, and encode reads a count
 * followed by that many id/name pairs into taskList.
 */
package com.ixtato.message.task;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取任务列表（按 vip 等级和类型，taskId 不为 0 时只要这个任务）：回复条数，然后每条（编号、名称）
 */
public class TaskMessage extends AbstractMessage {

	private int gameId;
	private String mac;
	private int level;
	private int taskId;
	private int type;

	private Map<Integer, String> taskList;

	public TaskMessage() {
		super(MessageConstant.GAME_TASK_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("gameId", gameId);
		map.put("mac", mac);
		map.put("level", level);
		map.put("taskId", taskId);
		map.put("type", type);
	}

	@Override
	public void encode(IoBuffer in) {
		// LinkedHashMap keeps tasks in reply order, and a fresh map is made on each read; a
		// repeated id overwrites the earlier name, so the map can hold fewer entries than the
		// count.
		taskList = new LinkedHashMap<Integer, String>();
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			// Java evaluates arguments left to right, so the id int is read before the name
			// string, matching the reply layout.
			taskList.put(in.getInt(), in.getString());
		}
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map<Integer, String> getTaskList() {
		return taskList;
	}
}
