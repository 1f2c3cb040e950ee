/*
 * Holds the request fields for an activity query and the activity list read back; decode copies
 * the fields into a map, encode fills the list from a buffer.
 */
package com.ixtato.activity.message;

import com.ixtato.activity.pojo.GameActivity;
import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动消息
 */
public class ActivityMessage extends AbstractMessage {

	private String mac;
	private String channelId;
	private String gameId;
	private String gameVersion;

	public ActivityMessage() {
		super(MessageConstant.ACTIVITY_LIST);
	}

	/**
	 * Puts the four request fields into the given map under their own names; fields never set go
	 * in as null.
	 */
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("channelId", channelId);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
	}

	private List<GameActivity> activityList = new ArrayList<GameActivity>();

	/**
	 * Reads an int count, then that many GameActivity records appended to the list; a count of 0
	 * or less adds nothing.
	 */
	public void encode(IoBuffer in) {
		int size = in.getInt();
		for (int i = 0; i < size; i++) {
			GameActivity activity = new GameActivity();
			activity.decode(in);
			activityList.add(activity);
		}
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public List<GameActivity> getActivityList() {
		return activityList;
	}

}
