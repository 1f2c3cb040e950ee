/*
 * Stores and reads the signed-in user's profile, login state, game and server settings, and screen
 * switches as key/value entries through PreferencesUtils, using only static methods.
 * saveLoginSuccess is the write path after a login: it sets the "ok" login flag and "is_login",
 * then copies each BeanSimpleUser field to its own key. getUser rebuilds a bean from most of those
 * same keys. getUserid returns the stored user_id only while the "ok" flag is present, so it
 * depends on saveLoginSuccess having run first. The only in-memory state is the admin id list,
 * which updateAdmin replaces and isAdmin queries under the class lock.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户操作帮助类
 */
public class UserHelper {
	/**
	 * Stays null until the first updateAdmin call with a non-null list, and isAdmin answers false
	 * while it is null. Both of its accessors are static synchronized, so every read and write
	 * holds the class monitor.
	 */
	private static List<String> adminIds;// 管理员的ids

	/**
	 * 获取用户ID
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getUserid(Context mContext) {
		// Starting at "0" means a null context, or a login flag that is missing or not "ok",
		// returns "0" instead of any stored id.
		String user_id = "0";
		if (mContext != null) {
			String login_flag = PreferencesUtils.getStringValue(mContext, "loging_success_flag","");
			// The user_id key is read only when this flag equals "ok". saveLoginSuccess is the
			// only method here that writes the flag, and it sets it before it stores the id.
			if ("ok".equals(login_flag)) {
				user_id = PreferencesUtils.getStringValue(mContext, "user_id", "");
			}
		}
		// Normalizes a missing or placeholder id. For example, a stored "" or the literal text
		// "null" both come back as "0", so callers can treat "0" as "no user".
		if (user_id == null || user_id.length() < 0 || user_id.equals("null") || user_id.equals("")) {
			user_id = "0";
		}
		return user_id;
	}

	/**
	 * 是否登录上服务器了
	 * 
	 * @Return true yes,false no
	 * */
	public static Boolean is_login_ok(Context context) {
		boolean is_flag;
		String login_flag = PreferencesUtils.getStringValue(context, "loging_success_flag", "");
		// Applies the same "ok" test as getUserid, so the two methods agree on login state. The
		// boxed Boolean result is always TRUE or FALSE, never null.
		if ("ok".equals(login_flag)) {
			is_flag = true;
		} else {
			is_flag = false;
		}
		return is_flag;
	}

	/**
	 * 保存所有用户信息
	 * 
	 * @param mContext
	 * @param user
	 */
	public static void saveLoginSuccess(Context mContext, BeanSimpleUser user) {
		// A null context skips the whole save. The user argument must be non-null, because its
		// getters are called without a check.
		if (mContext != null) {
			// Both login markers are written before the profile. isLogin reads "is_login", and
			// getUserid and is_login_ok read the "ok" flag.
			PreferencesUtils.setBoolean(mContext, "is_login", true);
			PreferencesUtils.setString(mContext, "loging_success_flag", "ok");
			// Stores the user id followed by "ok" and then "0". For example, user id "123" is
			// stored as "123ok0".
			PreferencesUtils.setString(mContext, "is_message_need_show_type",
					new StringBuilder().append(user.getUserId()).append("ok").append("0").toString());

			PreferencesUtils.setString(mContext, "user_id", user.getUserId());
			PreferencesUtils.setString(mContext, "cp_id", user.getCpId());
			PreferencesUtils.setString(mContext, "user_gender", user.getGender());
			PreferencesUtils.setString(mContext, "user_nickname", user.getNickname());
			PreferencesUtils.setString(mContext, "user_avatar", user.getHeadUrl());
			PreferencesUtils.setString(mContext, "cp_name", user.getCpName());
			PreferencesUtils.setString(mContext, "game_name", user.getGameName());
			PreferencesUtils.setString(mContext, "device_id", user.getDeviceId());
			PreferencesUtils.setString(mContext, "five_mao", user.getFiveMao());
			PreferencesUtils.setString(mContext, "regdit_time", user.getRegditTime());
			PreferencesUtils.setString(mContext, "NICKNAME_BY_GAME", user.getNickNameByGame());
			PreferencesUtils.setString(mContext, "sort_key", user.getSortKey());
			PreferencesUtils.setString(mContext, "WEME_EMAIL", user.getWemeEmail());
			PreferencesUtils.setString(mContext, "WEME_PHONE", user.getWemePhone());
			PreferencesUtils.setString(mContext, "WEME_ACCOUNT", user.getWemeAccount());
			PreferencesUtils.setString(mContext, "LOGIN_TOKEN", user.getWemeLoginToken());
			// Writes WEME_EMAIL_IS_V. When the email is verified, this call also clears any
			// pending unverified email kept under no_verifiy.
			setVerifiedEmail(mContext, user.isVerifiedWemeEmail());

			// ex_info is overwritten only when the new value is non-empty and is not the text
			// "null". A login that carries no expand info therefore keeps the earlier stored
			// value.
			if (!TextUtils.isEmpty(user.getExpandInfo()) && !user.getExpandInfo().equals("null"))
				PreferencesUtils.setString(mContext, "ex_info", user.getExpandInfo());
			// img_resource follows the same rule as ex_info: an empty URL leaves the previously
			// saved one in place.
			if (!TextUtils.isEmpty(user.getImgResouceUrl()))
				setImagResourceurl(mContext, user.getImgResouceUrl());
			// These keys, like the ones above the ex_info check, are written on every save without
			// any emptiness test.
			PreferencesUtils.setString(mContext, "user_code", user.getUserCode());
			PreferencesUtils.setString(mContext, "game_level", user.getGameLevel());
			PreferencesUtils.setString(mContext, "popularity", user.getPopularity());
			PreferencesUtils.setString(mContext, "signature", user.getSignature());
			PreferencesUtils.setString(mContext, "userIsManage", user.getUserIsManage());

		}
	}

