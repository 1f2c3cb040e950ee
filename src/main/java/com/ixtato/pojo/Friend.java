/*
 * Pairs a friend's User record with a status byte. decode reads both from the stream, and
 * toBeanFriend converts them into a BeanFriend carrying a relation flag.
 */
package com.ixtato.pojo;

import com.ixtato.common.GameConstants;
import com.ixtato.io.IoBuffer;
import com.lorvovia.sdk.bean.BeanFriend;

/**
 * 好友：好友的用户资料和好友状态（GameConstants.F_TYPE_*：已加入、我申请、被申请）
 */
public class Friend {

	private byte type;
	private User friend;

	/**
	 * 读一条好友记录：状态(byte)，然后是用户记录
	 */
	public static Friend decode(IoBuffer in) {
		Friend f = new Friend();
		f.type = in.getByte();
		f.friend = User.decode(in);
		return f;
	}

	public User getFriend() {
		return friend;
	}

	public byte getType() {
		return type;
	}

	/**
	 * 已加入为好友，我申请为关注，被申请为粉丝
	 */
	public BeanFriend toBeanFriend() {
		BeanFriend bean = User.UserToBeanFriend(friend);
		// F_TYPE_IS maps to friend, F_TYPE_APPLY maps to follow, and any other byte falls through
		// to fans.
		bean.setRelationFlag(type == GameConstants.F_TYPE_IS ? BeanFriend.RELATION_FRIEND
				: type == GameConstants.F_TYPE_APPLY ? BeanFriend.RELATION_FOLLOW : BeanFriend.RELATION_FANS);
		return bean;
	}

	@Override
	public String toString() {
		// type indexes FRIEND_TYPE_STRING directly, so it must lie within that array's range.
		return GameConstants.FRIEND_TYPE_STRING[type] + " " + friend;
	}
}
