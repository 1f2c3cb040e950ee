/*
 * Tracks daily likes in the mobaiDayCount table: each like is one row holding SQLite's current
 * date and the from and to user ids, and the queries count today's rows for the signed-in user.
 * SQL is built as strings, with values escaped through quote.
 */
package com.lorvovia.sdk.change.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;

public class ZanDao {

	/**
	 * 查询是否有过赞
	 */
	public synchronized static boolean queryHasZan(Context context, final BeanUserInfoOneItem userInfo) {
		int count = 0 ;
		
		// date() is SQLite's current UTC date, so the count starts over when that date changes.
		String sql_mobai_day_count = 
				"select * from mobaiDayCount where day=date() and fromUserId=" + quote(UserHelper.getUserid(context)) + " and toUserId=" +  quote(userInfo.get_userid());
		
		Cursor cs = null ;
		try{
			cs = WemeDbHelper.db_select(context, sql_mobai_day_count) ;
			// A null cursor counts as zero rows, so the result is false.
			count = (cs != null ? cs.getCount() : 0) ;
		} catch (Exception e){
			e.printStackTrace() ;
		} finally{
			if(cs != null)
				cs.close() ;
		}
		
		return (count > 0) ;
	}
	
	/**
	 * 查询今日赞了几个好友
	 */
	public synchronized static int queryZanCount(Context context, final BeanUserInfoOneItem userInfo) {
		int count = 0 ;
		
		String sql_mobai_day_count = 
				"select * from mobaiDayCount where day=date() and fromUserId=" + quote(UserHelper.getUserid(context));
		
		Cursor cs = null ;
		try{
			cs = WemeDbHelper.db_select(context, sql_mobai_day_count) ;
			// A failure here, including a null cursor, leaves count at 0.
			count = cs.getCount() ;
		} catch (Exception e){
			e.printStackTrace() ;
		} finally{
			if(cs != null)
				cs.close() ;
		}
		
		return count ;
	}
	
	/**
	 * 插入一条点赞记录
	 */
	public synchronized static void insertDataToDB(Context c, String usrid, String frdid) {
		// Today's date is filled in by SQLite, not by the caller.
		String sql_mobai_day_count = 
				"insert into mobaiDayCount(day,fromUserId,toUserId) values(date()," + quote(usrid) + "," + quote(frdid) + ")";
		
		WemeDbHelper.db_exec(c.getApplicationContext(),sql_mobai_day_count);
	}

	// 转义为SQL字符串字面量，null 仍写作 'null'
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
