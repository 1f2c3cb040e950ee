/*
 * Holds one activity from the activity list reply, filled from an IoBuffer by decode; typeId has a
 * getter and every field appears in toString.
 */
package com.ixtato.activity.pojo;

import com.ixtato.io.IoBuffer;

import java.util.Date;

/**
 * 活动（活动列表 ACTIVITY_LIST 的一项）
 */
public class GameActivity {

	private int id;
	// 活动类型
	private int typeId;
	private String title;
	private String content;
	private Date startTime;
	private Date endTime;

	/**
	 * 读取一项：id、类型、标题、内容、开始和结束时间（毫秒）
	 */
	public void decode(IoBuffer in) {
		// Fields are read in the server's write order; reordering these reads would misalign every
		// later field.
		id = in.getInt();
		typeId = in.getInt();
		title = in.getString();
		content = in.getString();
		// Each time is an 8-byte long taken as epoch milliseconds by the Date constructor.
		startTime = new Date(in.getLong());
		endTime = new Date(in.getLong());
	}

	public int getTypeId() {
		return typeId;
	}

	@Override
	public String toString() {
		return "GameActivity [id=" + id + ", typeId=" + typeId + ", title=" + title + ", content="
				+ content + ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}
}
