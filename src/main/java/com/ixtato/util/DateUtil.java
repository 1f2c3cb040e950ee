/*
 * Wraps a millisecond timestamp in a Date through setTime.
 */
package com.ixtato.util;

import java.util.Date;

public class DateUtil {
	/** 将long型转换为Date类型 */
	public static Date longTDate(long date) {
		Date d = new Date();
		d.setTime(date);
		return d;
	}
}