	/**
	 * 获取商城的图片资源url
	 * 
	 * @param context
	 * @return
	 */
	public static String getImgResourceUrl(Context context) {
		return PreferencesUtils.getStringValue(context, "img_resource", "");
	}

	/**
	 * 设定商城图片资源url
	 * 
	 * @param context
	 * @param imgResourceUrl
	 */
	public static void setImagResourceurl(Context context, String imgResourceUrl) {
		PreferencesUtils.setString(context, "img_resource", imgResourceUrl);
	}

	/**
	 * 获取个人主页访客图片背景
	 * 
	 * @param context
	 * @return
	 */
	public static String getBgUrl(Context context) {
		return PreferencesUtils.getStringValue(context, "bg_url", "");
	}

	/**
	 * 设置个人主页访客图片背景
	 * 
	 * @param context
	 * @param bgUrl
	 */
	public static void setBgUrl(Context context, String bgUrl) {
		// A null context skips the write, so the previous bg_url stays.
		if (context != null) {
			PreferencesUtils.setString(context, "bg_url", bgUrl);
		}
	}

	/**
	 * 获取扩展信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getExpandInfo(Context context) {
		return PreferencesUtils.getStringValue(context, "ex_info", "");
	}

	/**
	 * 获取扩展信息中第一项的value
	 * 
	 * @param context
	 * @return
	 */
	public static String getExpandInfoFrist(Context context) {
		String value = "";
		// Expects ex_info to be a JSON array of objects and returns the "value" field of the first
		// element. For example, [{"value":"abc"}] returns "abc", while a missing or empty ex_info
		// returns "".
		String info = PreferencesUtils.getStringValue(context, "ex_info", "");
		try {
			if(!TextUtils.isEmpty(info)) {
				JSONArray  array = new JSONArray(info);
				// An empty array "[]", a first element that is not an object, or malformed text
				// throws JSONException. The catch below logs it and leaves the result as "". If
				// the first object has no "value" key, optString gives "".
				value = array.getJSONObject(0).optString("value");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	/**
	 * 获取账户信息
	 * 
	 * @param mContext
	 * @return
	 */
	public static BeanSimpleUser getUser(Context mContext) {
		// Reads back the keys that saveLoginSuccess writes, except ex_info, img_resource and the
		// two login markers. Absent string keys come back as "", except gender and userIsManage,
		// which default to "0"; email verification defaults to false.
		BeanSimpleUser user = new BeanSimpleUser();
		user.setCpId(PreferencesUtils.getStringValue(mContext, "cp_id", ""));
		user.setCpName(PreferencesUtils.getStringValue(mContext, "cp_name", ""));
		user.setGameName(PreferencesUtils.getStringValue(mContext, "game_name", ""));
		user.setGender(PreferencesUtils.getStringValue(mContext, "user_gender", "0"));
		user.setUserId(PreferencesUtils.getStringValue(mContext, "user_id", ""));
		user.setNickname(PreferencesUtils.getStringValue(mContext, "user_nickname", ""));
		user.setHeadUrl(PreferencesUtils.getStringValue(mContext, "user_avatar", ""));
		user.setDeviceId(PreferencesUtils.getStringValue(mContext, "device_id", ""));
		user.setFiveMao(PreferencesUtils.getStringValue(mContext, "five_mao", ""));
		user.setRegditTime(PreferencesUtils.getStringValue(mContext, "regdit_time", ""));
		user.setNickNameByGame(PreferencesUtils.getStringValue(mContext, "NICKNAME_BY_GAME", ""));
		user.setSortKey(PreferencesUtils.getStringValue(mContext, "sort_key", ""));
		user.setWemeAccount(PreferencesUtils.getStringValue(mContext, "WEME_ACCOUNT", ""));
		user.setWemeEmail(PreferencesUtils.getStringValue(mContext, "WEME_EMAIL", ""));
		user.setWemeLoginToken(PreferencesUtils.getStringValue(mContext, "LOGIN_TOKEN", ""));
		user.setWemePhone(PreferencesUtils.getStringValue(mContext, "WEME_PHONE", ""));
		user.setVerifiedWemeEmail(PreferencesUtils.getBooleanValue(mContext, "WEME_EMAIL_IS_V", false));
		user.setUserCode(PreferencesUtils.getStringValue(mContext, "user_code", ""));
		user.setGameLevel(PreferencesUtils.getStringValue(mContext, "game_level", ""));
		user.setPopularity(PreferencesUtils.getStringValue(mContext, "popularity", ""));
		user.setSignature(PreferencesUtils.getStringValue(mContext, "signature", ""));
		user.setUserIsManage(PreferencesUtils.getStringValue(mContext, "userIsManage", "0"));
		return user;
	}

	/**
	 * 设定帐号
	 * 
	 * @param context
	 * @param values
	 */
	public static void setWemeAccount(Context context, String values) {
		if (context != null) {
			PreferencesUtils.setString(context, "WEME_ACCOUNT", values);
		}
	}

	/**
	 * 获取用户的权限
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserIsManager(Context context) {
		// Returns "0" when the key was never saved, which matches the default that getUser uses.
		return PreferencesUtils.getStringValue(context, "userIsManage", "0");
	}

	/**
	 * 获取帐号
	 * 
	 * @param context
	 * @return
	 */
	public static String getWemeAccount(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_ACCOUNT", "");
	}

	/**
	 * 获取邮箱
	 * 
	 * @param context
	 * @return
	 */
	public static String getWemeEmail(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_EMAIL", "");
	}

	/**
	 * 获取手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getWemePhone(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_PHONE", "");
	}

	/**
	 * 设置手机号
	 * 
	 * @param context
	 * @param phoneNumber
	 */
	public static void setWemePhone(Context context, String phoneNumber) {
		if (context != null) {
			PreferencesUtils.setString(context, "WEME_PHONE", phoneNumber);
		}
	}

	/**
	 * 设置email
	 * 
	 * @param context
	 * @param email
	 */
	public static void setWemeEmail(Context context, String email) {
		if (context != null) {
			PreferencesUtils.setString(context, "WEME_EMAIL", email);
		}
	}

	/**
	 * 获取登录的token
	 * 
	 * @param context
	 * @return
	 */
	public static String getLoginToken(Context context) {
		return PreferencesUtils.getStringValue(context, "LOGIN_TOKEN", "");
	}

	/**
	 * 获取昵称
	 * 
	 * @param context
	 * @return
	 */
	public static String getNicknameByGame(Context context) {
		return PreferencesUtils.getStringValue(context, "NICKNAME_BY_GAME", "");
	}

	/**
	 * 获取是否验证的邮箱
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isVerifiedEmail(Context context) {
		return PreferencesUtils.getBooleanValue(context, "WEME_EMAIL_IS_V", false);
	}

	/**
	 * 设置是否认证邮箱
	 * 
	 * @param context
	 * @param isVerified
	 */
	public static void setVerifiedEmail(Context context, boolean isVerified) {
		if (context != null) {
			PreferencesUtils.setBoolean(context, "WEME_EMAIL_IS_V", isVerified);
			// Only a true value clears no_verifiy. Passing false keeps any pending unverified
			// email.
			if (isVerified) {
				setNoVerifiyEmail(context, "");
			}
		}
	}

	/**
	 * 获取游戏的ID，为空时取老版本的ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getGameId(Context context) {
		String gameId = PreferencesUtils.getStringValue(context, "game_id", "");
		// Falls back to game_id_old when game_id is missing or empty. When both are empty, the
		// result is "".
		if (TextUtils.isEmpty(gameId)) {
			gameId = getGameIdByOld(context);
		}
		return gameId;
	}

	/**
	 * 设置游戏的ID
	 * 
	 * @param context
	 * @param gameId
	 */
	public static void setGameId(Context context, String gameId) {
		if (context != null) {
			PreferencesUtils.setString(context, "game_id", gameId);
		}
	}

	/**
	 * 获取老版本的gameID
	 * 
	 * @param context
	 * @return
	 */
	public static String getGameIdByOld(Context context) {
		return PreferencesUtils.getStringValue(context, "game_id_old", "");
	}

	/**
	 * 设置老版本的GAME ID
	 * 
	 * @param context
	 * @param gameId
	 */
	public static void setGameIdByOld(Context context, String gameId) {
		if (context != null) {
			PreferencesUtils.setString(context, "game_id_old", gameId);
		}
	}

	/**
	 * 获取性别
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getGender(Context mContext) {
		return PreferencesUtils.getStringValue(mContext, "user_gender", "0");
	}

	/**
	 * 获取没有验证的邮箱
	 * 
	 * @param context
	 * @return
	 */
	public static String getNoVerifiyEmail(Context context) {
		return PreferencesUtils.getStringValue(context, "no_verifiy", "");
	}

	/**
	 * 设置没有验证的邮箱
	 * 
	 * @param context
	 * @param email
	 */
	public static void setNoVerifiyEmail(Context context, String email) {
		// saveLoginSuccess reaches this key indirectly, through setVerifiedEmail(true), which
		// passes "".
		if (context != null) {
			PreferencesUtils.setString(context, "no_verifiy", email);
		}
	}

	/**
	 * 获取是否登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// Reads "is_login", which is separate from the "ok" flag that getUserid checks.
		// setIsLogin(false) leaves that flag alone, so getUserid keeps returning the stored id.
		return PreferencesUtils.getBooleanValue(context, "is_login", false);
	}

	/**
	 * 设置是否登录
	 * 
	 * @param context
	 * @param flag
	 */
	public static void setIsLogin(Context context, boolean flag) {
		if (context != null) {
			PreferencesUtils.setBoolean(context, "is_login", flag);
		}
	}

	/**
	 * 获取CPID
	 * 
	 * @param context
	 * @return
	 */
	public static String getCpId(Context context) {
		return PreferencesUtils.getStringValue(context, "cp_id", "");
	}

	/**
	 * 获取游戏的名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getGameName(Context context) {
		return PreferencesUtils.getStringValue(context, "game_name", "");
	}

	/**
	 * 获取游戏的图标
	 * 
	 * @param context
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	public static Drawable getGameIconResource(Context context) throws PackageManager.NameNotFoundException {
		// Looks up the running app's own package by name. The context must be non-null, and
		// NameNotFoundException from PackageManager passes through to the caller.
		return context.getPackageManager().getApplicationIcon(context.getPackageName());
	}

	/**
	 * 获取用户的头像
	 * 
	 * @param context
	 * @return
	 */
	public static String getHeadUrl(Context context) {
		return PreferencesUtils.getStringValue(context, "user_avatar", "");
	}

	/**
	 * 获取用户的昵称
	 * 
	 * @param context
	 * @return
	 */
	public static String getNickname(Context context) {
		return PreferencesUtils.getStringValue(context, "user_nickname", "");
	}

	/**
	 * 获取HOST和端口，未保存时返回传入的默认值
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getHost(Context context, String host, String port) {
		// Returns a two-element array of {host, port}. Each entry falls back to its own default
		// independently: if only host was saved, the result is the saved host with the passed-in
		// port.
		return new String[] { PreferencesUtils.getStringValue(context, "host", host),
				PreferencesUtils.getStringValue(context, "port", port) };
	}

	/**
	 * 设置HOST
	 * 
	 * @param context
	 * @param host
	 * @param port
	 */
	public static void setHost(Context context, String host, String port) {

		// Host and port are written together, so the pair read by getHost stays consistent after
		// this call.
		if (context != null) {
			PreferencesUtils.setString(context, "host", host);
			PreferencesUtils.setString(context, "port", port);
		}

	}

	/**
	 * A null list leaves the previous admins unchanged, and an empty list removes them all. clear
	 * followed by addAll replaces the contents in place, so later changes to the caller's list do
	 * not reach adminIds.
	 */
	public static synchronized void updateAdmin(List<String> userids) {
		if (userids != null) {
			if (adminIds == null) {
				adminIds = new ArrayList<>();
			}
			adminIds.clear();
			adminIds.addAll(userids);
			LLog.i("update admin","updateadmin size:"+adminIds.size()+"::"+adminIds.toString());
		}
	}

	public static synchronized boolean isAdmin(String userid) {
		// Answers false when no admin list has been set or the id is null or empty. Otherwise the
		// result is an exact string match against the stored ids.
		return adminIds == null || TextUtils.isEmpty(userid) ? false : adminIds.contains(userid);
	}

	public static void setGroupId(Context context, String groupId) {
		if (context != null) {
			PreferencesUtils.setString(context, "group_id", groupId);
		}
	}

	public static String getGroupId(Context context) {
		return PreferencesUtils.getStringValue(context, "group_id", "");
	}

	/**
	 * The three profile-editing switches all default to false, so nickname, avatar and gender
	 * editing read as disabled until they are set.
	 */
	public static synchronized void setNicknameEnable(Context context, boolean value) {
		if (context != null) {
			PreferencesUtils.setBoolean(context, "nickname_enable", value);
		}
	}

	public static synchronized boolean isNicknameEnable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "nickname_enable", false);
	}

	public static synchronized void setHeadUrlEnable(Context context, boolean value) {
		if (context != null) {
			PreferencesUtils.setBoolean(context, "head_url_enable", value);
		}
	}

	public static synchronized boolean isHeadUrlEnable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "head_url_enable", false);
	}

	public static synchronized void setGenderEnable(Context context, boolean value) {
		if (context != null) {
			PreferencesUtils.setBoolean(context, "gender_enable", value);
		}
	}

	public static synchronized boolean isGenderEnable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "gender_enable", false);
	}

	/**
	 * Writes the same user_avatar key that saveLoginSuccess, getHeadUrl and getUser use. A later
	 * login overwrites it.
	 */
	public static synchronized void setUserHeadUrl(Context context, String headUrl) {
		if (context != null) {
			PreferencesUtils.setString(context, "user_avatar", headUrl);
		}
	}

	public static synchronized void setFragmentEnable(Context context, int lobby_able, int event_able, int friend_able,
			int me_able) {
		if (context != null) {
			// Each int becomes an inverted *_DISABLE flag: 0 stores true (disabled), and any other
			// value, such as 1 or -1, stores false. For example, (1, 0, 1, 1) disables only the
			// event screen.
			PreferencesUtils.setBoolean(context, "LOBBY_DISABLE", lobby_able == 0 ? true : false);
			PreferencesUtils.setBoolean(context, "EVENT_DISABLE", event_able == 0 ? true : false);
			PreferencesUtils.setBoolean(context, "FRIEND_DISABLE", friend_able == 0 ? true : false);
			PreferencesUtils.setBoolean(context, "ME_DISABLE", me_able == 0 ? true : false);
		}
	}

	public static synchronized boolean isLobbyFragmentDisable(Context context) {
		// All four disable flags default to false, so every screen counts as enabled until
		// setFragmentEnable has run.
		return PreferencesUtils.getBooleanValue(context, "LOBBY_DISABLE", false);
	}

	public static synchronized boolean isEventFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "EVENT_DISABLE", false);
	}

	public static synchronized boolean isFriendFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "FRIEND_DISABLE", false);
	}

	public static synchronized boolean isMeFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "ME_DISABLE", false);
	}

}
