/*
 * Plain data holder for one game activity: its type, date range, open flag, title, text, count,
 * received flag, up to five reward items, an icon address and an extended field. Callers fill it
 * through the setters. getRewardInfoList gathers the reward slots that are actually filled.
 */
package com.ixtato.pojo.activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 游戏活动（节日活动列表的一项，也存于 ActivityDB）
 */
public class GameActivity {

	/**
	 * The activity id.
	 */
	private int id;
	// 活动类型
	private int type;
	/**
	 * Start and end of the activity. Nothing here checks that start comes before end.
	 */
	private Date startDate;
	private Date endDate;
	// 是否开启，1 为开启
	private int isOPen;
	private String title;
	private String content;
	// 次数
	private int count;
	// 是否已领取
	private boolean receive;
	// 奖励物品 g1..g5
	private String g1;
	private String g2;
	private String g3;
	private String g4;
	private String g5;
	// 图标地址
	private String iconUrl;
	// 扩展字段
	private String extendedField;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getIsOPen() {
		return isOPen;
	}

	public void setIsOPen(int isOPen) {
		this.isOPen = isOPen;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isReceive() {
		return receive;
	}

	public void setReceive(boolean receive) {
		this.receive = receive;
	}

	public String getG1() {
		return g1;
	}

	public void setG1(String g1) {
		this.g1 = g1;
	}

	public String getG2() {
		return g2;
	}

	public void setG2(String g2) {
		this.g2 = g2;
	}

	public String getG3() {
		return g3;
	}

	public void setG3(String g3) {
		this.g3 = g3;
	}

	public String getG4() {
		return g4;
	}

	public void setG4(String g4) {
		this.g4 = g4;
	}

	public String getG5() {
		return g5;
	}

	public void setG5(String g5) {
		this.g5 = g5;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getExtendedField() {
		return extendedField;
	}

	public void setExtendedField(String extendedField) {
		this.extendedField = extendedField;
	}

	/**
	 * 奖励物品：g1..g5 中不为空的几项，按顺序
	 */
	public List<String> getRewardInfoList() {
		// A new list is built on every call, so callers may change it without touching this
		// activity.
		List<String> list = new ArrayList<String>();
		// The slots are checked in order g1 to g5, so the list keeps slot order.
		for (String g : new String[] { g1, g2, g3, g4, g5 }) {
			// Null and empty slots are skipped without leaving a gap: g1 "a", g2 null, g3 "", g4
			// "b" gives ["a", "b"].
			if (g != null && g.length() > 0)
				list.add(g);
		}
		return list;
	}

	/**
	 * Only the main fields appear here; the reward slots, the icon and the extended field are left
	 * out.
	 */
	@Override
	public String toString() {
		return "GameActivity [id=" + id + ", type=" + type + ", title=" + title + ", content="
				+ content + ", startDate=" + startDate + ", endDate=" + endDate + ", isOPen="
				+ isOPen + ", count=" + count + ", receive=" + receive + "]";
	}
}
