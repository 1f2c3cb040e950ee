/*
 * Sends one user action log entry: the setters fill type, log and version, decode copies them into
 * the request map under keys of the same name, and encode reads nothing because the reply has no
 * body.
 */
package com.ixtato.message.system;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 用户操作日志：回复没有内容
 */
public class LogActionMessage extends AbstractMessage {

	private String type;
	private String log;
	private String version;

	public LogActionMessage() {
		super(MessageConstant.LOG_ACTION_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("type", type);
		map.put("log", log);
		map.put("version", version);
	}

	@Override
	public void encode(IoBuffer in) {
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
