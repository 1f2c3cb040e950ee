/*
 * Stores chat messages for the signed-in user in the SQLite table session_message and reads them
 * back as SessionMessageBean objects. Most statements filter on current_userid from UserHelper, so
 * rows saved under one login stay out of another login's results. Writes either replace the row
 * with the same message_sn_ex (single save, or a batch inside one transaction) or change one
 * column. Reads fetch pages ordered by send time and rebuild beans from cursor columns. Two
 * recommendation checks combine per-sender message counts with a last-recommend time stored per
 * session in preferences. Every method is static synchronized, so calls are serialized on the
 * class lock.
 */
package com.lorvovia.sdk.db.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SessionMessageDao {
	private  static final String TAG = SessionMessageDao.class.getSimpleName();
	/**
	 * Suffix of the preference key. Callers join it as sessionId + "#" + this value, for example
	 * "s1#lastRecommendTime", so each session keeps its own last-recommend time.
	 */
	public  static final String KEY_LAST_RECOMMEND_TIME = "lastRecommendTime";
	//推荐间隔，1天
	private  static final long RECOMMEND_DURATION = 24*60*60*1000;
	

	
	/**
	 * Number of newest rows, ordered by adate, that DelSessionTimeoutEX keeps. It is bound as a
	 * string parameter of the LIMIT clause.
	 */
	private  static final long MAXMESSAGECOUNT = 1000;
	


	/**
	 * 保存session_message数据
	 * @return 保存后的主键
	 */
	public synchronized static Integer saveSession2DBEX(Context mContext, SessionMessageBean sessionMessage) {
		
		// Replaces any row with the same message_sn_ex for the current user, then inserts the
		// ContentValues built by saveSession2DBCreateInsertSql. On success the new key is written
		// into the bean and returned; if anything throws, the method returns 0.
		SQLiteOpenHelper db_help = WemeDbHelper.db_create(mContext);
		SQLiteDatabase db = db_help.getWritableDatabase();
		Cursor cursor = null;
		Integer session_message_id_no= 0;
		String select_sql = "select * from session_message where message_sn_ex = ? and current_userid=?";
		try {
			cursor = db.rawQuery(select_sql, new String[] {
					sessionMessage.getMessage_sn_ex(),
					UserHelper.getUserid(mContext) });
			
			if (cursor != null && cursor.getCount() > 0) {				
				// This calls another static synchronized method while the class lock is held; Java
				// monitors are reentrant, so the call does not block. The match uses only sn and
				// user, not session id as the batch path does.
				deleteSessionMessageByMessage_sn(mContext, sessionMessage.getMessage_sn_ex());
			}
			db.insert("session_message", null,
					 saveSession2DBCreateInsertSql(sessionMessage,mContext));
			

			// 返回获取存储时候的主键是多少
			String str_id = WemeDbHelper.db_get_value(
					mContext,
					"select ifnull(max(id),0) from session_message where current_userid=?",
					new String[] { UserHelper.getUserid(mContext) });

			// An empty result from db_get_value is mapped to "0" so that Integer.valueOf does not
			// throw.
			if (str_id.isEmpty()) {
				str_id = "0";
			}			
			sessionMessage.setId(Integer.valueOf(str_id));
			session_message_id_no=Integer.valueOf((str_id));

		} catch (Exception ex) {
			// Exceptions are printed and swallowed, so callers only see the 0 initial value. For
			// example, a failed insert yields 0.
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return session_message_id_no;
	}
	
	
	/**
	 * Keeps only the newest MAXMESSAGECOUNT rows across all users. It takes the ids of the 1000
	 * latest rows by adate and deletes every row whose id is below the smallest of those ids. For
	 * example, with 1200 rows whose ids 1..1200 follow adate order, ids 201..1200 are kept and ids
	 * 1..200 are deleted. With fewer than 1000 rows nothing is deleted. On an empty table min() is
	 * NULL, so the comparison matches nothing.
	 */
	public synchronized static void DelSessionTimeoutEX(Context mContext ){
		
		String str_delete = "delete from session_message where id < (select min(id) from (select id from session_message order by adate desc limit ?))";
		WemeDbHelper.db_exec(mContext, str_delete, new String[] { String.valueOf(MAXMESSAGECOUNT) });
	
	}
	
	/**
	 * 判断在文聊的时候是否可以发表评论
	 *
	 * @return 今天自己发送的非类型6消息数
	 */
	@SuppressLint("SimpleDateFormat")
    public static synchronized int isCanComment(Context mContext) {
		// Returns how many messages the current user sent today with a message_type other than 6.
		// It does this by counting cursor rows, and returns 0 if the query fails.
		SQLiteOpenHelper db_help = WemeDbHelper.db_create(mContext);
		SQLiteDatabase db = db_help.getWritableDatabase();
		Cursor cursor = null;
		int count = 0;
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date comes from the device clock in the default time zone. It is spliced into
		// the SQL as a literal and compared with the date part of adate.
		String date = df.format(d);
		String select_sql = "select message_send_time from session_message  where message_sender_id=? and message_type <> 6 and strftime('%Y-%m-%d',adate) = '"
				+ date + "' order by message_send_time";
		LLog.d(TAG, select_sql);
		try {
			cursor = db.rawQuery(select_sql, new String[] { UserHelper.getUserid(mContext) });
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception ex) {
			LLog.d(TAG, "isCanComment exception");
			ex.printStackTrace();
		} finally {
			LLog.d(TAG, "isCanComment finally::: count = " +count );
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 在一个事务中保存或更新session_message数据
	 * @param sessionMessages
	 * @return false when the batch failed and was rolled back
	 */
	public synchronized static boolean saveOrUpdateSession2DBTranslationEx(Context mContext, List<SessionMessageBean> sessionMessages) {		

		// Writes the whole list in one transaction. For each bean it checks for an existing row by
		// sn, session id and user, deletes that row if found, and then inserts the bean. Any
		// exception skips setTransactionSuccessful, so endTransaction rolls back the whole batch
		// and the method returns false. An empty list commits nothing and returns true.
		SQLiteOpenHelper db_help = WemeDbHelper.db_create(mContext);
		SQLiteDatabase db = db_help.getWritableDatabase();
		boolean isSucceed = false;

		if (db != null) {
			SQLiteStatement statement_delete = null;
			SQLiteStatement statement_insert = null;
			try {
				String str_delete = "delete from session_message where message_sn_ex=? and message_session_id=? and current_userid=?";

				String str_insert = "insert into session_message(message_id,message_sn_ex,message_session_id,message_send_time,message_sender_id,message_content,message_pictures_url,message_send_status,message_type,message_sender,message_main,receiver_type,is_read,img_width,img_height,audio_time,current_userid)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				String select_sql = "select * from session_message where message_sn_ex = ? and message_session_id=? and current_userid=?";

				// Both statements are compiled once and reused on every loop pass. Each bind call
				// overwrites the value left from the previous bean.
				statement_delete = db.compileStatement(str_delete);
				statement_insert = db.compileStatement(str_insert);

				db.beginTransaction();
				for (SessionMessageBean one : sessionMessages) {
			
					// The lookup runs inside the open transaction, so it sees rows inserted
					// earlier in the same batch. Two beans with the same keys therefore leave only
					// the last one stored.
					Cursor cursor = db.rawQuery(
							select_sql,
							new String[] { one.getMessage_sn_ex(),
									one.getMessage_session_id(),
									UserHelper.getUserid(mContext) });

					if (cursor != null && cursor.getCount() > 0) {
						// 查找存在，删除
						statement_delete.bindString(1, one.getMessage_sn_ex());
						statement_delete
								.bindString(2, one.getMessage_session_id());

						statement_delete.bindString(3, UserHelper.getUserid(mContext));
						// The DELETE runs through executeInsert, and its return value is not used.
						statement_delete.executeInsert();
					}
					if (cursor != null) {
						cursor.close();
					}

					// SQLiteStatement.bindString rejects null. A bean with a null field here
					// throws, and that rolls back the entire batch. Only image width and height
					// are bound as longs; the numeric fields are bound as strings.
					statement_insert.bindString(1, String.valueOf(one.getMessage_id()));
					statement_insert.bindString(2, one.getMessage_sn_ex());
					statement_insert.bindString(3, one.getMessage_session_id());
					statement_insert.bindString(4, String.valueOf(one.getMessage_send_time()));
					statement_insert.bindString(5, one.getMessage_sender_id());
					statement_insert.bindString(6, one.getMessage_content());
					statement_insert.bindString(7, one.getMessage_pictures_url());
					statement_insert.bindString(8, String.valueOf(one.getMessage_status()));
					statement_insert.bindString(9, String.valueOf(one.getMessage_type()));
					statement_insert.bindString(10,one.getStr_message_sender());
					statement_insert.bindString(11, String.valueOf(one.getMessage_main()));
					statement_insert.bindString(12, String.valueOf(one.getReceiver_type()));
					statement_insert.bindString(13, String.valueOf(one.getIs_read()));
					statement_insert.bindLong(14, one.getImgWidth());
					statement_insert.bindLong(15, one.getImgHeight());
					statement_insert.bindString(16, String.valueOf(one.getAudio_time()));
					statement_insert.bindString(17, UserHelper.getUserid(mContext));
					
					statement_insert.executeInsert();
				}
				db.setTransactionSuccessful();
				isSucceed = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (db != null) {
					// endTransaction commits only if setTransactionSuccessful was reached;
					// otherwise it rolls back.
					db.endTransaction();
				}
				if (statement_delete != null) {
					statement_delete.close();
				}
				if (statement_insert != null) {
					statement_insert.close();
				}
			}
		}
		return isSucceed;
	}

	/**
	 * Maps a bean to column values for db.insert, using the same columns as the batch insert. The
	 * id column is not set; saveSession2DBEX reads the key back after inserting. current_userid is
	 * filled from UserHelper and not from the bean.
	 */
	public static synchronized ContentValues saveSession2DBCreateInsertSql(
			SessionMessageBean one, Context context) {
		ContentValues cv = new ContentValues();

		cv.put("message_id", one.getMessage_id());
		cv.put("message_sn_ex", one.getMessage_sn_ex());
		cv.put("message_session_id", one.getMessage_session_id());
		cv.put("message_send_time", one.getMessage_send_time());
		cv.put("message_sender_id", one.getMessage_sender_id());
		// 信息内容
		cv.put("message_content", one.getMessage_content());
		cv.put("message_pictures_url", one.getMessage_pictures_url());
		// 发送状态
		cv.put("message_send_status", one.getMessage_status());
		// 消息类型
		cv.put("message_type", one.getMessage_type());
		// 消息的发送者信息
		cv.put("message_sender", one.getStr_message_sender());
		// 消息主体
		cv.put("message_main", one.getMessage_main());
		cv.put("receiver_type", one.getReceiver_type());

		// 已读
		cv.put("is_read", one.getIs_read());
		// 语音长度
		cv.put("audio_time", one.getAudio_time());
		// 宽度
		cv.put("img_width", one.getImgWidth());
		// 高度
		cv.put("img_height", one.getImgHeight());
		cv.put("current_userid", UserHelper.getUserid(context));

		return cv;
	}
	

	/**
	 * 删除和 单个人会话的所有信息,		
	 */
	public synchronized static void deleteSessionMessage(Context context, String session_id) {
		// Removes every stored message of one session for the current user only.
		String sql = "delete from session_message where message_session_id = ? and current_userid=? ";
		WemeDbHelper.db_exec(context, sql,
				new String[] { session_id, UserHelper.getUserid(context) });
	}
	//删除指定message_sn的消息
	public synchronized static void deleteSessionMessageByMessage_sn(Context context,
			String session_sn) {
		// Removes the message or messages with this sn for the current user. saveSession2DBEX
		// calls it before re-inserting.
		String sql = "delete from session_message where message_sn_ex = ? and current_userid = ?";
		WemeDbHelper.db_exec(context, sql,
				new String[] { session_sn, UserHelper.getUserid(context) });
	}

	/** 改变session_message中指定一个数据的session值 */
	public synchronized static void sessionUpdateValusBySN(Context context,
			String message_sn, String key, String values) {
		// The column name is concatenated into the SQL, so key must be an existing column. The
		// value, sn and user are bound parameters. Nothing is returned.
		String sql = "update session_message set " + key
				+ "=? where message_sn_ex = ? and current_userid=?  ";

		WemeDbHelper.db_exec(
				context,
				sql,
				new String[] { values, message_sn,
						UserHelper.getUserid(context) });
	}

	/** 改变session_message中指定一个数据的session值 */
	public synchronized static int sessionUpdateValuesBySN(Context context, String messageSN,
			String key, String value) {
		// Does the same column update through SQLiteDatabase.update, storing the value as a
		// string. It returns the number of rows changed, which is 0 when the sn is unknown for
		// this user.
		SQLiteOpenHelper openHelper = WemeDbHelper.db_create(context);
		SQLiteDatabase database = openHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		// 返回修改的记录数。
		return database.update("session_message", cv,
				"message_sn_ex=? and current_userid=? ", new String[] {
						messageSN, UserHelper.getUserid(context) });
	}

	/** 分页获取当前session中早于echo_message_sn那条消息的消息 */
	public synchronized static List<SessionMessageBean> getSessionMessagesByPage(Context context,
			String session_id, int pageSize, String echo_message_sn) {
		List<SessionMessageBean> sessionMessages = new ArrayList<SessionMessageBean>();

		// The subquery finds the send time of the anchor message. Rows strictly older than that
		// are taken newest-first and cut to pageSize. For example, with pageSize 20 it returns the
		// 20 messages just before the anchor. Rows with the same send time as the anchor are
		// excluded. If the anchor sn is missing, the subquery gives NULL and the list is empty.
		String statement = "select * from session_message where message_session_id=? and current_userid=? "
				+"and message_send_time <(select message_send_time from session_message where message_sn_ex=? and current_userid=? ) order by message_send_time desc limit 0,?";

		SQLiteOpenHelper openHelper = WemeDbHelper.db_create(context);
		SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(statement, new String[] {
					session_id, UserHelper.getUserid(context), echo_message_sn,
					UserHelper.getUserid(context),
					String.valueOf(pageSize) });

			while (cursor.moveToNext()) {
				SessionMessageBean one = new SessionMessageBean();
				one.setId(cursor.getInt(cursor.getColumnIndex("id")));
				one.setMessage_id(cursor.getInt(cursor.getColumnIndex("message_id")));

				one.setMessage_sn_ex(cursor.getString(cursor.getColumnIndex("message_sn_ex")));
				one.setMessage_session_id(cursor.getString(cursor
						.getColumnIndex("message_session_id")));
				one.setMessage_sender_id(cursor.getString(cursor
						.getColumnIndex("message_sender_id")));

				one.setMessage_content(cursor.getString(cursor
						.getColumnIndex("message_content")));
		
				one.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
		
				one.setMessage_type(cursor.getInt(cursor.getColumnIndex("message_type")));
				one.setMessage_pictures_url(cursor.getString(cursor.getColumnIndex("message_pictures_url")));
				one.setMessage_status(cursor.getInt(cursor.getColumnIndex("message_send_status")));
				String  str_message_sender = cursor.getString(cursor.getColumnIndex("message_sender"));

				one.setMessage_main(cursor.getInt(cursor.getColumnIndex("message_main")));
				one.setReceiver_type(cursor.getInt(cursor.getColumnIndex("receiver_type")));

				one.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				one.setAudio_time(cursor.getInt(cursor.getColumnIndex("audio_time")));
				one.setImgHeight(cursor.getInt(cursor.getColumnIndex("img_height")));
				one.setImgWidth(cursor.getInt(cursor.getColumnIndex("img_width")));
	
				one.setStr_message_sender(str_message_sender);
				// Only the empty string skips building the sender object. Any other stored value,
				// null included, is passed to BeanUserInfoOneItem.
				if (!"".equals(str_message_sender)){
					one.setMessage_sender(new BeanUserInfoOneItem(str_message_sender));				
				}
				
				sessionMessages.add(one);
			}
			// 倒置列表，实现逆序显示功能。
			Collections.reverse(sessionMessages);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return sessionMessages;
	}

	// 分页获取和当前session相关的消息，根据发送时间排序
	public synchronized static List<SessionMessageBean> getSessionMessagesByPage(Context context,
			String session_id, int pageSize, int page) {
		List<SessionMessageBean> sessionMessages = new ArrayList<SessionMessageBean>();
		// page is 1-based, and the offset is (page - 1) * pageSize. For example, page 3 with size
		// 20 gives offset 40, so rows 41 to 60 newest-first are returned in ascending order after
		// the reverse.
		String statement = "select * from session_message where message_session_id = ? and current_userid=? order by message_send_time desc limit ? offset ?";
		SQLiteOpenHelper openHelper = WemeDbHelper.db_create(context);
		// This overload only reads, so it opens the readable database.
		SQLiteDatabase sqLiteDatabase = openHelper.getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = sqLiteDatabase.rawQuery(statement, new String[] {
					session_id, UserHelper.getUserid(context), String.valueOf(pageSize),String.valueOf((page - 1)*pageSize) });
			while (cursor.moveToNext()) {
				SessionMessageBean one = new SessionMessageBean();
				one.setId(cursor.getInt(cursor.getColumnIndex("id")));

				one.setMessage_id(cursor.getInt(cursor
						.getColumnIndex("message_id")));

				one.setMessage_sn_ex(cursor.getString(cursor
						.getColumnIndex("message_sn_ex")));
				one.setMessage_session_id(cursor.getString(cursor
						.getColumnIndex("message_session_id")));
				one.setMessage_sender_id(cursor.getString(cursor
						.getColumnIndex("message_sender_id")));

				one.setMessage_content(cursor.getString(cursor
						.getColumnIndex("message_content")));
		
				one.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
		
				one.setMessage_type(cursor.getInt(cursor
						.getColumnIndex("message_type")));
				one.setMessage_pictures_url(cursor.getString(cursor
						.getColumnIndex("message_pictures_url")));

				one.setMessage_status(cursor.getInt(cursor
						.getColumnIndex("message_send_status")));
				String str_message_sender = cursor.getString(cursor
						.getColumnIndex("message_sender"));

				one.setMessage_main(cursor.getInt(cursor
						.getColumnIndex("message_main")));

				one.setReceiver_type(cursor.getInt(cursor
						.getColumnIndex("receiver_type")));
				one.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				one.setAudio_time(cursor.getInt(cursor
						.getColumnIndex("audio_time")));
				one.setImgHeight(cursor.getInt(cursor
						.getColumnIndex("img_height")));
				one.setImgWidth(cursor.getInt(cursor
						.getColumnIndex("img_width")));
				
				one.setStr_message_sender(str_message_sender);
				if (!"".equals(str_message_sender)){
					one.setMessage_sender(new BeanUserInfoOneItem(str_message_sender));				
				}
				
				sessionMessages.add(one);
			}
			// 倒置列表，实现逆序显示功能。
			Collections.reverse(sessionMessages);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		
		return sessionMessages;
	}

	//获取一条数据的所有信息
	public synchronized static SessionMessageBean getSessionMessage(Context context,
			String message_sn_ex) {
		
		SessionMessageBean sessionMessageBean =null;
		// Ascending order, together with the loop below overwriting the bean on each row, means
		// that when an sn is stored more than once the row with the latest send time is returned.
		// The result is null when nothing matches or the query throws.
		String statement = "select * from session_message where message_sn_ex = ? and current_userid=? order by message_send_time asc";

		SQLiteOpenHelper openHelper = WemeDbHelper.db_create(context);
		SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(statement, new String[] {
					message_sn_ex, UserHelper.getUserid(context)});

			while (cursor.moveToNext()) {
				sessionMessageBean = new SessionMessageBean();
				sessionMessageBean.setId(cursor.getInt(cursor.getColumnIndex("id")));

				sessionMessageBean.setMessage_id(cursor.getInt(cursor.getColumnIndex("message_id")));

				sessionMessageBean.setMessage_sn_ex(cursor.getString(cursor.getColumnIndex("message_sn_ex")));
				sessionMessageBean.setMessage_session_id(cursor.getString(cursor
						.getColumnIndex("message_session_id")));
				sessionMessageBean.setMessage_sender_id(cursor.getString(cursor
						.getColumnIndex("message_sender_id")));

				sessionMessageBean.setMessage_content(cursor.getString(cursor
						.getColumnIndex("message_content")));
		
				sessionMessageBean.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
		
				sessionMessageBean.setMessage_type(cursor.getInt(cursor.getColumnIndex("message_type")));
				sessionMessageBean.setMessage_pictures_url(cursor.getString(cursor.getColumnIndex("message_pictures_url")));
				sessionMessageBean.setMessage_status(cursor.getInt(cursor.getColumnIndex("message_send_status")));
				String  str_message_sender = cursor.getString(cursor.getColumnIndex("message_sender"));

				sessionMessageBean.setMessage_main(cursor.getInt(cursor.getColumnIndex("message_main")));
				sessionMessageBean.setReceiver_type(cursor.getInt(cursor.getColumnIndex("receiver_type")));

				sessionMessageBean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				sessionMessageBean.setAudio_time(cursor.getInt(cursor.getColumnIndex("audio_time")));
				sessionMessageBean.setImgHeight(cursor.getInt(cursor.getColumnIndex("img_height")));
				sessionMessageBean.setImgWidth(cursor.getInt(cursor.getColumnIndex("img_width")));
	
				sessionMessageBean.setStr_message_sender(str_message_sender);
				if (!"".equals(str_message_sender)){
					sessionMessageBean.setMessage_sender(new BeanUserInfoOneItem(str_message_sender));				
				}
				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return sessionMessageBean;
	}

	//获取是否可以推荐好友，两人聊天
	public synchronized static boolean singleChatRecommendable(Context context, String sessionId) {
		// Groups the session's messages by sender, leaving out sender -1, and keeps senders with
		// more than two messages. number is the count of such senders.
		String sql = "select 1 from session_message where message_session_id=? and message_sender_id<>-1 group by message_sender_id having count(message_session_id)>2 ";
		String param = sessionId;
		LLog.i(TAG, "singleChatRecommendation # " + sql + ", param # " + param);
		SQLiteOpenHelper openHelper = WemeDbHelper.db_create(context);
		SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
		// Unlike the page readers, this query has no try/finally, so an exception reaches the
		// caller.
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] {param});
		int number = cursor.getCount();
		cursor.close();

		long lastRecommendTime =
				PreferencesUtils.getLongValue(context, sessionId+"#"+ KEY_LAST_RECOMMEND_TIME, 0);
		// Recommending needs at least two senders with three or more messages each, and at least
		// 24 hours since the last recommendation. For example, A with 5 messages and B with 3
		// gives number 2, which allows it; B with only 2 gives number 1, which does not.
		return System.currentTimeMillis() - lastRecommendTime >= RECOMMEND_DURATION && number>1;
	}
	/**
	 * 检查当前会话是否可以推荐好友. 群聊推荐规则为:最近6小时内, 出现3人及以上说话,
	 * 其中我说3句以上.推荐间隔时间大于等于24小时
	 */
	public synchronized static boolean multiChatRecommendable(Context context, String sessionId) {
		long limitTime = 6*60*60*1000;
		long now = System.currentTimeMillis();
		// limitTime becomes the start of a six-hour window ending now. For example, now =
		// 1,000,000,000,000 gives 999,978,400,000.
		limitTime = now - limitTime;
		String sql;
		String param;
		SQLiteOpenHelper openHelper;
		SQLiteDatabase sqLiteDatabase;
		Cursor cursor;
		//统计说过话的人数
		sql = "select 1 from session_message where message_session_id=? and message_sender_id<>-1 and message_send_time>=? group by message_sender_id ";
		param = sessionId;
		LLog.i(TAG, "multiChatRecommendation # " + sql + ", param # " + param + ","+limitTime);
		openHelper = WemeDbHelper.db_create(context);
		sqLiteDatabase = openHelper.getWritableDatabase();
		cursor = sqLiteDatabase.rawQuery(sql, new String[] {param, String.valueOf(limitTime)});
		// number is the count of distinct senders, excluding -1, who posted in the session within
		// the window.
		int number = cursor.getCount();
		cursor.close();
		//检查我是否说3句以上
		sql = "select count(1) from session_message where message_session_id=? and message_sender_id<>-1 and message_sender_id=? and message_send_time>=? group by message_sender_id having count(1)>3 ";
		param = sessionId;
		openHelper = WemeDbHelper.db_create(context);
		sqLiteDatabase = openHelper.getWritableDatabase();
		// Grouping by the single current sender with having count(1) > 3 yields one row or none.
		// meCount is 1 only when the user sent at least four messages in the window.
		cursor = sqLiteDatabase.rawQuery(sql, new String[] {param, UserHelper.getUserid(context), String.valueOf(limitTime)});
		int meCount = cursor.getCount();
		cursor.close();

		//检查间隔时间.24小时以内不会推荐
		long lastRecommendTime =
				PreferencesUtils.getLongValue(context, sessionId+"#"+ KEY_LAST_RECOMMEND_TIME, 0);
		// Recommending needs three or more active senders, the current user's message count above,
		// and 24 hours since the last recommendation for this session.
		return System.currentTimeMillis() - lastRecommendTime >= RECOMMEND_DURATION && number>2 && meCount>0;
	}
}
