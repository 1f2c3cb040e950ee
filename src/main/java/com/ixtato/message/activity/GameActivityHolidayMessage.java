/*
 * Requests the holiday activity list. The four setters fill the request fields, and decode copies
 * them into the map under the same key names. encode reads the reply buffer into GameActivity
 * objects, which getActivityList returns.
 */
package com.ixtato.message.activity;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.activity.GameActivity;
import com.ixtato.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 节日活动列表请求（GAME_HOLIDAY）；回复为活动列表
 */
public class GameActivityHolidayMessage extends AbstractMessage {

	private String mac;
	private String channel;
	private int gameId;
	private String gameVersion;

	/**
	 * This list is created once with the message and encode only appends to it, so getActivityList
	 * returns the same object the reply was read into.
	 */
	private List<GameActivity> activityList = new ArrayList<GameActivity>();

	public GameActivityHolidayMessage() {
		super(MessageConstant.GAME_HOLIDAY);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("channel", channel);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
	}

	/**
	 * 读取活动数目，再逐个读取活动；日期为毫秒数，是否领取为一个字节
	 */
	@Override
	public void encode(IoBuffer in) {
		// The count comes first; a count of zero or less skips the loop and leaves the list as it
		// was.
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			GameActivity ga = new GameActivity();
			// Fields are read one after another in a fixed order, so these reads must follow the
			// reply's layout; one extra or missing read shifts every field after it.
			ga.setId(in.getInt());
			ga.setType(in.getInt());
			ga.setStartDate(DateUtil.longTDate(in.getLong()));
			ga.setEndDate(DateUtil.longTDate(in.getLong()));
			ga.setIsOPen(in.getInt());
			ga.setTitle(in.getString());
			ga.setContent(in.getString());
			ga.setCount(in.getInt());
			// Only a byte equal to 1 gives true; 0, 2 or any other value gives false.
			ga.setReceive(in.getByte() == 1);
			ga.setG1(in.getString());
			ga.setG2(in.getString());
			ga.setG3(in.getString());
			ga.setG4(in.getString());
			ga.setG5(in.getString());
			ga.setIconUrl(in.getString());
			ga.setExtendedField(in.getString());
			activityList.add(ga);
		}
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public List<GameActivity> getActivityList() {
		return activityList;
	}
}
