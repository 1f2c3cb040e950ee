/*
 * Base for system notices; the notice text is set once in the constructor and read back through
 * getContent.
 */
package com.ixtato.pojo.system;

/**
 * 系统消息（好友请求、好友请求的答复等）
 */
public abstract class AbstractSystemInfo {

	private String content;

	public AbstractSystemInfo(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
