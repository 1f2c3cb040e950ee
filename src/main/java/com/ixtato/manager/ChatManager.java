/*
 * Lazily created singleton that keeps, for each receiver id, the chat texts added so far in
 * insertion order; clear drops everything.
 */
package com.ixtato.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天缓存：按对方用户 id 保存已发出的聊天内容
 */
public class ChatManager {

	private static ChatManager instance;

	private Map<Integer, List<String>> chatMap = new HashMap<Integer, List<String>>();

	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void addChat(int receiveId, String content) {
		// The first message to a receiver creates its list, so later additions for that id append
		// to the same list.
		if (!chatMap.containsKey(receiveId)) {
			chatMap.put(receiveId, new ArrayList<String>());
		}
		chatMap.get(receiveId).add(content);
	}

	public void clear() {
		chatMap.clear();
	}
}
