/*
 * Lazily created singleton holding no state; its clear returns without doing anything.
 */
package com.ixtato.manager;

/**
 * 圈子缓存。弱联网客户端还没有圈子消息，所以这里没有内容可清空
 */
public class GroupsManager {

	private static GroupsManager instance;

	public static GroupsManager getInstance() {
		if (instance == null) {
			instance = new GroupsManager();
		}
		return instance;
	}

	public void clear() {
	}
}
