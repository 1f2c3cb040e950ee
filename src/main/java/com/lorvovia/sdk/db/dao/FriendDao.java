/*
 * Reads and writes the local SQLite relation table user_friend and joins it to user_info to build
 * BeanFriend lists of friends, follows, fans, keyword matches and a sixteen-row suggestion list.
 * Each user_friend row is keyed by the owner id userid_for_myself and the other user's id
 * userid_for_friend, and carries an integer relation_flag. Writes go through saveToDB or
 * friendAddOrUpdate, which call checkExists first and then insert or update, so these paths add a
 * row only when the pair has none. Most list queries take the owner id from UserHelper rather than
 * from their my_id argument, while the writes use the my_id they are given. Every method except
 * checkExists is static synchronized, so they all share one lock on the class.
 */
package com.lorvovia.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {
	private final static String TAG = FriendDao.class.getSimpleName();
	/**
	 * Upserts one relation row for (my_id, entity id): with no existing row it inserts the full
	 * row, otherwise it only updates relation_flag and, when present, the fans time. The method
	 * holds the class lock, and insertFriend and updateFriend take it again reentrantly, so no
	 * other synchronized method here can write between the check and the write.
	 */
	public static synchronized void saveToDB(Context mContext, String my_id, BeanFriend entity) {
		String friend_id = entity.get_userid();
		boolean is_local_exist = FriendDao.checkExists(mContext, my_id, friend_id);
		if (!is_local_exist) {
			FriendDao.insertFriend(mContext, my_id, entity);
		} else if (is_local_exist) {
			FriendDao.updateFriend(mContext,my_id,entity);
		}
	}
	

	/** 得到所有好友 */
	public static synchronized List<BeanFriend> queryAllFriends(Context context, String my_id) {
		// Returns null rather than an empty list when the query has no rows or fails before the
		// first row, so callers must check for null.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		// The select list fixes column positions 0 to 10: adate, userid_for_friend, relation_flag,
		// status, user_name, user_sign, user_sex, the two avatar columns, weme_no and sort_key.
		// The reads below depend on that order. The where clause requires a.user_id to equal
		// b.userid_for_friend, so only users with a relation row for the current owner are kept.
		// The owner id comes from UserHelper and is pasted into the SQL text; my_id is not used.
		str_sql.append("select b.adate").append(",b.userid_for_friend")
		.append(",b.relation_flag").append(",b.status").append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no,a.sort_key ")
		.append(" from user_info a left join (select userid_for_friend,adate,status, relation_flag")
		.append(" from user_friend where userid_for_myself=").append(UserHelper.getUserid(context)).append(") b")
		.append(" on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend")
		.append(" and (b.relation_flag=").append(BeanFriend.RELATION_FRIEND).append(")");
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), null);
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				// Positions 5 to 9 are read by index, so adding a column before sort_key would
				// shift them. Only user_name and sort_key are looked up by name.
				bean.setTime(cursor.getString(0));
				bean.set_userid(cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				bean.set_nickname(cursor.getString(cursor.getColumnIndex("user_name")));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			// Errors are only printed; if one happens mid-loop, the rows read so far are returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list_user_info;
	}
	/**
	 * 检查是否有关注 
	 */
	public static synchronized boolean hasAttention(Context mContext, BeanUserInfoOneItem item) {
		return hasAttention(mContext, item.get_userid());
	}
	/**
	 * True when the current user from UserHelper has a row for userid with relation_flag 2 or 3.
	 * For example, a stored flag of 3 gives true and a flag of 1 gives false. The cursor is read
	 * only for its count.
	 */
	public static synchronized boolean hasAttention(Context mContext, String userid) {
		LLog.i(TAG, "hasAttention # "+userid);
		boolean hasFavor = false;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select 1 from user_friend")
				.append(" where userid_for_friend=?")
				.append(" and userid_for_myself=?")
				.append(" and (relation_flag=2")
				.append(" or relation_flag = 3")
				.append(")");
		SQLiteDatabase database = WemeDbHelper.db_create(mContext).getWritableDatabase();
		// The arguments bind in placeholder order: userid to userid_for_friend, then the current
		// user id to userid_for_myself.
		Cursor cursor = database.rawQuery(str_sql.toString(), new String[] { userid, UserHelper.getUserid(mContext) });
		int count = cursor.getCount();
		if (count > 0) {
			hasFavor = true;
		}
		cursor.close();
		return hasFavor;
	}

	/** 得到所有关注 */
	public static synchronized List<BeanFriend> queryAllAttent(Context context, String my_id) {
		// Uses the same columns and null-on-empty rule as queryAllFriends, but accepts any
		// relation_flag other than 0. Here the owner id is written into the SQL inside quotes.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend")
				.append(",b.relation_flag").append(",b.status")
				.append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no,a.sort_key ")
				.append(" from user_info a left join ")
				.append("(select userid_for_friend,adate,status, relation_flag")
				.append(" from user_friend where userid_for_myself='"+UserHelper.getUserid(context)+"') b on a.user_id=b.userid_for_friend")
				.append(" where a.user_id=b.userid_for_friend").append(" and (b.relation_flag <> 0)");
		
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), null);
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				bean.setTime(cursor.getString(0));
				bean.set_userid(cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				bean.set_nickname(cursor.getString(cursor.getColumnIndex("user_name")));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list_user_info;
	}

	/** 得到所有粉丝 */
	public static synchronized List<BeanFriend> queryAllFans(Context context, String my_id) {
		// Fans are rows whose relation_flag equals RELATION_FANS or 3, sorted newest
		// play_game_time first with ties broken by the higher user_friend id. Like the other
		// lists, it returns null when there are no rows.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend")
			.append(",b.relation_flag").append(",b.status")
			.append(",a.user_name,a.user_sign, a.user_sex"
					+ ",a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no, a.sort_key")
			.append(" from user_info a left join ")
				.append("(select userid_for_friend,id,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself=").append(UserHelper.getUserid(context)).append(") b")
			.append(" on a.user_id=b.userid_for_friend")
			.append(" where a.user_id=b.userid_for_friend")	.append(" and (b.relation_flag=").append(BeanFriend.RELATION_FANS)
				.append(" or b.relation_flag=3)")
			.append(" order by b.play_game_time desc, b.id desc");
		
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), null);
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				bean.setTime(cursor.getString(0));
				bean.set_userid(cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				// Here the nickname is read at position 4 rather than by name; with this select
				// list both give user_name.
				bean.set_nickname(cursor.getString(4));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list_user_info;
	}
	/**
	 * 
	 * 推荐关注（按微么号降序取16个）
	 */
	public static synchronized List<BeanFriend> queryAllPropagandas(Context context) {
		// Unlike the other lists there is no relation_flag filter, so any user with a relation row
		// for the current owner can appear. "limit 0,16" skips no rows and keeps at most 16.
		// Returns null when there are no rows.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend")
				.append(",b.relation_flag").append(",b.status")
				.append(",a.user_name,a.user_sign, a.user_sex"+ ",a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no, a.sort_key")
						.append(" from user_info a left join ")
						.append("(select userid_for_friend,id,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself="+ UserHelper.getUserid(context) + ") b")
						.append(" on a.user_id=b.userid_for_friend")
						.append(" where a.user_id=b.userid_for_friend")
						.append(" order by a.weme_no desc limit 0,16");
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), null);
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				bean.setTime(cursor.getString(0));
				bean.set_userid(cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				bean.set_nickname(cursor.getString(4));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list_user_info;
	}

	/** 得到粉丝总数 */
	public static synchronized int queryFansCount(Context context, String my_id) {
		// Counts fans by running the full fans query with flag 1 or 3 and taking the cursor's row
		// count, so the ordering has no effect on the result. Returns 0 when there are no rows or
		// on error.
		int fansCount = 0;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend").append(",b.relation_flag").append(",b.status")
		.append(",a.user_name,a.user_sign, a.user_sex").append(",a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no, a.sort_key")
				.append(" from user_info a left join ")
				.append("(select userid_for_friend,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself="+ UserHelper.getUserid(context) + ") b")
				.append(" on a.user_id=b.userid_for_friend")
				.append(" where a.user_id=b.userid_for_friend") .append(" and (b.relation_flag=1 or b.relation_flag=3)")
				.append(" order by b.play_game_time desc");
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), null);
			fansCount = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fansCount;
	}

	/** 基于关键字查询关注和相互关注的用户 */
	public static synchronized List<BeanFriend> queryAllFriendsByKeyword(Context context, String my_id, String keyword) {
		// Matches rows with relation_flag 3 or 2 whose sort_key or user_name contains the keyword
		// anywhere. The owner id is bound as the first argument instead of being pasted into the
		// text.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend")
		.append(",b.relation_flag").append(",b.status")
			.append(",a.user_name,a.user_sign, a.user_sex")
			.append(",a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no,a.sort_key")
			.append(" from user_info a left join ")
			.append("(select userid_for_friend,adate,status, relation_flag")
			.append(" from user_friend where userid_for_myself=?")
			.append(") b")
			.append(" on a.user_id=b.userid_for_friend")
			.append(" where a.user_id=b.userid_for_friend")
			.append(" and (b.relation_flag=3 or b.relation_flag=2)")
			.append(" and (a.sort_key like ? or a.user_name like ?)");

		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			// The keyword is wrapped as %keyword% and bound, so any % or _ the user types still
			// act as LIKE wildcards, and a null keyword becomes the text %null%. For ASCII
			// letters, SQLite's LIKE ignores case.
			cursor = database.rawQuery(str_sql.toString(), new String[] { UserHelper.getUserid(context), "%" + keyword + "%", "%" + keyword + "%" });
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				bean.setTime(cursor.getString(0));
				bean.set_userid(cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				bean.set_nickname(cursor.getString(4));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}	}

		return list_user_info;
	}

	/** 基于关键字查询相互关注的用户 */
	public static synchronized List<BeanFriend> queryAllFriendsByKeywordInCreateChat(Context context, String my_id, String keyword) {
		// Runs the same search as queryAllFriendsByKeyword, narrowed to rows whose relation_flag
		// equals RELATION_FRIEND; it returns null when nothing matches.
		List<BeanFriend> list_user_info = null;
		StringBuilder str_sql = new StringBuilder();
		str_sql.append("select b.adate").append(",b.userid_for_friend")
			.append(",b.relation_flag").append(",b.status")
			.append(",a.user_name,a.user_sign, a.user_sex")
			.append(",a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no,a.sort_key")
			.append(" from user_info a left join ")
			.append("(select userid_for_friend,adate,status, relation_flag")
			.append(" from user_friend where userid_for_myself=?")
			.append(") b")
			.append(" on a.user_id=b.userid_for_friend")
			.append(" where a.user_id=b.userid_for_friend")
			.append(" and b.relation_flag=").append(BeanFriend.RELATION_FRIEND)
			.append(" and (a.sort_key like ? or a.user_name like ?)")
			;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = WemeDbHelper.db_create(context).getReadableDatabase();
			cursor = database.rawQuery(str_sql.toString(), new String[] { UserHelper.getUserid(context), "%" + keyword + "%", "%" + keyword + "%"});
			if (cursor.getCount() > 0) {
				list_user_info = new ArrayList<BeanFriend>();
			} else {
				return list_user_info;
			}
			while (cursor.moveToNext()) {
				BeanFriend bean = new BeanFriend();
				bean.setTime(cursor.getString(0));
				// Concatenating with "" turns a null id into the text "null" instead of leaving it
				// null.
				bean.set_userid("" + cursor.getString(1));
				bean.setRelationFlag(cursor.getInt(2));
				bean.setFromStatue(cursor.getInt(3));
				bean.set_nickname(cursor.getString(4));
				bean.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
				bean.set_signature(cursor.getString(5));
				bean.set_gender(cursor.getString(6));
				bean.set_pic_for_user_avatar(cursor.getString(7));
				bean.set_pic_for_user_avatar_big(cursor.getString(8));
				bean.set_weme_no(cursor.getString(9));
				list_user_info.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}	}

		return list_user_info;
	}

	/**
	 * Changes only relation_flag, plus play_game_time when getFansTime is non-empty; an empty or
	 * null fans time keeps the stored value. status and sort_key are not touched. Returns true
	 * when at least one row for (my_id, friend id) changed, and false when no row matched.
	 */
	public static synchronized boolean updateFriend(Context mContext, String my_id, BeanFriend bf) {
		boolean isSucceed = false;
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		
		String table = "user_friend";
		ContentValues cValues = new ContentValues();
		cValues.put("relation_flag", bf.getRelationFlag());
		if(!TextUtils.isEmpty(bf.getFansTime())){
			cValues.put("play_game_time", bf.getFansTime());
		}
		
		String whereClause = "userid_for_myself=? and userid_for_friend=? ";
		String[] whereValue = { my_id, bf.get_userid() };
		int len = db.update(table, cValues, whereClause, whereValue);
		if (len > 0) {
			isSucceed = true;
		}
		return isSucceed;
	}

	/**
	 * Inserts a full relation row, including status, play_game_time and sort_key, without checking
	 * for an existing one; saveToDB makes that check first.
	 */
	public static synchronized boolean insertFriend(Context mContext, String my_id, BeanFriend bf) {

		boolean isSucceed = false;
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();

		String table = "user_friend";

		db.beginTransaction();
		ContentValues cValues = new ContentValues();
		cValues.put("userid_for_myself", my_id);
		cValues.put("userid_for_friend", bf.get_userid());
		cValues.put("relation_flag", bf.getRelationFlag());
		cValues.put("status", bf.getFromStatue());
		cValues.put("play_game_time", bf.getFansTime());
		cValues.put("sort_key", bf.getSortKey());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so a positive value
		// means the row was written.
		if (db.insert(table, null, cValues) > 0) {
			isSucceed = true;
		}
		// The transaction is marked successful whatever insert returned; a failed insert has
		// nothing to commit, so the outcome is reported only through the return value.
		db.setTransactionSuccessful();
		db.endTransaction();
		return isSucceed;
	}

	/**
	 * Returns true only if a row was actually deleted, so deleting a pair that is not stored gives
	 * false.
	 */
	public static synchronized boolean deleteFriend(Context context, String my_id, String friend_id) {
		boolean isSucceed = false;
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		
		String table = "user_friend";
		String whereClause = "userid_for_myself=? and userid_for_friend=? ";
	String[] whereArgs = { my_id, friend_id };
		if (db.delete(table, whereClause, whereArgs) > 0) {
			isSucceed = true;
		}
		return isSucceed;
	}

	/**
	 * Returns the stored relation_flag for the current owner and friend_userid, or 0 when the id
	 * is empty or no row exists. A result of 0 therefore covers both "no relation" and a stored
	 * flag of 0. The owner comes from UserHelper; my_id is not read.
	 */
	public static synchronized int isMyFriendType(Context c, String my_id, String friend_userid) {
		int relation_flag = 0;
		if (!TextUtils.isEmpty(friend_userid)) {
			String sql = "select relation_flag from  user_friend where userid_for_myself = ? and userid_for_friend=? ";
			// The text has no format specifiers, so String.format returns it unchanged; the ids
			// reach the query only as bound arguments below.
			sql = String.format(sql, UserHelper.getUserid(c), friend_userid);
			SQLiteDatabase mDb = WemeDbHelper.db_create(c).getReadableDatabase();
			Cursor rs = mDb.rawQuery(sql, new String[] { UserHelper.getUserid(c), friend_userid });
			if (rs != null) {
				try {
					// moveToFirst is called before the count check; with zero rows it returns
					// false and the flag stays 0.
					rs.moveToFirst();
					int count = rs.getCount();
					if (count > 0) {
						relation_flag = rs.getInt(0);
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}
		}
		return relation_flag;
	}

	/**
	 * Does nothing for an empty friend_id. A new row is written with status 0 and no time or sort
	 * key, while an existing row gets only its relation_flag replaced. Unlike the list queries,
	 * this uses the my_id passed in.
	 */
	public static synchronized void friendAddOrUpdate(Context c, String my_id, String friend_id, int relation_flag) {
		if (!TextUtils.isEmpty(friend_id)) {
			boolean is_exists = checkExists(c, my_id, friend_id);
			if (!is_exists) {
				String sql = "insert into user_friend(userid_for_myself,userid_for_friend,status,relation_flag)values(?,?,0,?)";
				// Values bind in placeholder order: owner, friend, then the flag.
				WemeDbHelper.db_exec(c, sql, new Object[] { my_id, friend_id,relation_flag });
			} else {
				String str_sql_update = "update user_friend set relation_flag=? where userid_for_myself=? and userid_for_friend=? ";
				WemeDbHelper.db_exec(c, str_sql_update, new Object[]{ relation_flag,my_id, friend_id});
			}
		}
	}

	/**
	 * Not synchronized itself; saveToDB and friendAddOrUpdate hold the class lock around the check
	 * and the write that follows. Returns true for any count other than 0, for example 2 if the
	 * pair is stored twice.
	 */
	public static boolean checkExists(Context mContext, String userid_for_myself, String userid_for_friend) {
		return (WemeDbHelper.db_get_count(mContext, "select count(*) from user_friend where userid_for_myself=? and userid_for_friend=? ", new String[] { userid_for_myself, userid_for_friend }) == 0) ? false: true;
	}
	
	/**
	 * Fills a BeanFriend for one relation found by friend id. Returns null when the context or id
	 * is null or empty, or when no row matches.
	 */
	public static synchronized BeanFriend friend_get_info(Context c, String userid) {
		BeanFriend result_value = null;
		if (c != null && userid != null) {
			if (userid != null && userid.length() > 0) {
				// The same columns, in the same order, as the lists above: the friend row with its
				// user_info row, which may be missing.
				String sql = "select b.adate,b.userid_for_friend,b.relation_flag,b.status,a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big,a.weme_no,a.sort_key"
						+ " from user_friend b left join user_info a on a.user_id=b.userid_for_friend where b.userid_for_friend=?";
				SQLiteDatabase mDb = WemeDbHelper.db_create(c).getReadableDatabase();
				// Only userid_for_friend is filtered, not the owner, so if several owners have a
				// row for this user, the first row SQLite returns is used.
				Cursor rs = mDb.rawQuery(sql, new String[] { userid });
				if (rs != null) {
					try {
						// If the user_info row is missing, its fields read as null, while adate,
						// the id, relation_flag and status still come from user_friend.
						if (rs.moveToFirst()) {
							result_value = new BeanFriend();
							result_value.setTime(rs.getString(0));
							result_value.set_userid(rs.getString(1));
							result_value.setRelationFlag(rs.getInt(2));
							result_value.setFromStatue(rs.getInt(3));
							result_value.set_nickname(rs.getString(rs.getColumnIndex("user_name")));
							result_value.setSortKey(rs.getString(rs.getColumnIndex("sort_key")));
							result_value.set_signature(rs.getString(5));
							result_value.set_gender(rs.getString(6));
							result_value.set_pic_for_user_avatar(rs.getString(7));
							result_value.set_pic_for_user_avatar_big(rs.getString(8));
							result_value.set_weme_no(rs.getString(9));
						}
					} finally {
						if (rs != null) {
							rs.close();
						}
					}
				}
			}
		}
		return result_value;
	}
}
