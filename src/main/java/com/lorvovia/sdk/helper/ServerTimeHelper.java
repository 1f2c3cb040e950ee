/*
 * Supplies a shared time source and formats times for chat, online status and notices.
 * isUpdateOnlineStatus compares a stored millisecond string against that source with a five-minute
 * expiry. The static formatters build a new SimpleDateFormat with the China locale on each call.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间与时间的显示格式。没有与服务器对时的入口，服务器时间即本机时间。
 */
public class ServerTimeHelper {

	/**
	 * 在线状态超过这么久（毫秒）就重新拉取
	 */
	private static final long ONLINE_STATUS_EXPIRE = 5 * 60 * 1000L;

	private static ServerTimeHelper instance;

	private ServerTimeHelper() {
	}

	public static synchronized ServerTimeHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ServerTimeHelper();
		}
		return instance;
	}

	public long getServerTimeInMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 上次更新在线状态的时间（毫秒数的文本）为空、不是数字或已过期时返回 true。
	 */
	public boolean isUpdateOnlineStatus(String lastUpdateOnlineStatusTime) {
		try {
			// With last = 1,000,000 and now = 1,300,000, the gap is exactly 300,000 ms, which
			// already counts as expired because the test is >=.
			long last = Long.parseLong(lastUpdateOnlineStatusTime);
			return getServerTimeInMillis() - last >= ONLINE_STATUS_EXPIRE;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
	 */
	public static String changeChatTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		String hm = format("HH:mm", time);
		// The year is checked before the day difference, so days from two different years are
		// never compared. For example, 31 Dec seen on 1 Jan gets the full date, not "yesterday".
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return format("yyyy-MM-dd ", time) + hm;
		}
		// A time later than now on the same day gives a negative count and falls through to the
		// month-day format.
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return hm;
		} else if (days == 1) {
			return "昨天 " + hm;
		}
		return format("MM-dd ", time) + hm;
	}

	/**
	 * 离线好友的上次在线时间：0 为"离线"，之后按分钟、小时、天数前显示。
	 */
	public static String changeOnlineTime(long time) {
		if (time <= 0) {
			return "离线";
		}
		// Counts whole minutes, truncated: 90 minutes shows as 1 hour, and 2,880 minutes as 2
		// days.
		long minutes = (System.currentTimeMillis() - time) / 60000L;
		if (minutes < 1) {
			return "刚刚在线";
		} else if (minutes < 60) {
			return minutes + "分钟前在线";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前在线";
		}
		return minutes / (24 * 60) + "天前在线";
	}

	/**
	 * 公告时间 "yyyy-MM-dd HH:mm"。
	 */
	public static String changeTime(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	private static String format(String pattern, long time) {
		// SimpleDateFormat is not thread-safe, so building one per call lets these static methods
		// run from any thread.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
