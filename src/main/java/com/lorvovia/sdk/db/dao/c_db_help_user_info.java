/*
 * Keeps rows of the SQLite table user_info, reached through WemeDbHelper, in step with user beans.
 * The entry point user_inser_info_2_db looks up the row by user_id. If there is none, it inserts a
 * full row with nulls replaced by defaults. Otherwise it updates only the columns the bean
 * actually fills. user_get_info maps one stored row back onto a new BeanFriend, and the remaining
 * methods delete a row or change a single column by user_id. Every method except
 * user_check_is_exist is static synchronized, so those calls take the class lock and run one at a
 * time within the process.
 */
package com.lorvovia.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;

import java.util.ArrayList;

/**
 * 操作用户信息表的类
 * 
 */
public class c_db_help_user_info {

	/********************
	 * 在user_info信息里插入或更新数据
	 ********************/
	public static synchronized void user_inser_info_2_db(Context c, BeanUserInfoOneItem userInfoBean) {
		boolean bln_have_yet = false;
		if (userInfoBean == null)
			return;
		if (c == null)
			return;

		// Whether the row exists depends on user_check_is_exist, which reports true only when the
		// row's id parses to a positive integer. Any other outcome, including a failed query,
		// leads to an insert.
		bln_have_yet = c_db_help_user_info.user_check_is_exist(c, userInfoBean.get_userid());
		// 不存在
		if (!bln_have_yet) {
			userAddInfo(c, userInfoBean);
		} else {
			userUpdateInfo(c, userInfoBean);
		}

	}

