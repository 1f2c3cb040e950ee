package com.ixtato.pojo.system;

/**
 * 系统消息，type 为 GameConstants.SYSTEM_TYPE_*
 */
public abstract class AbstractSystemInfo {

	private int type;
	private String content;

	public AbstractSystemInfo(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
