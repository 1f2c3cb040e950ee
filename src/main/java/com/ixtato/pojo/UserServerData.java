/*
 * One user's game data as saved on the server, read from an IoBuffer in a fixed order. The record
 * is the user id and nickname followed by four text blocks: user, props, checkpoint and expand
 * info.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

/**
 * 用户保存在服务器上的游戏数据（登录、道具、关卡、扩展信息）
 */
public class UserServerData {

	private int userId;
	private String nickname;
	private String userInfo;
	private String propsInfo;
	private String checkpointInfo;
	private String expandInfo;

	/**
	 * 读一条记录：用户 id, 昵称, 用户信息, 道具信息, 关卡信息, 扩展信息
	 */
	public static UserServerData decode(IoBuffer in) {
		UserServerData data = new UserServerData();
		// The read order must match the server's record layout; only userInfo has a getter, and
		// the rest appear only in toString.
		data.userId = in.getInt();
		data.nickname = in.getString();
		data.userInfo = in.getString();
		data.propsInfo = in.getString();
		data.checkpointInfo = in.getString();
		data.expandInfo = in.getString();
		return data;
	}

	public String getUserInfo() {
		return userInfo;
	}

	@Override
	public String toString() {
		return "userId:" + userId + ", nickname:" + nickname + ", userInfo:" + userInfo + ", propsInfo:" + propsInfo
				+ ", checkpointInfo:" + checkpointInfo + ", expandInfo:" + expandInfo;
	}
}
