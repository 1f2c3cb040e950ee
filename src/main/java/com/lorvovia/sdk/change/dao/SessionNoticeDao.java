/*
 * Stores session notice records in the session_notice SQLite table opened through WemeDbHelper,
 * and reads them back as SessionNoticeBean objects. saveToDB inserts a full row, update only
 * refreshes last_time, delete removes rows by session_notice_uuid, and query lists every row
 * newest first. Every method is static synchronized on the class, so calls from different threads
 * run one at a time within this process.
 */
package com.lorvovia.sdk.change.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.bean.SessionNoticeBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;

import java.util.ArrayList;
import java.util.List;

public class SessionNoticeDao {
	
	/*
	 * Fields
	 */
	
	private static final String TAG = SessionNoticeDao.class.getSimpleName();
	
	/*
	 * Db manipulator
	 */
	
	public synchronized static void saveToDB(Context context, final SessionNoticeBean item){
        // Delegates to insert; its success flag is dropped, so callers cannot tell whether the row
        // was written.
        insert(context,item) ;
    }
	
	/**
	 * 删除已有的某条记录
	 */
	public synchronized static boolean delete(Context context, final String session_notice_uuid){
		boolean isSucceed = false ;
		
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		String table = "session_notice" ;
		
		String whereClause = "session_notice_uuid=? " ;
		String[] whereArgs = new String[]{session_notice_uuid} ;
		
		// Success means at least one row matched the uuid; an unknown uuid returns false without
		// error.
		long rows = db.delete(table, whereClause, whereArgs) ;
		if(rows > 0)
			isSucceed = true ;
		
		return isSucceed ;
	}
	
	/**
	 * 新增游戏推荐消息
	 */
	private synchronized static boolean insert(Context context, final SessionNoticeBean item) {
		boolean isSucceed = false;
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

		String table = "session_notice";

		ContentValues values = new ContentValues();
		values.put("session_notice_uuid", item.getSession_notice_uuid());
		values.put("game_id", item.getGameid());
		values.put("placeid", item.getPlaceid());
		values.put("content", item.getContent());
		values.put("notice_name", item.getNotice_name());
		values.put("time", item.getTime());
		values.put("last_time", item.getLastTime());
		values.put("str_sender", item.getStr_message_sender());

		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive id
		// counts as success.
		long rows = db.insert(table, null, values);
		if (rows > 0)
			isSucceed = true;
		return isSucceed;
	}
	
	/**
	 * 修改游戏推荐消息
	 */
	public synchronized static boolean update(Context context, final SessionNoticeBean item) {
		boolean isSucceed = false;
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

		String table = "session_notice";

		ContentValues values = new ContentValues();
		// Only last_time changes: it is set to the current server time, and every field of item
		// except its uuid is ignored.
		values.put("last_time", ServerTimeHelper.getInstance(
				context.getApplicationContext()).getServerTimeInMillis());

		String whereClause = "session_notice_uuid=?";
		String[] whereArgs = new String[] { item.getSession_notice_uuid() };

		int rows = db.update(table, values, whereClause, whereArgs);
		if (rows > 0)
			isSucceed = true;

		return isSucceed;
	}
	
	/**
	 * 查询所有的游戏推荐消息字段
	 */
	public synchronized static List<SessionNoticeBean> query(Context context) {
		// Stays null when the table is empty or the query fails, so callers must handle null
		// rather than an empty list.
		List<SessionNoticeBean> notifys = null;
		
		ServerTimeHelper.getInstance(context.getApplicationContext()).getServerTimeInMillis();
		SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
		
		String table = "session_notice" ;
		String[] columns = null ;
		String selection = null ;
		String[] selectionArgs = null ;
		String groupBy = null ;
		String having = null ;
		String orderBy = "time desc" ;
		
		Cursor c = null ;
		
		try {
			c = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null) ;
			if(c != null && c.getCount() > 0){
				notifys = new ArrayList<SessionNoticeBean>() ;
				
				while(c.moveToNext()){
					String session_notice_uuid = c.getString(c.getColumnIndex("session_notice_uuid")) ;
					
					String gameId = c.getString(c.getColumnIndex("game_id")) ;
					
					int placeid = c.getInt(c.getColumnIndex("placeid")) ;
					
					String content = c.getString(c.getColumnIndex("content")) ;
					
					String notice_name = c.getString(c.getColumnIndex("notice_name")) ;
					
					// time and last_time are read as longs and turned into decimal strings, e.g.
					// 1500 becomes "1500".
					String time = "" + c.getLong(c.getColumnIndex("time")) ;
					
					String last_time = "" + c.getLong(c.getColumnIndex("last_time")) ;
					
					String str_sender = c.getString(c.getColumnIndex("str_sender"));
					
					SessionNoticeBean item = new SessionNoticeBean() ;
					item.setSession_notice_uuid(session_notice_uuid) ;
					item.setContent(content);
					item.setGameid(gameId);
					item.setNotice_name(notice_name);
					item.setPlaceid(placeid + "");
					item.setTime(time);
					item.setLastTime(last_time);
					
					// 设置发送者
					item.setStr_message_sender(str_sender);
					// The raw sender string is kept and also used to build the sender user object.
					item.setMessage_sender(new BeanUserInfoOneItem(str_sender));
					
					notifys.add(item) ;
				}
			}
		} catch(Exception e){
			// A read error is only printed; rows already added stay in the returned list.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if(c != null && !c.isClosed())
				c.close() ;
			c = null ;
		}
	
		return notifys ;
	}
}
