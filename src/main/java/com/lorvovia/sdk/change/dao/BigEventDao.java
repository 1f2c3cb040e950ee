/*
 * Keeps local SQLite copies of notices, activities, guides, plans (table planftf) and interact
 * entries, and reads them back as bean lists. A refresh runs in steps. A ClearTmp* call empties a
 * temp table, and insert*Tmp records each id received. save*ToDB inserts a new row, or updates the
 * existing one only when the incoming pubdate is newer. *_old_delete then drops every row whose id
 * is absent from the temp table. The temp table must be filled before *_old_delete runs, because
 * against an empty temp table the "not in" test is true for every row and the whole table is
 * deleted. Every database handle comes from WemeDbHelper.db_create(context), and the UpdateReadTag
 * methods and getBigEventReadTag maintain and summarise the isread column.
 */
package com.lorvovia.sdk.change.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.message.notice.ActivityBean;
import com.ixtato.message.notice.GuideBean;
import com.ixtato.message.notice.NoticeBean;
import com.ixtato.message.notice.PlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods are static synchronized, so they share one lock on the BigEventDao class and never
 * run at the same time. The five *_check_is_exit methods and row_exists take no lock themselves,
 * but the save methods that call them already hold it.
 */
public class BigEventDao {
	
	
	
	
	/**
	 * Reads all notice rows, highest id first, into NoticeBean objects. It returns null when the
	 * table has no rows, and also when the query itself throws, since the list is created only
	 * after a successful count; callers must handle null rather than an empty list.
	 */
	public synchronized static List<NoticeBean> query_notice(Context context){
			List<NoticeBean> noticeBeansList = null;
			Cursor cursor = null;
			try {
				// The cast makes ids sort as numbers: ids "9", "10" and "2" come back as 10, 9, 2,
				// where a plain text sort would give 9, 2, 10.
				cursor = WemeDbHelper.db_create(context).getReadableDatabase().query("notice", null, null, null, null, null, "cast(noticeId as Int) desc");
				if (cursor.getCount() > 0) {
					noticeBeansList = new ArrayList<NoticeBean>();
				} else {
					return noticeBeansList;
				}

				while (cursor.moveToNext()) {
					NoticeBean nb = new NoticeBean();
					String noticeIdString = cursor.getString(cursor.getColumnIndex("noticeId"));
					String gameIdString = cursor.getString(cursor.getColumnIndex("gameId"));
					String noticeNameString = cursor.getString(cursor.getColumnIndex("noticeName"));
					String describeString = cursor.getString(cursor.getColumnIndex("describe"));
					String pubdateString = cursor.getString(cursor.getColumnIndex("pubdate"));
					String isDelete = cursor.getString(cursor.getColumnIndex("isdelete"));
					String isRead = cursor.getString(cursor.getColumnIndex("isread"));

					nb.setIsDelete(isDelete);
					nb.setIsRead(isRead);
					nb.setNoticeId(noticeIdString);
					nb.setGameId(gameIdString);
					nb.setNoticeName(noticeNameString);
					nb.setDescribe(describeString);
					// pubdate is stored as text and parsed here. A null or non-numeric value
					// throws, the catch below ends the loop, and the rows already added are
					// returned as a partial list.
					nb.setPubdate(Long.valueOf(pubdateString));

					noticeBeansList.add(nb);

				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				
				// The cursor is closed on every path, including the early return for an empty
				// table, because the finally block runs after that return.
				if (cursor != null) {
					cursor.close();
				}
			
			}
			return noticeBeansList;
	}
	
	
	
	
	/**
	 * Works like query_notice for the activity table: ordered by activityId as an integer, null
	 * when the table is empty, and a partial list if a pubdate fails to parse.
	 */
	public synchronized static List<ActivityBean> query_activity(Context context){
			List<ActivityBean> activityBeansList = null;
			Cursor cursor = null;
			try {
				cursor = WemeDbHelper.db_create(context).getReadableDatabase().query("activity", null, null, null, null, null, "cast(activityId as Int) desc");
				if (cursor.getCount() > 0) {
					activityBeansList = new ArrayList<ActivityBean>();
				} else {
					return activityBeansList;
				}

				while (cursor.moveToNext()) {
					ActivityBean ab = new ActivityBean();
					String activityidString = cursor.getString(cursor.getColumnIndex("activityId"));

					String gameIdString = cursor.getString(cursor.getColumnIndex("gameId"));
					String activityNameapString = cursor.getString(cursor.getColumnIndex("activityName"));
					// The description comes from column activity_describe, while the notice, guide
					// and planftf tables use a column named describe.
					String activity_describeString = cursor.getString(cursor.getColumnIndex("activity_describe"));
					String activityMethodString = cursor.getString(cursor.getColumnIndex("activityMethod"));
					String incentiveString = cursor.getString(cursor.getColumnIndex("incentive"));

					String startTimeString = cursor.getString(cursor.getColumnIndex("startTime"));
					String endTimeString = cursor.getString(cursor.getColumnIndex("endTime"));

					String pubdateString = cursor.getString(cursor.getColumnIndex("pubdate"));

					String isDelete = cursor.getString(cursor.getColumnIndex("isdelete"));
					String isRead = cursor.getString(cursor.getColumnIndex("isread"));

					ab.setIsDelete(isDelete);
					ab.setIsRead(isRead);
					ab.setActivityId(activityidString);
					ab.setActivityName(activityNameapString);
					ab.setGameId(gameIdString);
					ab.setIncentive(incentiveString);
					ab.setDescribe(activity_describeString);

					ab.setActivityMethod(activityMethodString);

					ab.setStartTime(startTimeString);
					ab.setEndTime(endTimeString);

					ab.setPubdate(Long.valueOf(pubdateString));

					
					activityBeansList.add(ab);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				
				if (cursor != null) {
					cursor.close();
				}
			
			}
			return activityBeansList;
	}
	
	
	/**
	 * Reads guide rows ordered by guideId as an integer. Unlike the notice and activity readers it
	 * never reads pubdate, so a bad pubdate cannot cut this list short and the beans get no
	 * pubdate from the table.
	 */
	public synchronized static List<GuideBean> query_guide(Context context){
		List<GuideBean> guideBeansList = null;
		Cursor	cursor = null;
		try {
			  cursor = WemeDbHelper.db_create(context).getReadableDatabase().query("guide", null, null, null, null, null, "cast(guideId as Int) desc");
			if (cursor.getCount() > 0) {
				guideBeansList = new ArrayList<GuideBean>();
			} else {
				return guideBeansList;
			}

			while (cursor.moveToNext()) {
				GuideBean gb = new GuideBean();
				String guideId = cursor.getString(cursor.getColumnIndex("guideId"));

				String gameIdString = cursor.getString(cursor.getColumnIndex("gameId"));
				String guideNameString = cursor.getString(cursor.getColumnIndex("guideName"));
				String describeString = cursor.getString(cursor.getColumnIndex("describe"));

				String isDelete = cursor.getString(cursor.getColumnIndex("isdelete"));
				String isRead = cursor.getString(cursor.getColumnIndex("isread"));

				gb.setIsDelete(isDelete);
				gb.setIsRead(isRead);
				gb.setGuideId(guideId);
				gb.setGameId(gameIdString);
				gb.setGuideName(guideNameString);
				// The describe column goes into setGuide_describe, the same field insertGuide and
				// guide_UpdateInfo read back from the bean.
				gb.setGuide_describe(describeString);
				guideBeansList.add(gb);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			
			if (cursor != null) {
				cursor.close();
			}
		
		}
		return guideBeansList;
}
	
	
	// Removes rows whose ids are no longer listed in the matching temp table.
	public synchronized static void notice_old_delete(Context context){
		// Example: if notice holds ids 1, 2 and 3 and noticeTemp holds 1 and 3, only row 2 is
		// deleted. insertNoticeTmp never stores a NULL id (it writes "0"). This matters because a
		// NULL in the subquery would make "not in" unknown for every row and nothing would be
		// deleted.
		String sql_del_old = "delete from notice where noticeId not in(select noticeid from noticeTemp)";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old);;	
	}
	
	public synchronized static void guid_old_delete(Context context) {
		// The guide, activity and plan versions apply the same rule to their own tables, each
		// comparing against the lower-case id column its temp table is filled with.
		String sql_del_old = "delete from guide where guideId not in(select guideid from guideTemp)";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old);
	}
	
	public synchronized static void activity_old_delete(Context context){
		String sql_del_old = "delete from activity where activityId not in(select activityid from activityTemp)";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old);
	}
	public synchronized static void plan_old_delete(Context context){
		// Plan data lives in table planftf, with its ids collected in planftfTemp by
		// insertPlanTmp.
		String sql_del_old = "delete from planftf where planId not in(select planid from planftfTemp)";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old);
	}
	
	
	/**
	 * The id goes in as a bind argument, so it is never spliced into the SQL text. A null id
	 * matches nothing, since "planId = NULL" is never true.
	 */
	public synchronized static void plan_deleteById(Context context,String planId) {
		String sql_del_old = "delete from planftf where planId = ?";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old, new Object[] { planId });
	}
	
	/**
	 * Same bound delete for one notice; the guide, activity and interact versions below follow the
	 * identical pattern.
	 */
	public synchronized static void notice_deleteById(Context context, String id) {
		String sql_del_old = "delete from notice where noticeId = ?";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old, new Object[] { id });
	}
	
	
	
	public synchronized static void guid_deleteById(Context context, String g_id) {
		String sql_del_old = "delete from guide where guideId = ?";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old, new Object[] { g_id });
	}
	
	public synchronized static void activity_deleteById(Context context, String ac_id) {
		String sql_del_old = "delete from activity where activityId = ?";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old, new Object[] { ac_id });
	}
	
	
	
	/**
	 * Runs a count query through DatabaseUtils.longForQuery, which returns the first column of the
	 * first row as a long, and reports whether it is above zero. Any exception, such as a missing
	 * table, yields false, so the save methods then take the insert path. String.valueOf turns a
	 * null id into the text "null" rather than a SQL NULL.
	 */
	private static boolean row_exists(Context context, String sql, String id) {
		try {
			return DatabaseUtils.longForQuery(WemeDbHelper.db_create(context).getReadableDatabase(), sql,
					new String[] { String.valueOf(id) }) > 0;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * True when at least one guide row has this guideId. Duplicate rows also give true, because
	 * the count only has to exceed zero.
	 */
	public static boolean guide_check_is_exit(Context context,String guideid){
		boolean is_exist = false;
		String sql = "select count(id) from guide where guideId=?";
		is_exist = row_exists(context, sql, guideid);
		
		return is_exist;
	}
	
	
	/**
	 * The same count test against the notice table, matched on noticeId.
	 */
	public static boolean notice_check_is_exit(Context context,String noticeid){
		boolean is_exist = false;
		String sql = "select count(id) from notice where noticeId=?";
		is_exist = row_exists(context, sql, noticeid);
		
		return is_exist;
	}
	
	public static boolean activity_check_is_exit(Context context,String activityId){
		boolean is_exist = false;
		String sql = "select count(id) from activity where activityId=?";
		is_exist = row_exists(context, sql, activityId);
		
		return is_exist;
	}
	
	/**
	 * Checks table planftf, the table that the plan insert, update and delete methods all use.
	 */
	public static boolean plan_check_is_exit(Context context,String planId){
		boolean is_exist = false;
		String sql = "select count(id) from planftf where planId=?";
		is_exist = row_exists(context, sql, planId);
		
		return is_exist;
	}

	
	
	
	
	/**
	 * Updates an existing guide row from the bean, but only when the incoming pubdate is later
	 * than the stored one, and marks the row unread again. Example: with a stored pubdate of 100,
	 * an incoming 150 rewrites the row with isread '0'. An incoming 100 or 90 changes nothing, so
	 * a read flag survives a refresh that brings no newer version. A null Item does nothing.
	 */
	public synchronized static void guide_UpdateInfo(Context context,GuideBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update guide set gameId=?,guideName=?,describe=?," +
					" pubdate = ?,isread = '0' where guideId=? and pubdate < ?";
			String guideId = Item.getGuideId();
			String gameid = Item.getGameId() ;
			String guideName = Item.getGuideName() ;
			String guide_des = Item.getGuide_describe() ;
			
			// Concatenating with "" always gives a non-null string, so the pubdate is bound as
			// text both in the set clause and in the "pubdate <" guard.
			String pubtime =""+ Item.getPubdate();
			
			
			// The six arguments follow the placeholders by position: gameId, guideName, describe,
			// the new pubdate, the guideId to match, then the pubdate again for the guard.
			String[]  selectionArgs = { gameid == null ?"0":gameid,guideName == null ?"" :guideName , guide_des == null ?"":guide_des,  pubtime == null ?"0":pubtime ,guideId ==null ?"0":guideId,pubtime==null?"0":pubtime };
			
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	/**
	 * The same newer-pubdate guarded update for notices; a row whose stored pubdate is equal or
	 * later keeps its values and its isread flag.
	 */
	public synchronized static void notice_UpdateInfo(Context context,NoticeBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update notice set gameId=?,noticeName=?,describe=?,pubdate=? ,isread = '0' where noticeId=? and pubdate < ?";
			String noticeId = Item.getNoticeId();
			String gameid = Item.getGameId() ;
			String noticeName = Item.getNoticeName() ;
			String notice_describe = Item.getDescribe();
			String pubtime =""+ Item.getPubdate();
			
			
			// A null noticeId is bound as an empty string here, while the insert path stores a
			// null id as "0".
			String[]  selectionArgs = {gameid == null ?"0":gameid,noticeName==null?"":noticeName,notice_describe==null?"":notice_describe,pubtime == null ?"0":pubtime,noticeId==null?"":noticeId,pubtime == null ?"0":pubtime};
			
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	
	/**
	 * The activity version of the guarded update, rewriting name, description, method, gameId,
	 * incentive and the start and end times.
	 */
	public synchronized static void activity_UpdateInfo(Context context,ActivityBean Item){
		if(Item==null){
			
		}else{
			
			
			
			String activityId = Item.getActivityId();
			String gameid = Item.getGameId() ;
			String activityName = Item.getActivityName() ;
			String incentive = Item.getIncentive();
			String act_des = Item.getDescribe()   ;
			String  act_med = Item.getActivityMethod() ;
			String pubtime =""+ Item.getPubdate();
			
			
			String start_timeString = Item.getStartTime();
			String end_timeString = Item.getEndTime();
			
			// The ten placeholders are matched by position: eight set values, then activityId and
			// the pubdate guard. Adding a column means inserting its argument at the same position
			// in selectionArgs.
			String sql_update = "update activity set activityName=?,activity_describe=?,activityMethod=?,gameId=?,incentive=?,startTime=?,endTime=?,pubdate=?,isread = '0' where activityId=? and pubdate < ?";
			String[]   selectionArgs = {activityName == null ? "" : activityName,act_des == null ? "" : act_des,act_med == null ?"":act_med,gameid == null ?"0":gameid,incentive == null ?"":incentive,start_timeString == null ?"":start_timeString,end_timeString == null ?"":end_timeString,pubtime == null ?"0":pubtime,activityId == null ?"0":activityId,pubtime == null ?"0":pubtime};
			
			
			
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	
	/**
	 * The guarded update for plans, applied to table planftf.
	 */
	public synchronized static void plan_UpdateInfo(Context context,PlanBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update planftf set gameId=?,planName=?,describe=?,pubdate=?,isread = '0' where planId=? and pubdate < ?";
			String planId = Item.getPlanId();
			String gameid = Item.getGameId() ;
			String planName = Item.getPlanName() ;
			String plan_des = Item.getPlan_describe()   ;
			
			String pubtime =""+ Item.getPubdate();
			
			
			String[]  selectionArgs = {gameid == null ?"0":gameid,planName == null ?"":planName,plan_des == null ? "" : plan_des,pubtime == null  ?"0":pubtime,planId == null ?"":planId,pubtime == null  ?"0":pubtime};
			
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	

	/**
	 * Inserts one notice row inside its own transaction and returns whether SQLite produced a row
	 * id above zero. SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed
	 * insert still reaches setTransactionSuccessful and endTransaction and simply returns false. A
	 * null Item returns false without touching the database.
	 */
	public synchronized static boolean insertNotice(Context context,NoticeBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

			String noticeId = Item.getNoticeId();
			String gameid = Item.getGameId();
			String noticeName = Item.getNoticeName();

			String notice_describe = Item.getDescribe();
			String time = Item.getPubdate() + "";
			String isread = Item.getIsRead();
			String isdelete = Item.getIsDelete();

			String table = "notice";
			db.beginTransaction();
			ContentValues values = new ContentValues();

			// A null id or game id is stored as "0" and null texts as "", matching the fallbacks
			// the update methods bind.
			values.put("noticeId", noticeId == null ?"0":noticeId);

			values.put("gameId", gameid == null ?"0":gameid);

			values.put("noticeName", noticeName == null ?"" :noticeName);

			values.put("describe", notice_describe == null ?"":notice_describe );

			values.put("pubdate", time == null ?"":time);

			// When the bean leaves these fields null, new rows default to isread "0", the unread
			// value that getBigEventReadTag looks for, and to isdelete "1".
			values.put("isread", isread==null?"0":isread);
			values.put("isdelete", isdelete==null?"1":isdelete);

			long id = -1;
			id = db.insert(table, null, values);
			if (id > 0) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			// setTransactionSuccessful must come before endTransaction. Without it, endTransaction
			// rolls back and the row would be lost even though isSucceed already says true.
			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
		
		
		
			
			return isSucceed;
				
	}
	
	/**
	 * Inserts one activity row with the same transaction and return rules as insertNotice. The
	 * description goes to activity_describe, and the start and end times are kept as the bean's
	 * strings.
	 */
	public synchronized static boolean insertActivity(Context context,ActivityBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

			String activityId = Item.getActivityId();
			String gameid = Item.getGameId();
			String activityName = Item.getActivityName();

			String incentive = Item.getIncentive();
			String act_des = Item.getDescribe();
			String act_med = Item.getActivityMethod();
			String pubtime = Item.getPubdate() + "";

			String start_timeString = Item.getStartTime();
			String end_timeString = Item.getEndTime();

			String isread = Item.getIsRead();
			String isdelete = Item.getIsDelete();

			String table = "activity";
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("activityId", activityId == null ? "0":activityId);

			values.put("activityName", activityName == null ? "" : activityName);

			values.put("activity_describe", act_des == null ? "" : act_des);
			values.put("activityMethod", act_med == null ? "" : act_med);

			values.put("gameId", gameid == null ? "0":gameid);

			values.put("incentive", incentive == null ? "":incentive);

			values.put("startTime", start_timeString == null ? "" : start_timeString);
			values.put("endTime", end_timeString == null ? "" : end_timeString);
			values.put("pubdate", pubtime == null ? "" : pubtime);
			values.put("isread", isread==null?"0":isread);
			values.put("isdelete", isdelete==null?"1":isdelete);

			long id = -1;
			id = db.insert(table, null, values);
			if (id > 0) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
		
		
		
			
			return isSucceed;
				
	}
	
	/**
	 * Inserts one plan row into planftf, following the same null defaults and return rules as
	 * insertNotice.
	 */
	public synchronized static boolean insertPlan(Context context,PlanBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

			String planId = Item.getPlanId();
			String gameid = Item.getGameId();
			String planName = Item.getPlanName();

			String plan_des = Item.getPlan_describe();

			String isread = Item.getIsRead();
			String isdelete = Item.getIsDelete();

			String time = Item.getPubdate() + "";

			String table = "planftf";
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("planId", planId == null ? "0":planId);

			values.put("gameId", gameid == null ? "0":gameid);

			values.put("planName", planName == null ? "" : planName);

			values.put("describe", plan_des == null ? "" : plan_des);

			values.put("pubdate", time == null ? "" :time);

			values.put("isread", isread==null?"0":isread);
			values.put("isdelete", isdelete==null?"1":isdelete);

			long id = -1;
			id = db.insert(table, null, values);
			if (id > 0) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
		
		
		
			
			return isSucceed;
				
	}
	
	/**
	 * Inserts one guide row, taking the description from getGuide_describe, with the same
	 * transaction and return rules as insertNotice.
	 */
	public synchronized static boolean insertGuide(Context context,GuideBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

			String guideId = Item.getGuideId();
			String gameid = Item.getGameId();
			String guideName = Item.getGuideName();

			String guide_des = Item.getGuide_describe();

			String isread = Item.getIsRead();
			String isdelete = Item.getIsDelete();

			String time = Item.getPubdate() + "";

			String table = "guide";
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("guideId", guideId == null ? "0" : guideId);

			values.put("gameId", gameid == null ? "0" : gameid);
			values.put("guideName", guideName == null ? "" : guideName);

			values.put("describe", guide_des == null ? "" : guide_des);

			values.put("pubdate", time == null ? "" :time);

			values.put("isread", isread==null?"0":isread);
			values.put("isdelete", isdelete==null?"1":isdelete);

			long id = -1;
			id = db.insert(table, null, values);
			if (id > 0) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
		
		
		
			
			return isSucceed;
				
	}
	
	
	/**
	 * Records one notice id in noticeTemp so that the following notice_old_delete keeps that
	 * notice. The column is the lower-case noticeid that the delete's subquery selects. It returns
	 * whether the insert produced a row id above zero.
	 */
	public synchronized static boolean insertNoticeTmp(Context context,NoticeBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
			
				String noticeId = Item.getNoticeId();
				
				
				
				String table = "noticeTemp";
				db.beginTransaction() ;
				ContentValues values = new ContentValues();
				
				values.put("noticeid", noticeId==null?"0":noticeId);
				long id = -1 ;
				id  = db.insert(table, null, values) ;
				if(id >0){
					isSucceed = true ;
				}else{
					isSucceed = false ;
				}
				
				db.setTransactionSuccessful();
				db.endTransaction();
		}
		
			
			return isSucceed;
				
	}
	
	
	/**
	 * Records an activity id in activityTemp, the list that activity_old_delete checks against.
	 */
	public synchronized static boolean insertActivityTmp(Context context,ActivityBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
			
				String activityId = Item.getActivityId();
				
				
				
				String table = "activityTemp";
				db.beginTransaction() ;
				ContentValues values = new ContentValues();
				
				values.put("activityid", activityId==null?"0":activityId);
				long id = -1 ;
				id  = db.insert(table, null, values) ;
				if(id >0){
					isSucceed = true ;
				}else{
					isSucceed = false ;
				}
				
				db.setTransactionSuccessful();
				db.endTransaction();
		}
		
			
			return isSucceed;
				
	}
	
	/**
	 * Records a plan id in planftfTemp, the list that plan_old_delete checks against.
	 */
	public synchronized static boolean insertPlanTmp(Context context,PlanBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
			
				String planId = Item.getPlanId();
				
				
				String table = "planftfTemp";
				db.beginTransaction() ;
				ContentValues values = new ContentValues();
				
				values.put("planid", planId==null?"0":planId);
				long id = -1 ;
				id  = db.insert(table, null, values) ;
				if(id >0){
					isSucceed = true ;
				}else{
					isSucceed = false ;
				}
				
				db.setTransactionSuccessful();
				db.endTransaction();
		}
		
			
			return isSucceed;
				
	}
	
	/**
	 * Records a guide id in guideTemp, the list that guid_old_delete checks against.
	 */
	public synchronized static boolean insertGuideTmp(Context context,GuideBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
			
				String guideId = Item.getGuideId();
				
				String table = "guideTemp";
				db.beginTransaction() ;
				ContentValues values = new ContentValues();
				
				values.put("guideid", guideId==null?"0":guideId);
				long id = -1 ;
				id  = db.insert(table, null, values) ;
				if(id >0){
					isSucceed = true ;
				}else{
					isSucceed = false ;
				}
				
				db.setTransactionSuccessful();
				db.endTransaction();
		}
		
			
			return isSucceed;
				
	}
	
	/**
	 * Upsert: inserts the guide when no row has its id, otherwise runs the pubdate-guarded update.
	 * Item must not be null, since getGuideId is called before the null checks inside the helpers.
	 * Calling the synchronized helpers from here works because Java monitors are reentrant and the
	 * class lock is already held.
	 */
	public  synchronized static void saveGuideToDB(Context context,GuideBean Item){
		boolean exists = guide_check_is_exit(context, Item.getGuideId());
		if(!exists){
			insertGuide(context, Item);
		}else{
			guide_UpdateInfo(context, Item);
			
		}
		
		
			
	}
	
	/**
	 * Plan upsert on planftf; as with guides, a null Item throws at getPlanId.
	 */
	public  synchronized static void savePlanToDB(Context context,PlanBean Item){
		boolean exists = plan_check_is_exit(context, Item.getPlanId());
		if(!exists){
			insertPlan(context, Item);
		}else{
			plan_UpdateInfo(context, Item);
			
		}
		
		
			
	}
	/**
	 * Activity upsert; an existing row changes only if the incoming pubdate is newer.
	 */
	public  synchronized static void saveActivityToDB(Context context,ActivityBean Item){
		boolean exists = activity_check_is_exit(context, Item.getActivityId());
		if(!exists){
			insertActivity(context, Item);
		}else{
			activity_UpdateInfo(context, Item);
			
		}
		
		
			
	}
	
	/**
	 * Notice upsert; an existing row changes only if the incoming pubdate is newer.
	 */
	public  synchronized static void saveNoticeToDB(Context context,NoticeBean Item){
		boolean exists = notice_check_is_exit(context, Item.getNoticeId());
		if(!exists){
			insertNotice(context, Item);
		}else{
			notice_UpdateInfo(context, Item);
			
		}
		
		
			
	}
	
	
	 /**
	  * Empties guideTemp. It must run before a new round of insertGuideTmp; otherwise ids from an
	  * earlier round stay listed, and guid_old_delete keeps rows that the newest data no longer
	  * contains.
	  */
	 public  synchronized static void ClearTmpGuide(Context context){
		 String sql = "delete from guideTemp" ;
		 WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql);
	 }
	 /**
	  * Empties planftfTemp before a new round of plan ids is collected.
	  */
	 public  synchronized static void ClearTmpPlan(Context context){
		 String sql = "delete from planftfTemp" ;
		 WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql);
	 }
	 
	 /**
	  * Empties activityTemp before a new round of activity ids is collected.
	  */
	 public  synchronized static void ClearTmpActivity(Context context){
		 String sql = "delete from activityTemp" ;
		 WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql);
	 }
	 
	 /**
	  * Empties noticeTemp before a new round of notice ids is collected.
	  */
	 public  synchronized static void ClearTmpNotice(Context context){
		 String sql = "delete from noticeTemp" ;
		 WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql);
	 }
	 


	
	
	
	
	/**
	 * Marks one guide as read by setting isread to "1", with no pubdate check, so it applies to
	 * whatever row holds the id. A later guide_UpdateInfo with a newer pubdate sets it back to
	 * "0".
	 */
	public   synchronized static void guide_UpdateReadTag(Context context ,GuideBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update guide set isread=? where guideId=?";
			String guideId = Item.getGuideId();
			String[]  selectionArgs = {"1",guideId ==null ?"0":guideId};
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	/**
	 * Marks one notice read; a null id is matched as "0", the id a notice inserted with a null id
	 * was given.
	 */
	public  synchronized static void notice_UpdateReadTag(Context context,NoticeBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update notice set isread=? where noticeId=?";
			String noticeId = Item.getNoticeId();
		
			
			String[]  selectionArgs = {"1",noticeId==null?"0":noticeId};
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);	
		}
		
			
	}
	
	
	
	/**
	 * Marks one activity read by setting isread to "1" for its activityId.
	 */
	public  synchronized static void activity_UpdateReadTag(Context context,ActivityBean Item){
		if(Item==null){
			
		}else{

			String activityId = Item.getActivityId();
			String sql_update = "update activity set isread=? where activityId=?";
			
			
			
			
			String[]  selectionArgs = {"1",activityId == null ?"0":activityId};
			
			
			
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	
	/**
	 * Marks one plan read in planftf by setting isread to "1" for its planId.
	 */
	public  synchronized static void plan_UpdateReadTag(Context context,PlanBean Item){
		if(Item==null){
			
		}else{
			String sql_update = "update planftf set isread=? where planId=?";
			String planId = Item.getPlanId();		
			
			String[]  selectionArgs = {"1",planId == null ?"0":planId};
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
		
			
	}
	
	
	/**
	 * Returns a bitmask of unread content. Example: an unread notice plus an unread public
	 * interact give 1 | 0x10 = 17, only the notice gives 1, and neither gives 0.
	 */
	public synchronized static int getBigEventReadTag(Context context){
		
		int unread_flag = 0;
		
		try{
			// unread notices set bit 0x1, unread public interacts set bit 0x10
			String notice_sql = "select id from notice where isread = '0'" ;
			// The string from WemeDbHelper.db_get_value is parsed as an integer and must be above
			// zero to set the bit; a null or empty result leaves the bit clear.
			String notice_result =	WemeDbHelper.db_get_value(context, notice_sql) ;
			if(notice_result!=null && notice_result.length()>0){
				// A non-numeric result throws NumberFormatException, which the catch absorbs. Any
				// bit set before that point is still returned.
				if(Integer.valueOf(notice_result)>0){
				
						unread_flag = unread_flag|1; 
						
					
				}
			}
			
			
			// Only interact rows with is_public = 1 count, the same filter that query_interact
			// uses.
			String interact_sql = "select id from interact where isread = '0' and is_public = 1";
			String result = WemeDbHelper.db_get_value(context, interact_sql);
			if (result != null && result.length() > 0) {
				if (Integer.valueOf(result) > 0) {

					unread_flag = unread_flag | 0x10;

				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return unread_flag ;
		
		
		
	}
	
	/**
	 * Deletes by interact_id, the value saved from InteractBean.getUuid, not by the row's own id
	 * column.
	 */
	public synchronized static void Interact_deleteById(Context context, String interact_id) {
		String sql_del_old = "delete from interact where interact_id = ?";
		WemeDbHelper.db_create(context).getWritableDatabase().execSQL(sql_del_old, new Object[] { interact_id });
	}
	
	/**
	 * Counts rows by interact_id, so callers pass the bean's uuid; used by saveInteractToDB to
	 * choose between insert and update.
	 */
	public static boolean Interact_check_is_exit(Context context,String interact_id){
		boolean is_exist = false;
		String sql = "select count(id) from interact where interact_id=?";
		is_exist = row_exists(context, sql, interact_id);
		
		return is_exist;
	}
	
	
	/**
	 * The guarded update for interact entries. It rewrites content, answer, gameId, isdelete,
	 * read_num and is_public only when the incoming pubdate is newer, and marks the entry unread.
	 * user_id and user_name keep their inserted values.
	 */
	public synchronized static void Interact_UpdateInfo(Context context,InteractBean Item){
		if(Item==null){
			
		}else{
			
			String content = Item.getContent();
			String answer = Item.getAnswer();
			String gameId = Item.getGameId();
			String interact_id = Item.getUuid();
			String isdelete = Item.getIsDelete();
			String pubdate = Item.getPubdate()+"" ;
			int is_public = Item.getIsPublic();
			int read_num = Item.getReadNum();
			
			
			// interact_id is both set and matched with the same value, so the row keeps its id.
			// The ten arguments must stay in placeholder order, ending with the id and the pubdate
			// guard.
			String sql_update = "update interact set content=?,answer=?,gameId=?,interact_id=?,isdelete=?,pubdate=?,isread= '0',read_num=?, is_public=? where interact_id=? and pubdate<?";
			String[]  selectionArgs = {content==null?"":content,answer==null?"":answer,gameId==null?"":gameId
					,interact_id==null?"0":interact_id,isdelete==null?"1":isdelete,pubdate==null?"0":pubdate,read_num+"",is_public+"",interact_id==null?"0":interact_id,pubdate==null?"0":pubdate};
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
	}
	
	/**
	 * Inserts one interact row in its own transaction, returning true when the row id is above
	 * zero. isdelete is always "1", a null content is stored as "0", and a null user_name as "no
	 * name". isread is stored exactly as given with no "0" fallback, so a null isread does not
	 * match the isread = '0' test in getBigEventReadTag.
	 */
	public synchronized static boolean insertInteract(Context context,InteractBean Item){
		boolean isSucceed = false;
		
		if(Item==null){
			
		}else{
			SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();

			String content = Item.getContent();
			String answer = Item.getAnswer();
			String gameId = Item.getGameId();
			String interact_id = Item.getUuid();
			String isdelete = "1";
			Long pubdate = Item.getPubdate();
			String isread = Item.getIsRead();
			int read_num = Item.getReadNum();
			String user_id = Item.getUserid();
			String user_name = Item.getNickname();
			int is_public = Item.getIsPublic();

			String table = "interact";
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("user_id", user_id == null ? "0":user_id);			
			values.put("user_name", user_name == null ? "no name":user_name);			
			values.put("interact_id", interact_id == null ? "0":interact_id);			
			values.put("content", content == null ? "0":content);			
			values.put("gameId", gameId == null ? "" : gameId);			
			values.put("answer", answer == null ? "" : answer);			
			values.put("isdelete", isdelete==null ? "1":isdelete);
			// The conditional unboxes to a long, so pubdate is stored as a number here, with 0 for
			// a missing value, while the other inserts store it as text.
			values.put("pubdate", pubdate == null ? 0 : pubdate);
			values.put("read_num", read_num);
			values.put("is_public", is_public);
			values.put("isread", isread);

			long id = -1;
			id = db.insert(table, null, values);
			if (id > 0) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
		return isSucceed;
	}
	
	/**
	 * Logs the bean, then upserts by uuid. Item must not be null, since toString and getUuid are
	 * called first.
	 */
	public synchronized static void saveInteractToDB(Context context, InteractBean Item) {
		LLog.d("BigEventDao", "save to db:" + Item.toString());
		boolean exists = Interact_check_is_exit(context, Item.getUuid());
		if (!exists) {
			insertInteract(context, Item);
		} else {
			Interact_UpdateInfo(context, Item);

		}
		
	}
	
	/**
	 * Changes only read_num, with no pubdate guard, and leaves isread untouched.
	 */
	public synchronized static void interact_UpdateReadNum(Context context, InteractBean Item) {
		if (Item == null) {

		} else {
			String sql_update = "update interact set read_num=? where interact_id=?";
			String interact_id = Item.getUuid();
			int read_num = Item.getReadNum();
			String[] selectionArgs = { read_num + "", interact_id == null ? "0" : interact_id };
			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
	}
	
	/**
	 * Marks one interact entry read by setting isread to "1" for its uuid.
	 */
	public synchronized static void interact_UpdateReadTag(Context context, InteractBean Item) {
		if (Item == null) {

		} else {
			String interact_id = Item.getUuid();
			String sql_update = "update interact set isread=? where interact_id=?";

			String[] selectionArgs = { "1", interact_id == null ? "0" : interact_id };



			WemeDbHelper.db_exec(context, sql_update, selectionArgs);
		}
	}
	
	 /**
	  * Returns public interact entries, newest pubdate first, or null when none match. The order
	  * uses pubdate as stored, without a cast. A pubdate that Long.valueOf cannot parse ends the
	  * loop and returns the rows read so far.
	  */
	 public synchronized static List<InteractBean> query_interact(Context context) {
		List<InteractBean> interactList = null;
		Cursor cursor = null;
		try {
			String selection = "is_public = 1";
			cursor = WemeDbHelper.db_create(context).getReadableDatabase().query("interact", null, selection, null, null, null, "pubdate desc");
			if (cursor.getCount() > 0) {
				interactList = new ArrayList<InteractBean>();
			} else {
				return interactList;
			}

			while (cursor.moveToNext()) {
				InteractBean pb = new InteractBean();
				String content = cursor.getString(cursor.getColumnIndex("content"));
				String answer = cursor.getString(cursor.getColumnIndex("answer"));
				String gameId = cursor.getString(cursor.getColumnIndex("gameId"));
				String interact_id = cursor.getString(cursor.getColumnIndex("interact_id"));
				// The text pubdate is parsed back into the Long that InteractBean holds.
				Long pubdate = Long.valueOf(cursor.getString(cursor.getColumnIndex("pubdate")));
				String isread = cursor.getString(cursor.getColumnIndex("isread"));
				String isdelete = cursor.getString(cursor.getColumnIndex("isdelete"));
				int read_num = cursor.getInt(cursor.getColumnIndex("read_num"));
				String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
				int is_public = cursor.getInt(cursor.getColumnIndex("is_public"));

				pb.setContent(content);
				pb.setAnswer(answer);
				pb.setGameId(gameId);
				pb.setUuid(interact_id);
				pb.setPubdate(pubdate);
				pb.setIsRead(isread);
				pb.setIsDelete(isdelete);
				pb.setReadNum(read_num);
				pb.setUserid(user_id);
				pb.setNickname(user_name);
				pb.setIsPublic(is_public);
				LLog.d("BigEventDao", "query_interact:" + pb.toString());
				interactList.add(pb);

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			
			if (cursor != null) {
				cursor.close();
			}
		
		}
		return interactList;
   }
	 
	 /**
	  * Reads the interact table, not planftf, returning the entries whose user_id equals the
	  * current account, whether public or not, newest pubdate first. It returns null when none
	  * match or the query fails.
	  */
	 public synchronized static List<InteractBean> query_plan(Context context) {
			List<InteractBean> interactList = null;
			Cursor cursor = null;
			try {
				String selection = " user_id =?";
				// The account from UserHelper.getWemeAccount is the single bound argument. Entries
				// match only if insertInteract stored exactly the same user id string.
				String[] selectionArgs = { UserHelper.getWemeAccount(context) };
				cursor = WemeDbHelper.db_create(context).getReadableDatabase().query("interact", null, selection, selectionArgs, null, null, "pubdate desc");
				if (cursor.getCount() > 0) {
					interactList = new ArrayList<InteractBean>();
				} else {
					return interactList;
				}

				while (cursor.moveToNext()) {
					InteractBean pb = new InteractBean();
					String content = cursor.getString(cursor.getColumnIndex("content"));
					String answer = cursor.getString(cursor.getColumnIndex("answer"));
					String gameId = cursor.getString(cursor.getColumnIndex("gameId"));
					String interact_id = cursor.getString(cursor.getColumnIndex("interact_id"));
					Long pubdate = Long.valueOf(cursor.getString(cursor.getColumnIndex("pubdate")));
					String isread = cursor.getString(cursor.getColumnIndex("isread"));
					String isdelete = cursor.getString(cursor.getColumnIndex("isdelete"));
					int read_num = cursor.getInt(cursor.getColumnIndex("read_num"));
					String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
					String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
					int is_public = cursor.getInt(cursor.getColumnIndex("is_public"));

					pb.setContent(content);
					pb.setAnswer(answer);
					pb.setGameId(gameId);
					pb.setUuid(interact_id);
					pb.setPubdate(pubdate);
					pb.setIsRead(isread);
					pb.setIsDelete(isdelete);
					pb.setReadNum(read_num);
					pb.setUserid(user_id);
					pb.setNickname(user_name);
					pb.setIsPublic(is_public);
					LLog.d("BigEventDao", "query_plan:" + pb.toString());
					interactList.add(pb);

				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				
				if (cursor != null) {
					cursor.close();
				}
			
			}
			return interactList;
	   }
	
}
