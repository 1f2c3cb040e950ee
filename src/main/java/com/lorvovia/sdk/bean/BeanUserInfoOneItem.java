/*
 * A serializable user or contact record is filled from a JSON object string by parse_data. Most
 * keys are read only when present and not JSON null, and several text values pass through
 * CharHelper.convertSymbol. Each parse also stamps the current server time when an application
 * context is available. parseData and parseDatas turn a JSON array string into a list with one
 * item built per element. update merges a newer record into this one field by field, keeping the
 * current value wherever the newer one is null or empty, and the STATUS_* constants give the codes
 * stored in onlineStatus.
 */
package com.lorvovia.sdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.LLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanUserInfoOneItem implements Serializable {

	private static final long	serialVersionUID	= 1L;
	private String				useridId;				// "userid": 用户ID
	private String				wemeNo;					// "weme_no": 用户号：搜索需要。有可能为空，如果为空就显示　sortKey
	private String				gender;					// "gender": 性别(0未知、1男、2女)
	private String				nickname;				// "nickname": 昵称
	private String				signature;				// "signature": 个性签名
	private String				picForUserAvatar;		// "pic_for_user_avatar": 用户中小头像(直接用)
	private String				picForUserAvatarBig;	// "pic_for_user_avatar_big": 用户大头像
	private String				wemeId;					// "weme_id": 通讯号码：发消息需要。
	private String				expandInfo;				// "expand_info": 联系人扩展信息，如果为群,包括群人数
	/**
	 * Starts empty, and setSortKey ignores null, so the value is never replaced by null through
	 * the setter.
	 */
	private String				sortKey	= "";			// 排序使用的key
	/**
	 * parse_data overwrites this only when user_is_manage is present and not null, so a parsed
	 * record without that key still reads "0".
	 */
	private String				userIsManage	= "0";	// 是否为游戏管理员，默认为0非管理员
	private String				wemeEmail;				// 平台邮箱
	private String				wemePhone;				// 平台电话号码
	private String				gameName;				// 游戏昵称
	private String				wemeAccount;			// 平台账号
	private String				game_level;				// 游戏等级
	private String				lastOnlineTime;			// 当上线状态为0（未上线）时，这个字段表示上一次上线时间
	/**
	 * parse_data falls back to STATUS_OFF_LINE when line_status is missing.
	 */
	private String				onlineStatus;	// 在线状态，0为未上线，1为在线，2为游戏中。见本类中的STATUS_*常量
	/**
	 * 用来记录用于下载当前用户信息的时间，用于缓存这个用户的最新信息，用于离线查询这个用户的信息。可能型状态也会变换，在客户申请到离线状态的更新的时候记录更新的时间
	 */
	private String				lastUpdateOnlineStatusTime;

	public String getSignature() {
		return signature;
	}

	public void setSignature(String personSign) {
		this.signature = personSign;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		// A null argument is ignored, keeping the previous key; otherwise the key is upper-cased
		// with the default locale, so "abc" becomes "ABC". parse_data assigns sortKey directly and
		// skips this step, while update goes through it.
		if (sortKey != null) {
			this.sortKey = sortKey.toUpperCase(Locale.getDefault());
		}
	}

	/**
	 * @return 获取平台邮箱
	 */
	public String getWemeEmail() {
		return wemeEmail;
	}

	/**
	 * @param wemeEmail
	 *            设置平台邮箱
	 */
	public void setWemeEmail(String wemeEmail) {
		this.wemeEmail = wemeEmail;
	}

	/**
	 * @return 获取平台电话
	 */
	public String getWemePhone() {
		return wemePhone;
	}

	/**
	 * @param wemePhone
	 *            设置平台电话
	 */
	public void setWemePhone(String wemePhone) {
		this.wemePhone = wemePhone;
	}

	/**
	 * @return 获取游戏名称
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @param gameName
	 *            设置游戏名称
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Returns an empty list for null, empty or whitespace-only input, and lets a JSONException
	 * from a malformed array reach the caller. Each element is taken as a string and parsed again
	 * by the String constructor; for [{"userid":"7"},""] only one item is built because the empty
	 * element is skipped.
	 */
	public static List<BeanUserInfoOneItem> parseData(String jsonarray) throws JSONException {
		List<BeanUserInfoOneItem> rst = new ArrayList<BeanUserInfoOneItem>();
		if (TextUtils.isEmpty(jsonarray) || TextUtils.isEmpty(jsonarray.trim())) {
			return rst;
		}
		JSONArray array = new JSONArray(jsonarray);
		int length = array.length();
		for (int i = 0; i < length; i++) {
			String json = array.getString(i);
			LLog.d("解析用户", i + " = " + json);
			if (!TextUtils.isEmpty(json)) {
				rst.add(new BeanUserInfoOneItem(json));
			}
		}
		return rst;
	}

	public BeanUserInfoOneItem() {

	}

	/**
	 * 用于字符串的解析
	 * 
	 * @param jsonString
	 *            字符串
	 */
	public BeanUserInfoOneItem(String jsonString) {
		// Errors are caught inside parse_data, so malformed text yields an object holding only its
		// field defaults.
		parse_data(jsonString);
	}

	public BeanUserInfoOneItem(JSONObject json) {
		// The object is written back to text and parsed again, so it takes the same path as the
		// String constructor.
		parse_data(json.toString());
	}

	public void set_userid(String userid) {
		this.useridId = userid;
	}

	public String get_userid() {
		return useridId;
	}

	public void set_weme_no(String weme_no) {
		this.wemeNo = weme_no;
	}

	public String get_weme_no() {
		return wemeNo;
	}

	public void set_gender(String gender) {
		this.gender = gender;
	}

	public String get_gender() {
		return gender;
	}

	public void set_nickname(String nickname) {
		this.nickname = nickname;
	}

	public String get_nickname() {
		return nickname;
	}

	public String get_nickname_convert_symbol() {
		return CharHelper.convertSymbol(nickname);
	}

	public void set_signature(String signature) {
		this.signature = signature;
	}

	public String get_signature() {
		return signature;
	}

	public void set_pic_for_user_avatar(String pic_for_user_avatar) {
		this.picForUserAvatar = pic_for_user_avatar;
	}

	public String get_pic_for_user_avatar() {
		return picForUserAvatar;
	}

	public void set_pic_for_user_avatar_big(String pic_for_user_avatar_big) {
		this.picForUserAvatarBig = pic_for_user_avatar_big;
	}

	public String get_pic_for_user_avatar_big() {
		return picForUserAvatarBig;
	}

	public void set_weme_id(String weme_id) {
		this.wemeId = weme_id;
	}

	public String get_weme_id() {
		return wemeId;
	}

	public String getExpandInfo() {
		return expandInfo;
	}

	public void setExpandInfo(String expandInfo) {
		this.expandInfo = expandInfo;
	}

	public String getUserIsManage() {
		return userIsManage;
	}

	/**
	 * 设置游戏群的群组成员是否为管理员
	 * 
	 * @param isManage
	 *            1:管理员，0:非管理员
	 */
	public void setUserIsManage(String isManage) {
		this.userIsManage = isManage;
	}

	/**
	 * 用于字符串的解析
	 * 
	 * @param jsonString
	 *            字符串
	 */
	public void parse_data(String jsonString) {
		// Can also be called on an existing object. Guarded keys that are absent leave their field
		// as it was, but game_nickname, weme_phone, weme_account, last_online_time and line_status
		// are read with optString, so missing keys overwrite those fields with "" or
		// STATUS_OFF_LINE. Any exception is caught and printed, and fields assigned before the
		// failure keep their new values.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// The has check plus the isNull check means a missing key or a JSON null leaves the
			// field unchanged.
			if (jsonObject.has("userid")) {
				if (!jsonObject.isNull("userid")) {
					useridId = jsonObject.getString("userid");
				}
			}
			if (jsonObject.has("gender")) {
				if (!jsonObject.isNull("gender")) {
					gender = jsonObject.getString("gender");
				}
			}
			if (jsonObject.has("nickname")) {
				if (!jsonObject.isNull("nickname")) {
					nickname = jsonObject.getString("nickname");
					nickname = CharHelper.convertSymbol(nickname);
				}
			}
			if (jsonObject.has("signature")) {
				if (!jsonObject.isNull("signature")) {
					signature = jsonObject.getString("signature");
					signature = CharHelper.convertSymbol(signature);
				}
			}
			if (jsonObject.has("pic_for_user_avatar")) {
				if (!jsonObject.isNull("pic_for_user_avatar")) {
					// The small avatar is passed through convertSymbol, but the big avatar below
					// is stored exactly as received.
					picForUserAvatar = CharHelper.convertSymbol(jsonObject.getString("pic_for_user_avatar"));
				}
			}
			if (jsonObject.has("pic_for_user_avatar_big")) {
				if (!jsonObject.isNull("pic_for_user_avatar_big")) {
					picForUserAvatarBig = jsonObject.getString("pic_for_user_avatar_big");
				}
			}
			if (jsonObject.has("weme_no")) {
				if (!jsonObject.isNull("weme_no")) {
					wemeNo = jsonObject.getString("weme_no");
				}
			}
			if (jsonObject.has("weme_id")) {
				if (!jsonObject.isNull("weme_id")) {
					wemeId = jsonObject.getString("weme_id");
				}
			}
			if (jsonObject.has("sort_key")) {
				if (!jsonObject.isNull("sort_key")) {
					sortKey = jsonObject.getString("sort_key");
					sortKey = CharHelper.convertSymbol(sortKey);
				}
			}

			// 联系人扩展信息，包括群人数
			if (jsonObject.has("expand_info")) {
				if (!jsonObject.isNull("expand_info")) {
					expandInfo = jsonObject.optString("expand_info", "");
					expandInfo = CharHelper.convertSymbol(expandInfo);
				}
			}
			// 玩家等级
			if (jsonObject.has("game_level")) {
				if (!jsonObject.isNull("game_level")) {
					game_level = jsonObject.optString("game_level");
				}
			}
			// 是否为管理员（群组成员是否为管理员），1:是，0:否
			if (jsonObject.has("user_is_manage")) {
				if (!jsonObject.isNull("user_is_manage")) {
					userIsManage = jsonObject.optString("user_is_manage");
				}
			}
			// No presence check here: a missing key gives "" instead of keeping the earlier value.
			gameName = CharHelper.convertSymbol(jsonObject.optString("game_nickname"));
			wemePhone = jsonObject.optString("weme_phone");
			// 验证过的邮箱，表示邮箱已经认证了
			if (jsonObject.optString("weme_email_is_verified").equals("1")) {
				wemeEmail = jsonObject.optString("weme_email");
			}
			wemeAccount = jsonObject.optString("weme_account");
			onlineStatus = jsonObject.optString("line_status", STATUS_OFF_LINE);
			lastOnlineTime = jsonObject.optString("last_online_time");
			// 记录拉取这个用户信息的时候，用于缓存这个用户的最新信息，用于离线查询这个用户的信息。可能型状态也会变换，在客户申请到离线状态的更新的时候记录更新的时间
			Context context = ActivityStackHelper.getInstance().getApplication();
			// Without an application context the timestamp is not written and stays null on a
			// fresh object. Otherwise the server time in milliseconds is stored as a decimal
			// string.
			if (context != null) {
				lastUpdateOnlineStatusTime = ServerTimeHelper.getInstance(context).getServerTimeInMillis() + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 玩家等级
	 */
	public String getGame_level() {
		return game_level;
	}

	/**
	 * @param game_level
	 *            玩家等级
	 */
	public void setGame_level(String game_level) {
		this.game_level = game_level;
	}

	public String getWemeAccount() {
		return wemeAccount;
	}

	public void setWemeAccount(String wemeAccount) {
		this.wemeAccount = wemeAccount;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public String getLastUpdateOnlineStatusTime() {
		return lastUpdateOnlineStatusTime;
	}

	public void setLastUpdateOnlineStatusTime(String lastUpdateOnlineStatusTime) {
		this.lastUpdateOnlineStatusTime = lastUpdateOnlineStatusTime;
	}

	/**
	 * 用来更新部分内容
	 * 
	 * @param newInfo
	 *            新的信息
	 * @return 属性更新后的对象
	 */
	public BeanUserInfoOneItem update(BeanUserInfoOneItem newInfo) {
		// newInfo must not be null. Each field takes newInfo's value when TextUtils.isEmpty is
		// false for it, otherwise it keeps its own value; an old nickname "Ann" survives a new
		// nickname "". Because a parsed record defaults userIsManage to "0", that value always
		// replaces the current one. popularity is not merged. Returns this so calls can be
		// chained.
		set_userid(!TextUtils.isEmpty(newInfo.get_userid()) ? newInfo.get_userid() : useridId);
		set_nickname(!TextUtils.isEmpty(newInfo.get_nickname()) ? newInfo.get_nickname() : nickname);
		set_gender(!TextUtils.isEmpty(newInfo.get_gender()) ? newInfo.get_gender() : gender);
		set_pic_for_user_avatar(!TextUtils.isEmpty(newInfo.get_pic_for_user_avatar()) ? newInfo.get_pic_for_user_avatar()
				: picForUserAvatar);
		set_pic_for_user_avatar_big(!TextUtils.isEmpty(newInfo.get_pic_for_user_avatar_big()) ? newInfo
				.get_pic_for_user_avatar_big() : picForUserAvatarBig);
		set_signature(!TextUtils.isEmpty(newInfo.get_signature()) ? newInfo.get_signature() : signature);
		set_weme_id(!TextUtils.isEmpty(newInfo.get_weme_id()) ? newInfo.get_weme_id() : wemeId);
		set_weme_no(!TextUtils.isEmpty(newInfo.get_weme_no()) ? newInfo.get_weme_no() : wemeNo);
		setExpandInfo(!TextUtils.isEmpty(newInfo.getExpandInfo()) ? newInfo.getExpandInfo() : expandInfo);
		setGame_level(!TextUtils.isEmpty(newInfo.getGame_level()) ? newInfo.getGame_level() : game_level);
		setGameName(!TextUtils.isEmpty(newInfo.getGameName()) ? newInfo.getGameName() : gameName);
		setLastUpdateOnlineStatusTime(!TextUtils.isEmpty(newInfo.getLastUpdateOnlineStatusTime()) ? newInfo
				.getLastUpdateOnlineStatusTime() : lastUpdateOnlineStatusTime);
		setOnlineStatus(!TextUtils.isEmpty(newInfo.getOnlineStatus()) ? newInfo.getOnlineStatus() : onlineStatus);
		// Going through setSortKey upper-cases the merged key.
		setSortKey(!TextUtils.isEmpty(newInfo.getSortKey()) ? newInfo.getSortKey() : sortKey);
		setUserIsManage(!TextUtils.isEmpty(newInfo.getUserIsManage()) ? newInfo.getUserIsManage() : userIsManage);
		setWemeAccount(!TextUtils.isEmpty(newInfo.getWemeAccount()) ? newInfo.getWemeAccount() : wemeAccount);
		setWemeEmail(!TextUtils.isEmpty(newInfo.getWemeEmail()) ? newInfo.getWemeEmail() : wemeEmail);
		setWemePhone(!TextUtils.isEmpty(newInfo.getWemePhone()) ? newInfo.getWemePhone() : wemePhone);
		setLastOnlineTime(!TextUtils.isEmpty(newInfo.getLastOnlineTime()) ? newInfo.getLastOnlineTime() : lastOnlineTime);
		return this;
	}

	/**
	 * @return 最后在线时间
	 */
	public String getLastOnlineTime() {
		return lastOnlineTime;
	}

	/**
	 * @param lastOnlineTime
	 *            最后在线时间
	 */
	public void setLastOnlineTime(String lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
	}

	/**
	 * 在线状态，游Me尚未上线
	 */
	public static final String STATUS_OFF_LINE	= "0";
	/**
	 * 在线状态，游MeAPP在线，不在游戏中
	 */
	public static final String STATUS_ON_LINE	= "1";
	/**
	 * 在线状态，游Me正在游戏
	 */
	public static final String STATUS_GAME		= "2";

	@Override
	public String toString() {
		return "BeanUserInfoOneItem [useridId=" + useridId + ", wemeNo=" + wemeNo + ", gender=" + gender + ", nickname="
				+ nickname + ", signature=" + signature + ", picForUserAvatar=" + picForUserAvatar
				+ ", picForUserAvatarBig=" + picForUserAvatarBig + ", wemeId=" + wemeId + ", expandInfo=" + expandInfo
				+ ", sortKey=" + sortKey + ", userIsManage=" + userIsManage + ", wemeEmail=" + wemeEmail
				+ ", wemePhone=" + wemePhone + ", gameName=" + gameName + ", wemeAccount=" + wemeAccount
				+ ", game_level=" + game_level + ", lastOnlineTime=" + lastOnlineTime + ", onlineStatus="
				+ onlineStatus + ", lastUpdateOnlineStatusTime=" + lastUpdateOnlineStatusTime + ", popularity="
				+ popularity + "]";
	}

	/**
	 * @param arrayJson
	 *            字符串－JsonArray
	 * @return 用户列表信息
	 * @throws JSONException
	 *             json异常
	 */
	public List<BeanUserInfoOneItem> parseDatas(String arrayJson) throws JSONException {
		// Does not use this instance's fields. Unlike parseData, empty elements are not skipped:
		// each one goes to the String constructor, where the parse error is caught and a default
		// item is added.
		List<BeanUserInfoOneItem> rst = new ArrayList<BeanUserInfoOneItem>();
		if (TextUtils.isEmpty(arrayJson) || TextUtils.isEmpty(arrayJson.trim())) {
			return rst;
		}

		JSONArray array = new JSONArray(arrayJson);
		if (array.length() > 0) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				rst.add(new BeanUserInfoOneItem(array.getString(i)));
			}
		}
		return rst;
	}

	/**
	 * parse_data and update never touch this field, so it changes only through setPopularity.
	 */
	private String	popularity;

	/**
	 * @return 人气
	 */
	public String getPopularity() {
		return popularity;
	}

	/**
	 * @param popularity
	 *            人气
	 */
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

}