	/**
	 * 添加用户信息
	 * 
	 * @param c
	 * @param userInfoBean
	 */
	private static synchronized void userAddInfo(Context c, BeanUserInfoOneItem userInfoBean) {
		// The 18 listed columns must stay in the same order as the 18 placeholders and the 18
		// entries of bindArgs below. Adding a column means changing all three together.
		String insert_sql = "insert into user_info" + " (" + "user_id" + "," + "user_name" + "," + "user_sign" + "," + "user_sex" + ","
				+ "pic_for_user_avatar" + "," + "pic_for_user_avatar_big" + "," + "weme_no" + "," + "weme_id" + "," + "expand_info"
				+ "," + "sort_key" + "," + "user_is_manage" + "," + "game_name" + "," + "weme_email" + "," + "weme_account" + ","
				+ "weme_phone" + "," + "online_status" + "," + "last_update_online_status_time" + "," + "last_online_time" + ")"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Each null field is stored as an empty string, except user_is_manage, which defaults to
		// "0". For example, a bean holding only user id "42" inserts "42", "0" for user_is_manage
		// and 16 empty strings.
		String[] bindArgs = new String[] {
				userInfoBean.get_userid() != null ? userInfoBean.get_userid() : "",
				userInfoBean.get_nickname() != null ? userInfoBean.get_nickname() : "",
				userInfoBean.getSignature() != null ? userInfoBean.getSignature() : "",
				userInfoBean.get_gender() != null ? userInfoBean.get_gender() : "",
				userInfoBean.get_pic_for_user_avatar() != null ? userInfoBean.get_pic_for_user_avatar() : "",
				userInfoBean.get_pic_for_user_avatar_big() != null ? userInfoBean.get_pic_for_user_avatar_big() : "",
				userInfoBean.get_weme_no() != null ? userInfoBean.get_weme_no() : "",
				userInfoBean.get_weme_id() != null ? userInfoBean.get_weme_id() : "",
				userInfoBean.getExpandInfo() != null ? userInfoBean.getExpandInfo() : "",
				userInfoBean.getSortKey() != null ? userInfoBean.getSortKey() : "",
				userInfoBean.getUserIsManage() != null ? userInfoBean.getUserIsManage() : "0",
				userInfoBean.getGameName() != null ? userInfoBean.getGameName() : "",
				userInfoBean.getWemeEmail() != null ? userInfoBean.getWemeEmail() : "",
				userInfoBean.getWemeAccount() != null ? userInfoBean.getWemeAccount() : "",
				userInfoBean.getWemePhone() != null ? userInfoBean.getWemePhone() : "",
				userInfoBean.getOnlineStatus() != null ? userInfoBean.getOnlineStatus() : "",
				userInfoBean.getLastUpdateOnlineStatusTime() != null ? userInfoBean.getLastUpdateOnlineStatusTime() : "",
				userInfoBean.getLastOnlineTime() != null ? userInfoBean.getLastOnlineTime() : "" };

		WemeDbHelper.db_exec(c, insert_sql, bindArgs);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param c
	 * @param userInfoBean
	 */
	public static synchronized void userUpdateInfo(Context c, BeanUserInfoOneItem userInfoBean) {
		// A null bean makes this a no-op.
		if (userInfoBean != null) {
			String sql_update = "update user_info set ";

			ArrayList<String> bindList = new ArrayList<String>();
			String sql_params = "";
			// Each check adds a "column=?," fragment and its value in the same order, so
			// placeholders and bindList stay aligned. A null or empty value leaves that column
			// untouched, which means this method cannot blank a stored field.
			if (!TextUtils.isEmpty(userInfoBean.get_nickname())) {
				sql_params += " " + "user_name" + "=" + "?,";
				bindList.add(userInfoBean.get_nickname());
			}
			if (!TextUtils.isEmpty(userInfoBean.getSignature())) {
				sql_params += " " + "user_sign" + "=" + "?,";
				bindList.add(userInfoBean.getSignature());
			}
			if (!TextUtils.isEmpty(userInfoBean.get_gender())) {
				sql_params += " " + "user_sex" + "=" + "?,";
				bindList.add(userInfoBean.get_gender());
			}
			if (!TextUtils.isEmpty(userInfoBean.get_pic_for_user_avatar())) {
				sql_params += " " + "pic_for_user_avatar" + "=" + "?,";
				bindList.add(userInfoBean.get_pic_for_user_avatar());
			}
			if (!TextUtils.isEmpty(userInfoBean.get_pic_for_user_avatar_big())) {
				sql_params += " " + "pic_for_user_avatar_big" + "=" + "?,";
				bindList.add(userInfoBean.get_pic_for_user_avatar_big());
			}
			if (!TextUtils.isEmpty(userInfoBean.getSortKey())) {
				sql_params += " " + "sort_key" + "=" + "?,";
				bindList.add(userInfoBean.getSortKey());
			}
			if (!TextUtils.isEmpty(userInfoBean.get_weme_no())) {
				sql_params += " " + "weme_no" + "=" + "?,";
				bindList.add(userInfoBean.get_weme_no());
			}
			if (!TextUtils.isEmpty(userInfoBean.get_weme_id())) {
				sql_params += " " + "weme_id" + "=" + "?,";
				bindList.add(userInfoBean.get_weme_id());
			}
			if (!TextUtils.isEmpty(userInfoBean.getExpandInfo())) {
				sql_params += "expand_info" + "=" + "?,";
				bindList.add(userInfoBean.getExpandInfo());
			}

			// 是否领主
			if (!TextUtils.isEmpty(userInfoBean.getUserIsManage())) {
				sql_params += "user_is_manage" + " =?,";
				bindList.add(userInfoBean.getUserIsManage());
			}
			// 是哪个游戏的领主
			if (!TextUtils.isEmpty(userInfoBean.getGameName())) {
				sql_params += "game_name" + " =?,";
				bindList.add(userInfoBean.getGameName());
			}
			// 微米 邮箱
			if (!TextUtils.isEmpty(userInfoBean.getWemeEmail())) {
				sql_params += "weme_email" + " =?,";
				bindList.add(userInfoBean.getWemeEmail());
			}
			// 微米 微米账号
			if (!TextUtils.isEmpty(userInfoBean.getWemeAccount())) {
				sql_params += "weme_account" + " =?,";
				bindList.add(userInfoBean.getWemeAccount());
			}
			// 微米 电话号码
			if (!TextUtils.isEmpty(userInfoBean.getWemePhone())) {
				sql_params += "weme_phone" + " =?,";
				bindList.add(userInfoBean.getWemePhone());
			}
			// 在线状态
			if (!TextUtils.isEmpty(userInfoBean.getOnlineStatus())) {
				sql_params += "online_status" + " =?,";
				bindList.add(userInfoBean.getOnlineStatus());
			}

			// 更新在线状态的时间
			if (userInfoBean.getLastUpdateOnlineStatusTime() != null) {
				sql_params += "last_update_online_status_time" + " =?,";
				bindList.add(userInfoBean.getLastUpdateOnlineStatusTime());
			}

			// 最后在线时间
			if (userInfoBean.getLastOnlineTime() != null) {
				sql_params += "last_online_time" + " =?,";
				bindList.add(userInfoBean.getLastOnlineTime());
			}

			// sql_params always exists at this point, so the test is really for emptiness. The
			// last comma is cut off: with nickname "Ann" and online status "1", "
			// user_name=?,online_status =?," becomes " user_name=?,online_status =?" with bindList
			// ["Ann", "1"].
			if (sql_params != null && sql_params.length() > 0) {
				int comma_index = sql_params.lastIndexOf(",");
				sql_params = sql_params.substring(0, comma_index);
			} else {
				// Only the user id is filled: there is no column to set.
				return;
			}

			String sql_where = " where " + "user_id" + "=" + "?";
			// The user id is added last because the where placeholder is the last "?" in the
			// statement. In the example above, bindArgs becomes ["Ann", "1", id].
			bindList.add(userInfoBean.get_userid());
			String sql_all = sql_update + sql_params + sql_where;

			String[] bindArgs = new String[bindList.size()];
			bindArgs = bindList.toArray(bindArgs);
			WemeDbHelper.db_exec(c, sql_all, bindArgs);
		}
	}

	/**
	 * The delete runs directly on the writable database rather than through db_exec, with user_id
	 * bound as the only argument. If no row matches, nothing is removed.
	 */
	public static synchronized void user_delete(Context c, String user_id) {
		String user_delete = "delete from user_info where " + "user_id" + "=?";
		WemeDbHelper.db_create(c).getWritableDatabase().execSQL(user_delete, new Object[] { user_id });

	}

	/********************
	 * 检查数据是否存在
	 ********************/
	public static boolean user_check_is_exist(Context c, String user_id) {
		boolean bln_return = false;
		// Only the id column of the matching row is read. That value decides existence below.
		String user_get_sql = "select " + "id" + " from " + "user_info" + " where " + "user_id" + "=" + "?";

		String str_get_user_num = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = WemeDbHelper.db_create(c).getReadableDatabase();
			cursor = db.rawQuery(user_get_sql, new String[] { user_id });
			// Only the first matching row is read, so if several rows share a user_id the rest are
			// ignored.
			if (cursor != null && cursor.moveToFirst()) {
				str_get_user_num = cursor.getString(0);
			}
		} catch (Exception e) {
			// A failed query is printed and treated as "row not found". In user_inser_info_2_db
			// that leads to an insert.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		// Stored id "7" gives true. A missing row, "0", a negative value or a non-numeric value
		// gives false, because the parse failure is swallowed.
		if (str_get_user_num != null && str_get_user_num.length() > 0) {
			try {
				int int_user_num = Integer.valueOf(str_get_user_num).intValue();
				if (int_user_num > 0)
					bln_return = true;
			} catch (Exception er) {

			}
		}

		return bln_return;
	}

	/**
	 * 根据user_id获取用户信息,设置在new BeanFriend中
	 */
	public static synchronized BeanFriend user_get_info(Context c, String user_id) {

		BeanFriend friend = null;

		// A null context, or a null or empty user id, returns null without touching the database.
		if (c == null || user_id == null || user_id.equals("") || user_id.length() <= 0)
			return friend;

		Cursor cursor = null;
		String sql = "select * from user_info where user_id= ?";

		try {
			SQLiteDatabase db = WemeDbHelper.db_create(c).getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { user_id });
			// If no row matches, friend stays null, so callers must check for null.
			if (cursor != null && cursor.moveToFirst()) {
				friend = new BeanFriend();

				// Each column is located by name, so the order of columns in the table does not
				// matter. If a read here throws, the catch below keeps friend as filled so far and
				// returns it.
				String user_id_catch = cursor.getString(cursor.getColumnIndex("user_id"));
				friend.set_userid(user_id_catch);

				String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
				friend.set_nickname(user_name);

				String user_sign = cursor.getString(cursor.getColumnIndex("user_sign"));
				friend.set_signature(user_sign);

				String user_sex = cursor.getString(cursor.getColumnIndex("user_sex"));
				friend.set_gender(user_sex);

				String pic_for_user_avatar = cursor.getString(cursor.getColumnIndex("pic_for_user_avatar"));
				friend.set_pic_for_user_avatar(pic_for_user_avatar);

				String pic_for_user_avatar_big = cursor.getString(cursor.getColumnIndex("pic_for_user_avatar_big"));
				friend.set_pic_for_user_avatar_big(pic_for_user_avatar_big);

				String weme_no = cursor.getString(cursor.getColumnIndex("weme_no"));
				friend.set_weme_no(weme_no);

				String weme_id = cursor.getString(cursor.getColumnIndex("weme_id"));
				friend.set_weme_id(weme_id);

				String expand_info = cursor.getString(cursor.getColumnIndex("expand_info"));
				friend.setExpandInfo(expand_info);

				// 用户是否领主
				String user_is_manage = cursor.getString(cursor.getColumnIndex("user_is_manage"));
				friend.setUserIsManage(user_is_manage);

				// 哪个游戏的领主
				String game_name = cursor.getString(cursor.getColumnIndex("game_name"));
				friend.setGameName(game_name);
				String weme_email = cursor.getString(cursor.getColumnIndex("weme_email"));
				friend.setWemeEmail(weme_email);

				String weme_account = cursor.getString(cursor.getColumnIndex("weme_account"));
				friend.setWemeAccount(weme_account);

				String weme_phone = cursor.getString(cursor.getColumnIndex("weme_phone"));
				friend.setWemePhone(weme_phone);

				String online_status = cursor.getString(cursor.getColumnIndex("online_status"));
				friend.setOnlineStatus(online_status);

				String last_update_online_status_time = cursor.getString(cursor.getColumnIndex("last_update_online_status_time"));
				friend.setLastUpdateOnlineStatusTime(last_update_online_status_time);

				String last_online_time = cursor.getString(cursor.getColumnIndex("last_online_time"));
				friend.setLastOnlineTime(last_online_time);
				// The stored user_sign is also passed to setSignature, so both signature setters
				// of BeanFriend receive the same value that set_signature got above.
				String user_signature = cursor.getString(cursor.getColumnIndex("user_sign"));
				friend.setSignature(user_signature);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return friend;
	}

	/**
	 * 修改用户的某一个字段，例如修改备注信息
	 * 
	 * @param c
	 * @param user_id
	 * @param name
	 *            字段名
	 * @param values
	 *            新的值
	 */
	public static synchronized void update_user_one_value(Context c, String user_id, String name, String values) {
		try {

			// name is spliced into the SQL text rather than bound, so it must be an existing
			// column of user_info. values and user_id are bound to the two placeholders in that
			// order. For example, name "user_name" yields "update user_info set user_name=? where
			// user_id=?".
			String sql = "update " + "user_info" + " set " + name + "=?" + " where " + "user_id" + "=?";
			WemeDbHelper.db_exec(c, sql, new String[] { values, user_id });
		} catch (Exception ex) {
			// Any exception from building or running the statement is only printed, so the caller
			// gets no sign that the update failed.
			ex.printStackTrace();
		}

	}
}
