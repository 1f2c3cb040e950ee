/*
 * Reuses GetRankingMessage's fields, map keys and reply reading, only under the friend-ranking
 * message id.
 */
package com.ixtato.message.newrank;

import com.ixtato.common.MessageConstant;

/**
 * 积分赛好友排名；请求和回复同 GetRankingMessage
 */
public class GetFriendRankListMessage extends GetRankingMessage {

	public GetFriendRankListMessage() {
		super(MessageConstant.NEW_RANK_SHOW_FRIEND_RANKING);
	}
}
