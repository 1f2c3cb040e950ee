/*
 * Keeps the SDK's single local SQLite database, a file named autosdk.db at schema version 56, and
 * runs raw SQL against it through static methods. Each static entry point reaches the one helper
 * through db_create, and the synchronized ones share the class lock. The first open of a new file
 * calls onCreate, which builds every table and index through db_ini_database. Opening a file
 * stored at a lower version calls onUpgrade, which drops each table and creates it again, so an
 * upgrade throws away all rows rather than migrating them. Any new table has to be added to both
 * the create list and the drop-and-recreate list.
 */
package com.lorvovia.sdk.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvovia.sdk.utils.LLog;

public class WemeDbHelper extends SQLiteOpenHelper {
	/**
	 * The shared helper. db_create builds it on first use, and it then lives as long as the
	 * process; it holds only the application context.
	 */
	private static WemeDbHelper instance = null;
	/**
	 * This value is passed to SQLiteOpenHelper on every construction. Raising it means the next
	 * open of an existing file runs onUpgrade. For example, a file stored at 55 opened by this
	 * code calls onUpgrade(db, 55, 56), which empties every table.
	 */
	private final static int current_db_version = 56;
 	/**
 	 * SQLiteOpenHelper runs onCreate inside a transaction. If any CREATE statement throws, the
 	 * whole schema is rolled back and no version is stored, so the next open tries creation again
 	 * from scratch.
 	 */
 	@Override
	public void onCreate(SQLiteDatabase db) {
		db_ini_database(db);
	}

	/**
	 * oldVersion and newVersion are ignored, so a jump of one version or of many takes the same
	 * full rebuild.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db_ini_update(db);
	}

	/**
	 * The version argument is what SQLiteOpenHelper compares with the version stored in the file
	 * to choose between onCreate and onUpgrade; db_create always passes current_db_version.
	 */
	public WemeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 运行sql语句
	 * 
	 * @param str_sql
	 *            sql 语句
	 */
	public static synchronized void db_exec(Context c, String str_sql) {
		// getWritableDatabase is where the file is actually opened, and where onCreate or
		// onUpgrade runs on the first call. The helper keeps the open database, so later calls get
		// the same one. No arguments are bound here, so every value must already be written into
		// str_sql.
		SQLiteDatabase dbSQLite = db_create(c).getWritableDatabase();

		dbSQLite.execSQL(str_sql);
	}

	/**
	 * This method is not synchronized and hands back the live cursor, which the caller must close.
	 * A query with no matching rows returns a cursor whose count is 0. Because the arguments are
	 * null, the SQL must not contain ? placeholders.
	 */
	public static Cursor db_select(Context context, String str_sql) {
		return db_create(context).getReadableDatabase()
				.rawQuery(str_sql, null);
	}

	/**
	 * 运行sql语句
	 * 
	 * @param str_sql
	 *            sql 语句
	 * @param bindArgs
	 *            绑定参数
	 */
	public static synchronized void db_exec(Context c, String str_sql, Object[] bindArgs) {
		// Each element of bindArgs fills the next ? placeholder in order, so values are bound
		// rather than pasted into the SQL text.
		db_create(c).getWritableDatabase().execSQL(str_sql, bindArgs);
	}

