/*
 * Submits damage for the Nian event and reads back standings. decode puts userId, channelId and
 * damageValue in the map. encode reads the user's total damage as an int, then hands the rest of
 * the buffer to UserGamePoint.decodeList for topList.
 */
package com.ixtato.message.cs;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 炸年兽：提交伤害（0 只查询）；回复为自己的累计伤害和排行榜
 */
public class FriedNianMessage extends AbstractMessage {

	private int userId;
	private int channelId;
	private int damageValue;

	private int damage;
	private List<UserGamePoint> topList = new ArrayList<UserGamePoint>();

	public FriedNianMessage() {
		super(MessageConstant.Fried_Nian_MSG);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("userId", userId);
		map.put("channelId", channelId);
		map.put("damageValue", damageValue);
	}

	@Override
	public void encode(IoBuffer in) {
		// The damage int must be read before the list, since the list follows it in the reply.
		damage = in.getInt();
		UserGamePoint.decodeList(in, topList);
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setDamageValue(int damageValue) {
		this.damageValue = damageValue;
	}

	public int getDamage() {
		return damage;
	}

	public List<UserGamePoint> getTopList() {
		return topList;
	}
}
