/*
 * Keeps user profiles in a process-wide, size-limited memory cache backed by the database, and
 * asks for refreshes through broadcasts. getUserInfo reads the cache and falls back to the
 * database. When neither has the user, it records the id in the downloading list and broadcasts a
 * download request. When a known profile's online status is due, it records the id in the update
 * list and broadcasts a status request. updateUserInfo and updateUserOnlineStatus write new data
 * to the database first and then to the cache. removeDownloadingInfo and removeUpdateInfo clear a
 * pending id, and until then the same user is not requested again.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.broadcast.BroadcastHelper;
import com.lorvovia.sdk.db.DBLockHelper;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.utils.LLog;

import java.util.LinkedList;

public class CacheUserInfoListHelper {

	private final static String TAG = CacheUserInfoListHelper.class
			.getSimpleName();

	/**
	 * Every entry weighs ENTRY_SIZE (2048) in sizeOf, so the 1024 * 1024 limit holds 512 users
	 * before the least recently used ones are evicted.
	 */
	private LruCache<String, BeanUserInfoOneItem> memCache = new LruCache<String, BeanUserInfoOneItem>(
			(1024 * 1024)) {

		@Override
		protected int sizeOf(String key, BeanUserInfoOneItem value) {

			return ENTRY_SIZE;
		}

	};

	private static final int ENTRY_SIZE = 2048;

	/**
	 * Built lazily by getInstance and set back to null by clear, so after clear callers must fetch
	 * a new instance rather than keep the old reference.
	 */
	private static CacheUserInfoListHelper instance;

	/**
	 * 正在下载的用户列表
	 */
	private LinkedList<String> downloadingUserInfos = new LinkedList<String>();

	/**
	 * Ids whose online status request has been broadcast and not yet cleared by removeUpdateInfo;
	 * isUpdateOnlineStatus checks it so only one status refresh per user is outstanding.
	 */
	private LinkedList<String> updateOnlineStatusUserInfos = new LinkedList<String>();

	public void removeDownloadingInfo(String user_id) {

		if ((null != downloadingUserInfos) && (null != user_id)) {
			downloadingUserInfos.remove(user_id);
		}

	}

	public void removeUpdateInfo(final String user_id) {

		if ((null != updateOnlineStatusUserInfos) && (null != user_id)) {

			boolean isSucceed = updateOnlineStatusUserInfos.remove(user_id);

			LLog.i(TAG, isSucceed + "," + user_id + ", size:"
					+ updateOnlineStatusUserInfos.size());
		}

	}

	private CacheUserInfoListHelper() {

	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner one stops two threads that both saw null from each building a helper.
	 */
	public static CacheUserInfoListHelper getInstance() {

		if (null == instance) {
			synchronized (CacheUserInfoListHelper.class) {
				if (null == instance) {
					instance = new CacheUserInfoListHelper();
				}
			}
		}

		return instance;
	}

	/**
	 * Only changes a user already in memory; a user missing from the cache is neither loaded nor
	 * written, and no broadcast is sent. The status time is stamped from server time, then the
	 * item goes to the database as an update, not an insert.
	 */
	public void updateUserOnlineStatus(Context context, String userId,
			String onlineStatus) {

		if ((null == memCache) || (null == context)) {
			return;
		}

		BeanUserInfoOneItem info = memCache.get(userId);

		if (null != info) {

			info.setOnlineStatus(onlineStatus);
			info.setLastUpdateOnlineStatusTime("" + ServerTimeHelper.getInstance(context).getServerTimeInMillis());

			// Putting the same object back marks it as most recently used.
			memCache.put(userId, info);

			updateToDB(context, info, false);

			BroadcastHelper.sendUpdateUserOnlineStatusOk(context, userId);

		}

	}

	/**
	 * isInsertToDb picks between inserting a new row and updating an existing one.
	 */
	public void updateToDB(Context context, BeanUserInfoOneItem info,
			boolean isInsertToDb) {
		if (!isInsertToDb) {
			c_db_help_user_info.userUpdateInfo(context, info);
		} else {
			c_db_help_user_info.user_inser_info_2_db(context, info);
		}

	}

	/**
	 * With a cached entry, the new data is merged into the cached object, which is then removed
	 * and put back so it counts as most recently used. With no cached entry, the item is cached
	 * only when isInsertToDb is true, so an update-only call leaves the next read to load from the
	 * database. The broadcast is skipped only when memCache has been cleared.
	 */
	public void updateUserInfo(Context context, BeanUserInfoOneItem info,
			boolean isInsertToDb) {

		if ((null == info) || (null == context)) {
			return;
		}

		// 优先写到DB
		updateToDB(context, info, isInsertToDb);

		if (null == memCache)
			return;

		String userId = info.get_userid();

		if (null != memCache.get(userId)) {

			BeanUserInfoOneItem oldUserInfo = memCache.get(userId);

			if (null != oldUserInfo) {
				oldUserInfo.update(info);
				memCache.remove(userId);
				memCache.put(userId, oldUserInfo);
			}

		} else {
			if (isInsertToDb) {
				memCache.put(info.get_userid(), info);
			}

		}

		BroadcastHelper.sendDownloadUserOk(context, info.get_userid());

	}

	/**
	 * Shorthand that inserts into the database and caches the item.
	 */
	public void updateUserInfo(Context context, BeanUserInfoOneItem info) {

		updateUserInfo(context, info, true);

	}

	/**
	 * 判断是否要更新在线状态， true进行更新，false不需要更新
	 */
	private boolean isUpdateOnlineStatus(Context context,
			BeanUserInfoOneItem info) {

		// All three must hold: the server-time check says the stored status time is due, and no
		// status or download request for this user is already pending.
		return ServerTimeHelper.getInstance(context)
				.isUpdateOnlineStatus(info.getLastUpdateOnlineStatusTime())
				&& !updateOnlineStatusUserInfos.contains(info.get_userid())
				&& !downloadingUserInfos.contains(info.get_userid());
	}

	/**
	 * Uses get, so a hit also marks the entry as most recently used.
	 */
	public boolean containsKey(String user_id) {

		return ((null != memCache) && (null != memCache.get(user_id)));
	}

	/**
	 * 获取用户的信息
	 * 
	 * @param context
	 * @param userId
	 * @return
	 */
	public BeanUserInfoOneItem getUserInfo(Context context, String userId) {

		BeanUserInfoOneItem info;
		try {

			// The cache read, the database read and the pending-list changes all run between
			// lockRead and unLockRead, and the unlock sits in finally so it runs even when a
			// lookup throws.
			DBLockHelper.getInstance().lockRead();

			info = memCache.get(userId);
			if (null != info) {

				// 是否要更新用户在线状态
				if (isUpdateOnlineStatus(context, info)) {

					LLog.d(TAG, "update last online status:" + info);

					updateOnlineStatusUserInfos.add(userId);

					BroadcastHelper.sendUpdateUserOnlineStatus(context, userId);

				}

			} else {

				// On a cache miss, a database hit is cached and may trigger a status refresh. A
				// database miss returns null now and asks for a download only once per user, until
				// removeDownloadingInfo clears the id.
				info = c_db_help_user_info.user_get_info(context, userId);

				if ((null != info && null != memCache)) {

					memCache.put(userId, info);

					if (isUpdateOnlineStatus(context, info)) {
						// 更新在线状态
						updateOnlineStatusUserInfos.add(userId);

						BroadcastHelper.sendUpdateUserOnlineStatus(context,
								userId);

					}
				} else {

					if (!downloadingUserInfos.contains(userId)) {
						// 向其他进程发送广播，下载该用户信息
						downloadingUserInfos.add(userId);
						BroadcastHelper.sendDownLoadUser(context, userId);
					}
				}

			}

		} finally {
			DBLockHelper.getInstance().unLockRead();
		}

		return info;
	}

	/**
	 * Empties and nulls the cache and both pending lists, then nulls the singleton, so the next
	 * getInstance builds a helper with empty state.
	 */
	public void clear() {

		if (null != memCache) {
			LLog.i(TAG, memCache.toString());
			memCache.evictAll();
			memCache = null;
		}

		if (downloadingUserInfos != null) {
			downloadingUserInfos.clear();
			downloadingUserInfos = null;
		}

		if (updateOnlineStatusUserInfos != null) {
			updateOnlineStatusUserInfos.clear();
			updateOnlineStatusUserInfos = null;
		}

		instance = null;
	}
}
