/*
 * Claims a PVP reward: decode puts userId, regionId and channelId in the map, and encode reads one
 * int, the reward, which getReward returns.
 */
package com.ixtato.message.cs;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 领取 PVP 奖励；回复为领到的奖励
 */
public class CsRewardMessage extends AbstractMessage {

	private int userId;
	private int regionId;
	private int channelId;

	/**
	 * Stays 0 until encode reads a reply, so a 0 read before then did not come from the server.
	 */
	private int reward;

	public CsRewardMessage() {
		super(MessageConstant.CS_REWARD);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("regionId", regionId);
		map.put("channelId", channelId);
	}

	@Override
	public void encode(IoBuffer in) {
		reward = in.getInt();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getReward() {
		return reward;
	}
}
