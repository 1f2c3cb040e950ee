/*
 * Requests a ranking for type, channleId and matchType; encode lets UserRankPoint.decodeList read
 * the reply into rankList.
 */
package com.ixtato.mfnt.message;

import com.ixtato.common.MessageConstant;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.rank.UserRankPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 冒泡赛排行榜；回复为排名列表
 */
public class MfntGetRankList extends AbstractMessage {

	private int type;
	private int channleId;
	private int matchType;

	/**
	 * The list is created once per object and handed to decodeList to fill, so it is never null;
	 * getRankList returns this same list object, which MfntGetRankListAction passes straight to
	 * its callback.
	 */
	private List<UserRankPoint> rankList = new ArrayList<UserRankPoint>();

	public MfntGetRankList() {
		super(MessageConstant.MFNT_GET_RANK_LIST);
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("type", type);
		map.put("channleId", channleId);
		map.put("matchType", matchType);
	}

	@Override
	public void encode(IoBuffer in) {
		UserRankPoint.decodeList(in, rankList);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChannleId(int channleId) {
		this.channleId = channleId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public List<UserRankPoint> getRankList() {
		return rankList;
	}
}
