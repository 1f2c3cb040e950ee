/*
 * Wraps each android.util.Log level so one flag, Config.DEBUG, silences all SDK logging.
 * String.valueOf turns a null message into the text "null", because Log rejects null messages.
 */
package com.lorvovia.sdk.utils;

import android.util.Log;

/**
 * SDK 日志，只在 Config.DEBUG 打开时输出到 android.util.Log。
 */
public class LLog {

	public static void d(String tag, String msg) {
		if (Config.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (Config.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Config.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (Config.DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (Config.DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}
}
