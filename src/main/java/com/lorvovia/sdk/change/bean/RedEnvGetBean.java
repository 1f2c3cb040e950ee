/*
 * Holds one grab record as plain strings, each filled through a setter. Only result, avatar,
 * nickname and redenvnum have getters, so time, serindex and userid can be written here but not
 * read back. Note that the time setter is named settime in lower case.
 */
package com.lorvovia.sdk.change.bean;

/**
 * 一条抢红包记录。
 */
public class RedEnvGetBean {

	private String result;
	private String avatar;
	private String time;
	private String nickname;
	private String serindex;
	private String redenvnum;
	private String userid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSerindex(String serindex) {
		this.serindex = serindex;
	}

	public String getRedenvnum() {
		return redenvnum;
	}

	public void setRedenvnum(String redenvnum) {
		this.redenvnum = redenvnum;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
