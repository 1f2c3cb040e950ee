/*
 * User info record for one friend-list entry. It adds the relation to the current user, where the
 * friend came from, times, selection and read flags, and a normalized sort key. setSortKey files
 * any non-letter key under "#" and keeps the raw value for getResSortKey, and getAlpha takes the
 * first character for grouping. The static helpers build lists from a JSON array and keep only
 * friends and followed users.
 */
package com.lorvovia.sdk.bean;

import android.text.TextUtils;

import com.lorvovia.sdk.helper.CharHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BeanFriend extends BeanUserInfoOneItem {
	private static final long serialVersionUID = 6213591184839415437L;
	/** 无关系：无粉丝，无关注 */
	public static final int RELATION_NO = 0;
	/** 粉丝 */
	public static final int RELATION_FANS = 1;
	/** 关注 */
	public static final int RELATION_FOLLOW = 2;
	/** 粉丝和关注都有：好友 */
	public static final int RELATION_FRIEND = 3;

	/** 未知 */
	public static final int FROM_UNKNOWN = 0;
	/** 好友来自粉丝 */
	public static final int FROM_FANS = 1;
	/** 好友来自关注 */
	public static final int FROM_FOLLOW = 2;
	/** 当前用户与该好友的关系 */
	private int relationFlag = RELATION_NO;

	/** 好友来自粉丝(已被关注)还是关注(无粉丝) */
	private int fromStatue = FROM_UNKNOWN;

	/** 关注或是粉丝的时间 */
	private String time;
	/**关注变粉丝的时间**/
	private String fansTime;
	private String sortLetter;
	/** 选择状态 0 未选中 1 选中 */
	private int IsSelected = 0;
	/**粉丝是否已读*/
	private boolean isRead = true;
	/**
	 * Raw key as passed to setSortKey, before any "#" substitution.
	 */
	private String resSortKey;

	public String getAlpha() {
		String sortKey = getSortKey();
		// An empty or null key gives "" instead of reaching substring.
		return TextUtils.isEmpty(sortKey) ? "" : sortKey.substring(0, 1);
	}

	@Override
	public String getSortKey() {
		return super.getSortKey();
	}

	@Override
	public void setSortKey(String sortKey) {
		// Anything CharHelper.isLetter rejects is stored as "#", so getAlpha groups it under "#".
		if (!CharHelper.isLetter(sortKey)) {
			super.setSortKey("#");
		} else {
			super.setSortKey(sortKey);
		}

		this.resSortKey = sortKey;
	}

	public String getResSortKey() {
		return resSortKey;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public BeanFriend() {
	}

	public BeanFriend(String json) {
		super(json);
		// Parsed records start with no relation, whatever the JSON holds.
		setRelationFlag(RELATION_NO);

	}

	/**
	 * Refreshes only the display and online-status fields from item; a null item changes nothing,
	 * and all other fields keep their values.
	 */
	public void updateBeanFriendByUserInfo(BeanUserInfoOneItem item) {
		if (item != null) {
			set_gender(item.get_gender());
			set_nickname(item.get_nickname());
			set_pic_for_user_avatar(item.get_pic_for_user_avatar());
			setOnlineStatus(item.getOnlineStatus());
			setLastUpdateOnlineStatusTime(item.getLastUpdateOnlineStatusTime());
		}
	}

	public int getRelationFlag() {
		return relationFlag;
	}

	public void setRelationFlag(int relationFlag) {
		this.relationFlag = relationFlag;
	}

	public int getFromStatue() {
		return fromStatue;
	}

	public void setFromStatue(int fromStatue) {
		this.fromStatue = fromStatue;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 过滤出好友和关注
	 */
	public static List<BeanFriend> friendFilter(List<BeanFriend> list) {
		// A null input gives null, not an empty list; the input list is left as it is.
		List<BeanFriend> filtered = null;
		if (list != null) {
			filtered = new ArrayList<BeanFriend>();
			for (BeanFriend f : list) {
				// Keeps relation 3 (both ways) and 2 (follow) and drops fans-only entries and
				// entries with no relation.
				if (f.getRelationFlag() == RELATION_FRIEND || f.getRelationFlag() == RELATION_FOLLOW) {
					filtered.add(f);
				}
			}
		}
		return filtered;
	}

	public int getIsSelected() {
		return IsSelected;
	}

	public void setIsSelected(int isSelected) {
		IsSelected = isSelected;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	@Override
	public String toString() {
		// User id and sort key, joined by a comma.
		return get_userid() + "," + getSortKey();
	}

	public String getFansTime() {
		return fansTime;
	}

	public void setFansTime(String fansTime) {
		this.fansTime = fansTime;
	}

	public static List<BeanFriend> parseJsonArray(String str) throws JSONException {
		List<BeanFriend> rst = new ArrayList<BeanFriend>();
		// Null, empty and whitespace-only input give an empty list; malformed JSON throws
		// JSONException.
		if (!TextUtils.isEmpty(str)) {
			if (TextUtils.isEmpty(str.trim())) {
				return rst;
			}

			JSONArray jsonArray = new JSONArray(str);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// Each element is taken as JSON text and parsed by the BeanFriend(String)
				// constructor; empty elements are skipped.
				String json = jsonArray.getString(i);
				if (!TextUtils.isEmpty(json)) {
					rst.add(new BeanFriend(json));
				}
			}
		}
		return rst;
	}
}
