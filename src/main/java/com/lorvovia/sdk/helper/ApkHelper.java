/*
 * Classifies the device as pad or phone from the screen-size bucket in its configuration.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型判断。
 */
public class ApkHelper {

	/**
	 * 大屏（large 及以上）视为平板。
	 */
	public static boolean isPad(Context context) {
		// The mask keeps only the size bucket: LARGE and XLARGE count as pad, SMALL and NORMAL as
		// phone.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 崩溃报告里的设备类型："pad" 或 "phone"。
	 */
	public static String getDeiveType(Context context) {
		return isPad(context) ? "pad" : "phone";
	}
}
