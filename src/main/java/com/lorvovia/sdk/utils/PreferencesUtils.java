/*
 * Reads and writes typed values in one private SharedPreferences file named by spFileName. The
 * getters return the caller's default when the context is null or the key is absent. The setters
 * need a non-null context and write each value with commit, which saves to disk synchronously on
 * the calling thread.
 */
package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
* @description： sp 工具类
*/
public class PreferencesUtils {
	/**
	 * Every method opens this same file, so changing the name leaves previously saved values
	 * unreachable.
	 */
	private static String spFileName = "lorvovia.c_profile";

	/**
	 * Returns the same file the other methods use, so values put through its editor are visible to
	 * the getters here.
	 */
	public static final SharedPreferences getDefaultSp(Context context) {
		return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
	}

	/**
	 * SharedPreferences throws ClassCastException when a key is read as a different type than it
	 * was stored, for example getStringValue on a key saved with setInt.
	 */
	public static String getStringValue(Context contex, String keyname, String defaultVlue) {
		if (contex != null) {
			SharedPreferences preferences = contex.getSharedPreferences(spFileName,
					Context.MODE_PRIVATE);
			defaultVlue = preferences.getString(keyname, defaultVlue);
		}
		return defaultVlue;
	}

	public static boolean getBooleanValue(Context contex, String keyname, boolean defaultVlue) {
		if (contex != null) {
			SharedPreferences preferences = contex.getSharedPreferences(spFileName,
					Context.MODE_PRIVATE);
			defaultVlue = preferences.getBoolean(keyname, defaultVlue);
		}
		return defaultVlue;
	}

	public static int getIntValue(Context contex, String keyname, int defaultVlue) {
		if (contex != null) {
			SharedPreferences preferences = contex.getSharedPreferences(spFileName,
					Context.MODE_PRIVATE);
			defaultVlue = preferences.getInt(keyname, defaultVlue);
		}
		return defaultVlue;
	}

	public static long getLongValue(Context contex, String keyname, long defaultVlue) {
		if (contex != null) {
			SharedPreferences preferences = contex.getSharedPreferences(spFileName,
					Context.MODE_PRIVATE);
			defaultVlue = preferences.getLong(keyname, defaultVlue);
		}
		return defaultVlue;
	}

	public static float getFloatValue(Context contex, String keyname, float defaultVlue) {
		if (contex != null) {
			SharedPreferences preferences = contex.getSharedPreferences(spFileName,
					Context.MODE_PRIVATE);
			defaultVlue = preferences.getFloat(keyname, defaultVlue);
		}
		return defaultVlue;
	}

	// 保存整型变量
	public static void setInt(Context contex, String keyname, int values) {
		// Each setter opens its own editor and commits one key, so saving several values costs
		// several disk writes; the boolean result of commit is not checked.
		SharedPreferences preferences = contex.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(keyname, values);
		editor.commit();
	}

	// 保存长整形变量
	public static void setLong(Context contex, String keyname, long values) {
		SharedPreferences preferences = contex.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(keyname, values);
		editor.commit();
	}

	// 保存字符串变量
	public static void setString(Context contex, String keyname, String values) {
		SharedPreferences preferences = contex.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(keyname, values);
		editor.commit();
	}

	// 保存布尔变量
	public static void setBoolean(Context contex, String keyname, boolean values) {
		SharedPreferences preferences = contex.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(keyname, values);
		editor.commit();
	}

	public static void setFloat(Context contex, String keyname, float values) {
		SharedPreferences preferences = contex.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(keyname, values);
		editor.commit();
	}
}
