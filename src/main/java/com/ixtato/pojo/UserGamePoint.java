/*
 * One leaderboard row read from an IoBuffer as user id, nickname, score and place. decodeList
 * reads a row count and then that many rows. It appends them to the caller's list without clearing
 * it first.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

import java.util.List;

/**
 * 用户的游戏成绩（排行榜的一行）；userId 为 -1 的一行是国家榜和地区榜之间的分隔
 */
public class UserGamePoint {

	private int userId;
	private String nickName;
	private int point;
	// 名次
	private int place;

	/**
	 * 读取一行：userId、昵称、分数、名次
	 */
	public void decode(IoBuffer in) {
		userId = in.getInt();
		nickName = in.getString();
		point = in.getInt();
		place = in.getInt();
	}

	/**
	 * 读取行数，然后那么多行，加到 list 后面
	 */
	public static void decodeList(IoBuffer in, List<UserGamePoint> list) {
		// A count of 0 or less adds nothing and leaves any earlier rows in the list untouched.
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			UserGamePoint point = new UserGamePoint();
			point.decode(in);
			list.add(point);
		}
	}

	public int getUserId() {
		return userId;
	}

	public int getPoint() {
		return point;
	}

	public int getPlace() {
		return place;
	}

	@Override
	public String toString() {
		return "UserGamePoint [userId=" + userId + ", nickName=" + nickName + ", point=" + point
				+ ", place=" + place + "]";
	}
}
