/*
 * Logs in by device mac: the setters fill six request fields, decode copies them into the map, and
 * encode reads a long login time and then, unless it is -1, a User record.
 */
package com.ixtato.message.user;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

/**
 * mac登录：回复登录时间（-1 为失败），成功时接着是用户记录
 */
public class LoginMACMessage extends AbstractMessage {

	private String mac;
	private int gameId;
	private String phoneType;
	private String version;
	private boolean use_inner_account;
	private String loginParam;

	private long loginTime;
	private User user;

	public LoginMACMessage() {
		super(MessageConstant.LOGIN_MAC);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("phoneType", phoneType);
		map.put("version", version);
		// The key keeps the underscore form, so the map entry is use_inner_account holding a boxed
		// Boolean.
		map.put("use_inner_account", use_inner_account);
		map.put("loginParam", loginParam);
	}

	@Override
	public void encode(IoBuffer in) {
		loginTime = in.getLong();
		// Only -1 is treated as failure; any other value, including 0, is followed by a User
		// record. On -1 user is not reset, so a reused object keeps its earlier user.
		if (loginTime != -1) {
			user = User.decode(in);
		}
	}

	/**
	 * The setter is spelled setMAC but writes the mac field, which decode sends under the key mac.
	 */
	public void setMAC(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUse_inner_account(boolean use_inner_account) {
		this.use_inner_account = use_inner_account;
	}

	public void setLoginParam(String loginParam) {
		this.loginParam = loginParam;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public User getUser() {
		return user;
	}
}
