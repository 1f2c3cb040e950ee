/*
 * Text-to-int helper that never throws.
 */
package com.ixtato.util;

/**
 * 工具类
 */
public class Utils {

	/**
	 * 字符串转整数；空串或非数字（如资源文件不存在时）为0
	 */
	public static int parseInt(String value) {
		try {
			// Leading and trailing spaces are trimmed, so " 42 " gives 42. Null, non-digit text
			// and values beyond int range all fall into the catch and give 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
