/*
 * One row of the points-match leaderboard read from an IoBuffer as user id, nickname, points and
 * rank. decodeList reads a row count and then that many rows, appending them to the caller's list.
 */
package com.ixtato.pojo.rank;

import com.ixtato.io.IoBuffer;

import java.util.List;

/**
 * 积分赛排行榜的一行
 */
public class UserRankPoint {

	private int userId;
	private String nickName;
	private int point;
	// 名次
	private int rank;

	/**
	 * 读取一行：userId、昵称、积分、名次
	 */
	public void decode(IoBuffer in) {
		userId = in.getInt();
		nickName = in.getString();
		point = in.getInt();
		rank = in.getInt();
	}

	/**
	 * 读取行数，然后那么多行，加到 list 后面
	 */
	public static void decodeList(IoBuffer in, List<UserRankPoint> list) {
		// A count of 0 or less reads no rows; the list is never cleared, so earlier rows stay in
		// place.
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			UserRankPoint point = new UserRankPoint();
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

	public int getRank() {
		return rank;
	}

	@Override
	public String toString() {
		return "UserRankPoint [userId=" + userId + ", nickName=" + nickName + ", point=" + point
				+ ", rank=" + rank + "]";
	}
}