	/**
	 * 执行sql 返回第一行第一列的值
	 * 
	 * @param str_sql
	 *            sql 语句
	 * @return sql 执行后的第一行第一列的值
	 */
	public static synchronized String db_get_value(Context c, String str_sql) {
		// The result stays "" when the query returns no rows and when the first cell is SQL NULL,
		// so callers cannot tell a missing row from an empty value. For example, "select count(*)
		// from message" on an empty table returns "0", because getString turns the integer into
		// text.
		String value = "";
		Cursor rs = null;
		try {
			// If the SQL is invalid, rawQuery throws. The finally block still runs with rs still
			// null, so the null check avoids a second exception.
			rs = db_create(c).getReadableDatabase().rawQuery(str_sql, null);
			// The cursor starts before the first row, so moveToFirst is needed before reading.
			// Only column 0 of the first row is read; any further rows or columns are ignored.
			if (rs.getCount() > 0) {
				rs.moveToFirst();
				value = rs.getString(0);
				if (value == null) {
					value = "";
				}
			}
		} finally {
			// Closing frees the cursor's window. The database itself stays open for the next call.
			if (rs != null) {
				rs.close();
			}
		}
		return value;
	}
	/**
	 * 执行sql 返回第一行第一列的值
	 * 
	 * @param str_sql
	 *            sql 语句
	 * @return sql 执行后的第一行第一列的值
	 */
	public static synchronized int db_get_count(Context c, String str_sql, String[] selectionArgs) {
		// count stays 0 when the query returns no rows, the same result as a real count of zero.
		int count = 0;
		Cursor rs = null;
		try {
			// selectionArgs are bound as strings to the ? placeholders in order. Null is accepted
			// when the SQL has none.
			rs = db_create(c).getReadableDatabase().rawQuery(str_sql, selectionArgs);
			if (rs.getCount() > 0) {
				rs.moveToFirst();
				// For example, "select count(*) from message where current_userid=?" with {"42"}
				// returns the number of rows stored for that account.
				count = rs.getInt(0);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
		return count;
	}
	/**
	 * 执行sql 返回第一行第一列的值
	 * 
	 * @param str_sql
	 *            sql 语句
	 * @return sql 执行后的第一行第一列的值
	 */
	public static synchronized String db_get_value(Context c, String str_sql, String[] selectionArgs) {
		// Same as the two-argument form, but with bound selection arguments, so callers can pass
		// user-supplied values without building them into the SQL.
		String value = "";
		Cursor rs = null;
		 try{
			// The cursor is always closed in finally before the method returns, so only the copied
			// string leaves this method.
			rs = db_create(c).getReadableDatabase().rawQuery(str_sql, selectionArgs);
			if (rs.getCount() > 0) {
				rs.moveToFirst();
				value = rs.getString(0);
				if (value == null) {
					value = "";
				}
			}
		 }finally{
			 if (rs != null) {
					rs.close();
				}
		 }
		
		return value;
	}

	/**
	 * 创建单例的数据库帮助类
	 * 
	 * @return 数据库的单例
	 */
	public static synchronized WemeDbHelper db_create(Context c) {
		// The Context matters only on the very first call. Once the instance exists, every later
		// call returns it whatever Context is passed.
		if (instance == null) {
			synchronized (WemeDbHelper.class) {
				// 双重锁定。只有在instance为null时，创建helper，才锁定Helper.class
				// 因为之前可能其它的线程已经将instance实例化
				if (instance == null) {
					 // Using the application context keeps the process-wide singleton from holding
					 // on to an Activity. Building the helper does not open the file; that happens
					 // on the first getWritableDatabase or getReadableDatabase call.
					 instance = new WemeDbHelper(c.getApplicationContext(),
						 	"autosdk.db", null, current_db_version);
				}
			}
		}
		return instance;
	}

	//user_friend
	private void db_ini_create_table_user_friend(SQLiteDatabase db) {
		// Holds one row per owner and friend, keyed by userid_for_myself. Nothing makes a pair
		// unique, so inserting the same pair twice stores two rows. relation_flag is 3 when an
		// insert leaves it out.
		StringBuilder sql_cret_table = new StringBuilder();
		sql_cret_table.append("create table [user_friend] (");
		sql_cret_table.append("[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		// When an insert leaves adate out, SQLite fills it with the device's local time as text in
		// the form YYYY-MM-DD HH:MM:SS.
		sql_cret_table.append("[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,");
		// SQLite does not enforce the length in VARCHAR(n). The column gets TEXT affinity, so
		// longer values are stored whole.
		sql_cret_table.append("[userid_for_myself] VARCHAR(20) NOT NULL,");
		sql_cret_table.append("[userid_for_friend] VARCHAR(20)	NOT NULL,");
		sql_cret_table.append("[friend_remark_name] VARCHAR(50) NULL,");
		sql_cret_table.append("[same_game_number] INTEGER DEFAULT 0 NOT NULL,");
		sql_cret_table.append("[status] INTEGER	NOT NULL,");
		sql_cret_table.append("[recent_play_game_name] VARCHAR(200) NULL,");
		sql_cret_table.append("[play_game_time] VARCHAR(200) NULL,");
		sql_cret_table.append("[recent_play_game_id] INTEGER DEFAULT 0 NOT NULL,");
		sql_cret_table.append("[stem_from_type] VARCHAR(200) NULL,");
		sql_cret_table.append("[parameter_a] VARCHAR(200) NULL,");
		sql_cret_table.append("[third_nickname]	VARCHAR(100) NULL,");
		sql_cret_table.append("[third_idx] VARCHAR(100) NULL,");
		sql_cret_table.append("[game_list_info] TEXT NULL,");
		sql_cret_table.append("[sort_key] VARCHAR(200) NULL,");
		sql_cret_table.append("[relation_flag] INTEGER DEFAULT 3 NOT NULL);");
		db.execSQL(sql_cret_table.toString());
		// Index names share one namespace across the whole database, so this name must not clash
		// with any other index. Dropping the table also drops its index, which is why the upgrade
		// path drops each table before creating it again.
		db.execSQL("CREATE INDEX [userid_for_myself] on [user_friend] ([userid_for_myself] asc );");
	}
	
	/**
	 * 创建会话草稿表
	 * */
	private void initCreateTableSessionMessageDraft(SQLiteDatabase db) {
		// Drafts are found through the session_id index. There is no unique constraint, so one
		// session can hold several draft rows.
		StringBuilder sql = new StringBuilder();
		sql.append("create table [session_message_draft] (");
		sql.append("[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sql.append("[session_id] VARCHAR NULL,");
		// The '' default lets inserts that leave current_userid out still meet NOT NULL.
		sql.append("[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,");
		sql.append("[draft] VARCHAR NULL);");
		db.execSQL(sql.toString());
		db.execSQL("CREATE INDEX [session_id] on [session_message_draft] ([session_id] asc );");
	}

	private void db_ini_create_table_user_info(SQLiteDatabase db) {
		// Holds cached user profiles, looked up through the user_id index. Online status is kept
		// as short text together with two time strings, as the column notes describe.
		StringBuilder sql_cret_table = new StringBuilder();
		sql_cret_table.append("create table [user_info](");
		sql_cret_table.append("[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sql_cret_table.append("[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,");
		sql_cret_table.append("[user_id] VARCHAR(20) NOT NULL,");
		sql_cret_table.append("[user_name] VARCHAR(100) NULL,");
		sql_cret_table.append("[user_sign] VARCHAR(200) NULL,");
		sql_cret_table.append("[user_sex] VARCHAR(200) NULL,");
		sql_cret_table.append("[pic_for_user_avatar] VARCHAR(200) NULL,");
		sql_cret_table.append("[pic_for_user_avatar_big] VARCHAR(200) NULL,");
		sql_cret_table.append("[weme_no] VARCHAR(200) NULL,");
		sql_cret_table.append("[weme_id] VARCHAR(200) NULL,");
		sql_cret_table.append("[sort_key] VARCHAR(200) NULL,");
		sql_cret_table.append("[expand_info] VARCHAR(400) NULL,");
		sql_cret_table.append("[weme_email] VARCHAR(200) NULL,");
		sql_cret_table.append("[weme_phone] VARCHAR(200) NULL,");
		sql_cret_table.append("[game_name] VARCHAR(200) NULL,");
		sql_cret_table.append("[weme_account] VARCHAR(200) NULL,");
		sql_cret_table.append("[user_is_manage] INTEGER DEFAULT 0 NOT NULL,");
		sql_cret_table.append("[online_status] VARCHAR(10) NULL,");//0:离线；1:隐身；2:在线
		sql_cret_table.append("[last_update_online_status_time] VARCHAR(100) NULL,");//此时间用以保证最新的好友在线状态
		sql_cret_table.append("[last_online_time] VARCHAR(100) NULL);");//此报文中的时间
		db.execSQL(sql_cret_table.toString());
		db.execSQL("CREATE INDEX [user_id] on [user_info] ([user_id] asc );");
	}
	
	
	private void db_ini_create_table_weme_group_category(SQLiteDatabase db) {
		// Has no index other than the primary key, so lookups by user_id scan the whole table.
		String str_create_table = "CREATE TABLE [weme_group_category]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[user_id] INTEGER DEFAULT 0 NOT NULL,"
				+ "[category] text NULL);";
		db.execSQL(str_create_table);
	}
	/**
	 * 创建群列表数据表
	 */

	private void db_ini_create_table_weme_group_list(SQLiteDatabase db) {
		// Holds one row per group for each signed-in account, separated by current_userid. Many
		// columns have NULL or 0 defaults, so partial inserts succeed.
		String str_create_table = "CREATE TABLE [weme_group_list] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid]	INTEGER DEFAULT 0 NOT NULL,"
				+ "[today_conversations] INTEGER DEFAULT 0 NOT NULL,"
				+ "[group_last_update_time]	VARCHAR(200) NULL,"
				+ "[weme_group_list_info_on_or_off] INTEGER	DEFAULT	0 NOT NULL,"
				+ "[weme_group_list_id]	INTEGER	NULL,"
				+ "[group_name] VARCHAR(200) NULL,"
				+ "[group_adate] VARCHAR(100) NULL," // 进房时间
				+ "[group_adate_create] VARCHAR(100) NULL,"
				+ "[group_sn] VARCHAR(200) NULL,"
				+ "[group_max_limit] INTEGER NULL,"
				+ "[group_bulletin_info] VARCHAR(200) NULL,"
				+ "[group_description] VARCHAR(200)	NULL,"
				+ "[group_url_for_zbar] VARCHAR(200) NULL,"
				+ "[group_url_for_cover] VARCHAR(200) NULL," // 房间cover
				+ "[group_permission] INTEGER NULL," // 进房权限
				+ "[group_current_total_number]	INTEGER NULL,"
				+ "[group_url_for_icon] VARCHAR(200) NULL," // 房间icon
				+ "[group_flag] VARCHAR(200) NULL,"
				+ "[group_category_id] INTEGER NULL,"
				+ "[group_url] VARCHAR(200)	NULL," // 进房url
				+ "[group_msg_block] INTEGER NULL,"
				+ "[group_msg_new] INTEGER NULL,"
				+ "[group_agree_status] INTEGER	NULL," // 房间加入状态
				+ "[group_pro] TEXT NULL,"
				+ "[group_invitor] VARCHAR(50) NULL,"
				+ "[group_blacklist] INTEGER NULL,"
				+ "[group_blocker] INTEGER NULL,"
				+ "[group_special_flag] INTEGER NULL,"
				+ "[group_super_ids] VARCHAR(200) NULL," // 超级管理员序列
				+ "[group_status] INTEGER DEFAULT 0 NOT NULL," // 房间状态
				+ "[sort_key] VARCHAR(200) NULL,"
				+ "[group_vote_cur_score] INTEGER DEFAULT 0 NOT NULL);";
		db.execSQL(str_create_table);
		// The index name starts with the table name so it cannot clash with the other
		// current_userid indexes in the shared index namespace.
		db.execSQL("CREATE INDEX [weme_group_list_current_userid] on [weme_group_list] ([current_userid] asc );");
	}

	/**
	 * 创建群黑名单 群被禁言列表
	 */
	private void db_ini_create_table_weme_group_blacklist(SQLiteDatabase db) {
		// Stores a copy of each listed user's profile per group. Group and user have separate
		// single-column indexes rather than one combined index.
		String str_create_table = "CREATE TABLE [weme_group_blacklist] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[group_id] INTEGER NULL,"
				+ "[user_id] INTEGER NULL,"
				+ "[gender] INTEGER NULL,"
				+ "[nickname] VARCHAR(50) NULL,"
				+ "[signature] VARCHAR(200)	NULL,"
				+ "[avatar] VARCHAR(200) NULL,"
				+ "[big_avatar] VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [weme_group_blacklist_group_id] on [weme_group_blacklist] ([group_id] asc );");
		db.execSQL("CREATE INDEX [weme_group_blacklist_user_id] on [weme_group_blacklist] ([user_id] asc );");
	}

	/**
	 * 创建群被封禁列表 群被禁言列表
	 */
	private void db_ini_create_table_weme_group_blockerlist(SQLiteDatabase db) {
		// Uses the same column layout as weme_group_blacklist, with its own table-prefixed index
		// names.
		String str_create_table = "CREATE TABLE	[weme_group_blockerlist] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[group_id] INTEGER NULL,"
				+ "[user_id] INTEGER NULL,"
				+ "[gender] INTEGER	NULL,"
				+ "[nickname] VARCHAR(50) NULL,"
				+ "[signature] VARCHAR(200)	NULL,"
				+ "[avatar] VARCHAR(200) NULL,"
				+ "[big_avatar] VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [weme_group_blockerlist_group_id] on [weme_group_blockerlist] ([group_id] asc );");
		db.execSQL("CREATE INDEX [weme_group_blockerlist_user_id] on [weme_group_blockerlist] ([user_id] asc );");
	}

	/**
	 * 创建群超管列表
	 */
	private void db_ini_create_table_weme_group_super_idx(SQLiteDatabase db) {
		// Maps a group_id to idx text. Rows are reached through the group_id index.
		String str_create_table = "CREATE TABLE [weme_group_super_idx] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[group_id] INTEGER NULL,"
				+ "[idx] VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [weme_group_super_idx_group_id] on [weme_group_super_idx] ([group_id] asc );");
	}

	/**
	 * 创建关键词表
	 */
	private void db_ini_create_table_weme_keyword(SQLiteDatabase db) {
        // LARGEINT contains "INT", so under SQLite's affinity rules idx gets INTEGER affinity.
        String str_create_table = "CREATE TABLE [weme_keyword] ("
                + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                + "[idx] LARGEINT DEFAULT 0 NOT NULL,"
                + "[keyword] VARCHAR(200) NULL);";
        db.execSQL(str_create_table);
        db.execSQL("CREATE INDEX [weme_keyword_keyword] on [weme_keyword] ([keyword] asc );");
    }

	/**
	 * 创建会话列表数据表
	 */
	private void db_ini_create_table_weme_session_list(SQLiteDatabase db) {
		// Holds one row per conversation. Unread count, flags and sort keys live here so a
		// conversation list can be drawn without reading messages. session_update_time has INTEGER
		// affinity because its type name contains INT.
		String str_create_table = "CREATE TABLE [session_list] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[session_id] INTEGER DEFAULT 0 NOT NULL,"
				+ "[session_name] VARCHAR(100) NULL,"
				+ "[session_member_count] INTEGER DEFAULT 0,"
				+ "[session_member_pictures] VARCHAR(100) NULL,"
				+ "[session_update_time] LARGEINT DEFAULT 0 NOT NULL,"
				+ "[session_unread_count] INTEGER DEFAULT 0,"
				+ "[session_last_message] VARCHAR(100) NULL,"
				+ "[session_is_mine] INTEGER DEFAULT 0,"
				+ "[session_is_multi] INTEGER DEFAULT 0,"
				+ "[session_is_need_notify] INTEGER DEFAULT 0,"
				+ "[session_speak_able] INTEGER DEFAULT 1,"
				+ "[group_type] INTEGER DEFAULT 1,"//群的权限
				+ "[session_status] INTEGER DEFAULT 0,"
				+ "[session_leader] VARCHAR(100) NULL,"//群的创建者
				+ "[session_members] VARCHAR NULL,"
				+ "[partner] VARCHAR(100) NULL,"
				+ "[session_title] VARCHAR(100) NULL,"
				+ "[group_desc] VARCHAR(255) NULL ,"
				
				+ "[session_name_sortkey] VARCHAR(255) NULL ,"
				+ "[current_userid] INTEGER DEFAULT 0 NOT NULL,"  //User标识,在切换帐号的使用用、
				+ "[session_title_sortkey] VARCHAR(255) NULL," //session_title 首字母
				+ "[partner_game_id] VARCHAR(100) NULL,"

				+ " [update_last_time] BIGINT DEFAULT 0,"
				+ "[online_status] VARCHAR(10) DEFAULT 0,"
				+ "[group_flag] VARCHAR(100) NULL,"//软件标识
				+ "[listorder] INTEGER DEFAULT 0 NOT NULL);";
		db.execSQL(str_create_table);
		// Lookups by session_id use this index. Rows for different accounts are separated only by
		// the current_userid column, which has no index.
		db.execSQL("CREATE INDEX [session_id_session_list] on [session_list] ([session_id] asc);");
	}

	/**
	 * 创建消息数据表
	 */
	private void db_ini_create_table_weme_session_message(SQLiteDatabase db) {
		// Stores the messages in each conversation. message_send_time has INTEGER affinity, so
		// time ordering compares numbers.
		String str_create_table = "CREATE TABLE [session_message] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[message_id] INTEGER DEFAULT 0 NOT NULL,"
				+ "[message_sn_ex] VARCHAR(100) NULL,"
				+ "[message_session_id] VARCHAR(100) NULL,"
				+ "[message_send_time] LARGEINT DEFAULT 0 NOT NULL,"
				+ "[message_sender_id] VARCHAR(100) NULL,"
				+ "[message_content] VARCHAR(100) NULL,"
				+ "[message_pictures_url] VARCHAR(100) NULL,"
				+ "[message_send_status] INTEGER DEFAULT 0 NOT NULL,"
				+ "[message_type] INTEGER DEFAULT 0 NOT NULL,"
				+ "[message_sender] VARCHAR(100) NULL,"
				+ "[message_main] INTEGER DEFAULT 1 NOT NULL,"
				+ "[receiver_type] INTEGER DEFAULT 1 NOT NULL,"
				+ "[img_width] INTEGER DEFAULT 0 NOT NULL,"
				+ "[img_height] INTEGER DEFAULT 0 NOT NULL,"
				+ "[is_read] INTEGER DEFAULT 1 NOT NULL,"
				+ "[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,"
				+ "[audio_time] INTEGER DEFAULT 0 NOT NULL);";
		db.execSQL(str_create_table);
		// Three separate single-column indexes serve lookups by serial, by time and by session. A
		// query that filters on session and sorts by time can use only one of them.
		db.execSQL("CREATE INDEX [message_sn_ex_session_message] on [session_message] ([message_sn_ex] asc);");
		db.execSQL("CREATE INDEX [message_send_time_session_message] on [session_message] ([message_send_time] asc);");
		db.execSQL("CREATE INDEX [message_session_id_session_message] on [session_message] ([message_session_id] asc);");
	}

	/**
	 * 创建一个表，保存消息是否已读
	 */
	private void db_ini_create_table_weme_session_message_is_read(SQLiteDatabase db) {
		// Has no index, so checking whether a message_sn_ex has been read scans the whole table.
		String str_create_table = "CREATE TABLE [session_message_is_read] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] VARCHAR(100) NULL,"
				+ "[message_sn_ex] VARCHAR(100) NULL);";
		db.execSQL(str_create_table);
	}

	/**
	 * 创建群成员表
	 */
	
	private void db_ini_create_table_weme_group_user(SQLiteDatabase db) {
		// Has no index apart from the primary key. Member lookups by group_id or user_id scan
		// every row.
		String str_create_table = "CREATE TABLE [weme_group_user] ("
				+ "[id]	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[group_id] INTEGER NULL,"
				+ "[user_id] INTEGER NULL,"
				+ "[group_name_card] VARCHAR(200) NULL,"
				+ "[user_sign] VARCHAR(200)	NULL,"
				+ "[user_permission] INTEGER NULL,"
				+ "[group_join_status] INTEGER NULL);";
		db.execSQL(str_create_table);
	}

	/**
	 * 创建用户行为跟踪数据表
	 */
	private void db_ini_create_table_user_action_tracker(SQLiteDatabase db) {
		// Records user actions with two free-text columns a and b. Rows are indexed by userid.
		String str_create_table = "CREATE TABLE [user_action_tracker] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[userid] INTEGER	NULL,"
				+ "[action_id] INTEGER NULL,"
				+ "[user_device_uuid] VARCHAR(200) NULL,"
				+ "[a] VARCHAR(200) NULL,"
				+ "[b]  VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [user_action_tracker_userid] on [user_action_tracker] ([userid] asc );");
	}

	/**
	 * 建立敏感词表
	 */
	private void db_ini_create_table_chat_information_filter(SQLiteDatabase db) {
		// Holds filter keywords, one per row. The index is simply named [keyword]; the
		// weme_keyword index uses a prefixed name, so the two do not collide.
		String str_create_table = "CREATE TABLE [chat_information_filter] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[keyword] VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [keyword] on [chat_information_filter] ([keyword] asc);");
	}

	/**
	 * 用户操作次数跟踪表
	 */
	private void db_ini_create_table_user_operation(SQLiteDatabase db) {
		// Counts operations by code for each account. Nothing keeps (current_userid, code) unique,
		// so updating a count must target an existing row rather than insert a new one.
		String str_create_table = "CREATE TABLE [user_operation] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] VARCHAR(20) NULL,"
				+ "[code] INTEGER DEFAULT 0 NOT NULL,"
				+ "[operation_count] INTEGER DEFAULT 0 NOT NULL);";
		db.execSQL(str_create_table);
	}

	/**
	 * 创建消息列表数据表
	 */
	private void db_ini_create_table_message(SQLiteDatabase db) {
		// DATETIME gets NUMERIC affinity and LARGEINT gets INTEGER affinity. The 0 default on
		// userid_receive_id is stored as the text "0" because the column has TEXT affinity.
		String str_create_table = "CREATE TABLE [message] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,"//当前登录userid
				+ "[userid_send_id] VARCHAR(20) DEFAULT '' NOT NULL," //消息发出者ID
				+ "[userid_receive_id] VARCHAR(20) DEFAULT	0 NOT NULL," //接收者ID
				+ "[message] text NULL,"
				+ "[message_session_uuid] LARGEINT DEFAULT 0 NOT NULL," //消息主键
				+ "[message_type] LARGEINT NULL ,"
				+ "[is_read] LARGEINT DEFAULT 0 NOT NULL," //是否已读
				+ "[is_send_ok] LARGEINT DEFAULT 0 NOT NULL,"  //发送是否成功
				+ "[message_sn_ex] VARCHAR(200) NULL," 	//消息序号
				+ "[message_md5_ex] VARCHAR(200) NULL,"	//消息的签名
				+ "[idx_ex] LARGEINT DEFAULT 0 NOT NULL,"//排序序号
		
				+ "[is_overdue] LARGEINT DEFAULT 0 NOT NULL," //是否过期
				+ "[message_content] text NULL,"
				+ "[topic_msg_type] LARGEINT DEFAULT 0 NOT NULL,"
				+ "[topic_msg_index] LARGEINT DEFAULT 0 NOT NULL,"
				+ "[topic_msg_sort_icon] LARGEINT DEFAULT	0 NOT NULL," //置顶标识
				
				+ "[send_state] LARGEINT DEFAULT 0 NOT NULL,"
				+ "[group_name] VARCHAR(200) NULL,"
				+ "[is_reply] LARGEINT DEFAULT 0 NOT NULL);"; //是否是回复消息
		db.execSQL(str_create_table);
		// Seven indexes speed up lookups by session, type, account, receiver, serial, order and
		// signature. Every insert and delete also has to update all seven.
		db.execSQL("CREATE INDEX [message_session_uuid_message] on [message] ([message_session_uuid] asc);");
		db.execSQL("CREATE INDEX [message_type_message] on [message] ([message_type] asc);");
		db.execSQL("CREATE INDEX [current_userid_message] on [message] ([current_userid] asc);");
		db.execSQL("CREATE INDEX [current_userid_receive_id] on [message] ([userid_receive_id] asc);");
		db.execSQL("CREATE INDEX [message_sn_ex_message] on [message] ([message_sn_ex] asc);");
		db.execSQL("CREATE INDEX [idx_ex_message] on [message] ([idx_ex]	asc);");
		db.execSQL("CREATE INDEX [message_md5_ex_message] on [message] ([message_md5_ex] asc);");
	}
	
	/**
	 * 创建游戏打勾表  综合表
	 */
	private void db_ini_create_synch_game(SQLiteDatabase db) {
		// A general store holding a type code, content, ext and time for each account and game.
		// Nothing keys it on game_id, so duplicates are possible.
		String str_create_table = "CREATE TABLE [synch_game]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
				+ "[game_id]  VARCHAR(100) NULL,"
				+ "[type] INTEGER DEFAULT 0 NOT NULL,"
				+ "[content] text NULL,"
				+ "[ext] text NULL,"
				+ "[time] INTEGER NULL);";
		db.execSQL(str_create_table);
	}	
	
	/**
	 * 创建黑名单人表
	 */
	private void db_ini_create_black_list(SQLiteDatabase db) {
		// Lists blocked user ids for each account. There is no index, so membership checks scan
		// the table.
		String str_create_table = "CREATE TABLE [black_list]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
				+ "[black_userid]  VARCHAR(100) NULL);";
		db.execSQL(str_create_table);
	}
	
	/**
	 * 创建消息缓存表
	 */
	private void db_ini_create_table_message_notify_new(SQLiteDatabase db) {
		// The upgrade path also drops the older message_notify_center table.
		String str_create_table = "CREATE TABLE [message_notify_new]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
				+ "[notify_id] VARCHAR(100) NULL,"
				+ "[send_id] VARCHAR(100) NULL,"
				+ "[notify_adate] VARCHAR(100) NULL,"
				+ "[notify_type] INTEGER NULL,"
				+ "[notify_content] text NULL,"
				+ "[notify_status] INTEGER DEFAULT 0 NOT NULL," //是否已读
				+ "[notify_extra] text NULL,"
				+ "[main_sn] text NULL,"
				+ "[display_flag] INTEGER NULL);";
		// notify_status is 0 on insert, which marks the notification unread. It has an index on
		// current_userid only.
		db.execSQL(str_create_table);
		db.execSQL("CREATE INDEX [current_userid_message_notify_new] on [message_notify_new] ([current_userid] asc);");
	}
	
	/**
	 * 创建表情表
	 */
	private void db_ini_create_table_expression_card(SQLiteDatabase db) {
		// Holds expression ids and names for each user. adate is filled on insert.
		String str_create_table = "CREATE TABLE [expression_card]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[expression_id] VARCHAR(100) NULL ,"
				+ "[expression_name] VARCHAR(100) NULL  ,"
				+ "[expression_user_id] VARCHAR(100) NULL  ,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL);";
		db.execSQL(str_create_table);
	}
	
	/**
	 * 创建群消息的当前ID表
	 */
	private void db_ini_create_table_group_message_current_index_id(SQLiteDatabase db) {
		// Tracks the current message id for each group. group_id is not unique, so reading it has
		// to assume there may be several rows for one group.
		String str_create_table = "CREATE TABLE [group_message_current_index_id] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[group_id] INTEGER DEFAULT 0 NOT NULL,"
				+ "[group_message_current_id] LARGEINT DEFAULT	0 NOT NULL);";

		db.execSQL(str_create_table);
	}
	
	
	/**
	 * 创建消息发送失败记录表
	 */
	private void db_ini_create_table_msg_send_error(SQLiteDatabase db) {
		// Records failed sends, with every column nullable text, so a failure can be recorded even
		// when only some ids are known.
		String str_create_table = "CREATE TABLE [message_send_error] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[current_userid] VARCHAR(100) NULL,"
				+ "[message_send_error_id] VARCHAR(100) NULL,"
				+ "[message_uuid]  VARCHAR(100) NULL,"
				+ "[reply_user_id] VARCHAR(100) NULL,"
				+ "[group_id] VARCHAR(100) NULL);";
		db.execSQL(str_create_table);
	}
	
	
	/**
	 * 创建大事件、活动、攻略、计划、用户互动等表
	 */
	private void db_ini_create_table_bigEvent(SQLiteDatabase db) {
		// Every table here uses IF NOT EXISTS, so running this on a database that already has them
		// changes nothing. The square bracket straight after "exists" ends the keyword, so the
		// missing space still gives valid SQL.
		String str_create_table_if_not_exists = "CREATE TABLE if not exists";
		String str_create_table_notice = str_create_table_if_not_exists+  "[notice] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[noticeId] VARCHAR(200) NULL,"
				+ "[noticeName] VARCHAR(200) NULL,"
				+ "[gameId] VARCHAR(200) NULL,"
				+ "[describe] VARCHAR(200) NULL,"
				+ "[isdelete]  VARCHAR(200) NULL,"
				+ "[pubdate]  VARCHAR(200) NULL,"
				
				+ "[placeId]  VARCHAR(200) NULL,"
				+ "[isread]  VARCHAR(200) NULL);";
		db.execSQL(str_create_table_notice);
		
		// This statement writes out the IF NOT EXISTS prefix itself rather than using the shared
		// string. Its description column is activity_describe, where the sibling tables use
		// describe.
		String str_create_table_activity = "CREATE TABLE  if not exists" +  "[activity] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[activityId] VARCHAR(200) NULL,"
				+ "[activityName] VARCHAR(200) NULL," 
				+ "[activity_describe] VARCHAR(200) NULL,"
				+ "[activityMethod] VARCHAR(200) NULL,"
				+ "[gameId] VARCHAR(200) NULL,"				
				+ "[placeId]  VARCHAR(200) NULL,"
				+ "[incentive]  VARCHAR(200) NULL,"
				+ "[startTime] VARCHAR(200) NULL," 				
				+ "[endTime] VARCHAR(200) NULL," 
				+ "[isdelete]  VARCHAR(200) NULL,"
				+ "[pubdate]  VARCHAR(200) NULL,"
				+ "[isread]  VARCHAR(200) NULL);";
		db.execSQL(str_create_table_activity);
		
		String str_create_table_guide = str_create_table_if_not_exists+  "[guide] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[guideId] VARCHAR(200) NULL,"
				+ "[guideName] VARCHAR(200) NULL,"
				+ "[gameId] VARCHAR(200) NULL,"
				+ "[placeId]  VARCHAR(200) NULL,"
				+ "[describe] VARCHAR(200) NULL,"
				+ "[isdelete]  VARCHAR(200) NULL,"
				+ "[pubdate]  VARCHAR(200) NULL,"
				+ "[isread]  VARCHAR(200) NULL);";
		db.execSQL(str_create_table_guide);

		String str_create_table_planftf = str_create_table_if_not_exists+  "[planftf] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[planId] VARCHAR(200) NULL,"
				+ "[planName] VARCHAR(200) NULL,"
				+ "[gameId] VARCHAR(200) NULL,"
				+ "[describe] VARCHAR(200) NULL,"
				+ "[isdelete]  VARCHAR(200) NULL,"
				+ "[pubdate]  VARCHAR(200) NULL,"
				+ "[placeId]  VARCHAR(200) NULL,"
				+ "[isread]  VARCHAR(200) NULL);";
		db.execSQL(str_create_table_planftf);

		// content and user_id are NOT NULL, so an interact insert without either one fails.
		String str_create_table_interact = str_create_table_if_not_exists+  "[interact] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[interact_id] VARCHAR(20) NULL,"
				+ "[content] VARCHAR(200) NOT NULL,"
				+ "[gameId] VARCHAR(10) NULL,"
				+ "[answer] VARCHAR(200) NULL,"
				+ "[isdelete]  VARCHAR(2) NULL,"
				+ "[user_id] VARCHAR(20) NOT NULL,"
				+ "[user_name] VARCHAR(100) NULL,"
				+ "[pubdate]  VARCHAR(50) NULL,"
				+ "[read_num] INTEGER DEFAULT 0 NOT NULL,"
				+ "[placeId]  VARCHAR(10) NULL,"
				+ "[isread]  VARCHAR(2) NULL,"
				+ "[is_public] INTEGER DEFAULT 0 NOT NULL);";
		db.execSQL(str_create_table_interact);
		
		// fromUserId and toUserId are plain unquoted identifiers. SQLite matches them without
		// regard to case.
		String str_create_table_mobai_day_count = str_create_table_if_not_exists+  "[mobaiDayCount] ("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[day] VARCHAR(200) NULL,"
				+ "fromUserId VARCHAR(200) NULL,"
				+ "toUserId VARCHAR(200) NULL);";
		db.execSQL(str_create_table_mobai_day_count);
		
		// Each Temp table holds a single id column with no key, so the same id can appear more
		// than once.
		String str_create_table_notice_temp = str_create_table_if_not_exists+  "[noticeTemp] ("
				+ "[noticeid] VARCHAR(200) NULL);";
		db.execSQL(str_create_table_notice_temp);

		String str_create_table_activity_temp = str_create_table_if_not_exists+  "[activityTemp] ("
				+ "[activityid] VARCHAR(200) NULL);";
		db.execSQL(str_create_table_activity_temp);
		
		String str_create_table_guide_temp = str_create_table_if_not_exists+  "[guideTemp] ("
				+ "[guideid] VARCHAR(200) NULL);";
		db.execSQL(str_create_table_guide_temp);
		
		String str_create_table_planftf_temp = str_create_table_if_not_exists+  "[planftfTemp] ("
				+ "[planid] VARCHAR(200) NULL);";
		db.execSQL(str_create_table_planftf_temp);
		
	}	
	/**
	 * All ten tables are dropped before they are created again. Because creation uses IF NOT
	 * EXISTS, skipping the drops would leave the old column layouts in place after an upgrade.
	 */
	private void db_ini_update_add_table_bigEvent(SQLiteDatabase db) {
		db_ini_drop_table(db, "notice");
		db_ini_drop_table(db, "activity");
		db_ini_drop_table(db, "guide");
		db_ini_drop_table(db, "planftf");
		db_ini_drop_table(db, "interact");
		db_ini_drop_table(db, "mobaiDayCount");
		db_ini_drop_table(db, "noticeTemp");
		db_ini_drop_table(db, "activityTemp");
		db_ini_drop_table(db, "guideTemp");
		db_ini_drop_table(db, "planftfTemp");
		db_ini_create_table_bigEvent(db);
	}
	
	/**
	 * 创建数据库中的表.
	 */
	private void db_ini_database(SQLiteDatabase db) {// 数据初始化
		
		// No table declares a foreign key, so the order of creation does not affect correctness.
		// Any statement that fails aborts the whole onCreate transaction.
		db_ini_create_table_user_friend(db);
		db_ini_create_table_message(db);
		db_ini_create_table_chat_information_filter(db);
		db_ini_create_table_weme_group_list(db);
		db_ini_create_table_weme_group_blacklist(db);
		db_ini_create_table_weme_group_blockerlist(db);
		db_ini_create_table_weme_group_super_idx(db);
		db_ini_create_table_weme_group_user(db);
		
		db_ini_create_table_user_info(db);
		db_ini_create_table_user_action_tracker(db);
		db_ini_create_table_weme_group_category(db);
		db_ini_create_table_expression_card(db);

		db_ini_create_table_group_message_current_index_id(db);
		db_ini_create_table_message_notify_new(db);
		
		db_ini_create_table_weme_keyword(db);
		db_ini_create_table_weme_session_list(db);
		db_ini_create_table_weme_session_message(db);
		db_ini_create_table_weme_session_message_is_read(db);
		db_ini_create_table_msg_send_error(db);
		db_ini_create_table_user_operation(db);
		db_ini_create_synch_game(db);
		db_ini_create_black_list(db);
		db_ini_create_session_notice(db);
		
		db_ini_create_table_bigEvent(db);//番外篇大事件
		initCreateTableSessionMessageDraft(db);
	}

	/**
	 * 删除给定的表.
	 * 
	 * @param db
	 *            连接
	 * @param str_table_name
	 *            表名
	 */
	private void db_ini_drop_table(SQLiteDatabase db, String str_table_name) {
		// Square brackets quote the table name. IF EXISTS turns the drop into a no-op for tables
		// the file never had, such as weme_group on a new install. Callers pass only fixed literal
		// names.
		String str_cmd = "DROP TABLE IF EXISTS [" + str_table_name
				+ "];drop table [" + str_table_name + "]";
		db.execSQL(str_cmd);
	}

	/**
	 * 删除并重建所有表
	 * 
	 * @param db
	 *            db
	 */
	private void db_ini_update_add_table(SQLiteDatabase db) {
		// The log shows only the target version, because this path does not receive the old
		// version.
		LLog.d("c_db_open_helper", "update weme.db version =>"
				+ String.valueOf(current_db_version));
		// Each drop has to come before its create, because plain CREATE TABLE fails when the table
		// exists and CREATE INDEX fails when the index name is still taken.
		db_ini_drop_table(db, "chat_information_filter");
		db_ini_create_table_chat_information_filter(db);

		db_ini_drop_table(db, "message");
		db_ini_create_table_message(db);

		db_ini_drop_table(db, "user_action_tracker");
		db_ini_create_table_user_action_tracker(db);

		db_ini_drop_table(db, "user_info");
		db_ini_create_table_user_info(db);

		db_ini_drop_table(db, "user_friend");
		db_ini_create_table_user_friend(db);

		db_ini_drop_table(db, "weme_group_list");
		db_ini_create_table_weme_group_list(db);

		db_ini_drop_table(db, "weme_group_blacklist");
		db_ini_create_table_weme_group_blacklist(db);

		db_ini_drop_table(db, "weme_group_blockerlist");
		db_ini_create_table_weme_group_blockerlist(db);

		db_ini_drop_table(db, "weme_group_super_idx");
		db_ini_create_table_weme_group_super_idx(db);

		db_ini_drop_table(db, "weme_group_user");
		db_ini_create_table_weme_group_user(db);

		db_ini_drop_table(db, "weme_group_category");
		db_ini_create_table_weme_group_category(db);

		// weme_group is dropped and never created again, so upgraded files simply lose it;
		// db_ini_database never creates it.
		db_ini_drop_table(db, "weme_group");

		
		db_ini_drop_table(db, "group_message_current_index_id");
		db_ini_create_table_group_message_current_index_id(db);
		
		// Both notification tables are dropped before message_notify_new is created again, so an
		// upgraded file ends with only the newer table.
		db_ini_drop_table(db,"message_notify_center");
		db_ini_drop_table(db,"message_notify_new");
		db_ini_create_table_message_notify_new(db);
		
		db_ini_drop_table(db, "expression_card");
		db_ini_create_table_expression_card(db);
		
		db_ini_drop_table(db, "weme_keyword");
		db_ini_create_table_weme_keyword(db);
		
		db_ini_drop_table(db, "session_list");
		db_ini_create_table_weme_session_list(db);
		
		db_ini_drop_table(db, "session_message");
		db_ini_create_table_weme_session_message(db);
		
		db_ini_drop_table(db, "session_message_is_read");
		db_ini_create_table_weme_session_message_is_read(db);
		
		db_ini_drop_table(db, "message_send_error");
		db_ini_create_table_msg_send_error(db);
		
		db_ini_drop_table(db, "user_operation");
		db_ini_create_table_user_operation(db);
		
		db_ini_drop_table(db, "synch_game");
		db_ini_create_synch_game(db);
		
		db_ini_drop_table(db, "black_list");
		db_ini_create_black_list(db);
		
		db_ini_drop_table(db, "session_message_draft");
		initCreateTableSessionMessageDraft(db);
		
		db_ini_drop_table(db, "session_notice");
		db_ini_create_session_notice(db);
		
		// The tables created with IF NOT EXISTS are handled last, through their own drop list.
		db_ini_update_add_table_bigEvent(db);
	}

	/**
	 * 数据库版本更新：先处理列变更，再删除并重建所有表
	 */
	private void db_ini_update(SQLiteDatabase db) {// 数据库版本更新
		// The column step runs before the full rebuild, so anything it changes is then subject to
		// the drops that follow.
		db_ini_update_add_table_column(db);
		db_ini_update_add_table(db);
	}

	private void db_ini_update_add_table_column(SQLiteDatabase db) {
	}

	/**
	 * 创建会话公告表
	 * 
	 * @param db
	 */
	private void db_ini_create_session_notice(SQLiteDatabase db) {
		// session_notice_uuid defaults to 0 and is not unique. time and last_time have INTEGER
		// affinity, and placeid is 0 when an insert leaves it out.
		String str_create_table = "CREATE TABLE [session_notice]("
				+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[session_notice_uuid] LARGEINT DEFAULT 0 NOT NULL," //主键id
				+ "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[game_id]  VARCHAR(10) NULL,"//游戏id
				+ "[placeid] INTEGER DEFAULT 0 NOT NULL,"
				+ "[content] text NULL,"
				+ "[notice_name] VARCHAR(100) NULL,"
				+ "[time] BIGINT NULL,"
				+ "[last_time] BIGINT NULL,"
				+ "[str_sender] VARCHAR(200) NULL);";
		db.execSQL(str_create_table);
	}
}
