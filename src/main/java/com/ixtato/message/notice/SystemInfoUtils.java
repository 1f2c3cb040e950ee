/*
 * Gives a fixed 30-by-30 rectangle at the origin, whatever context is passed in.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Rect;

/**
 * 系统属性工作类
 */
public class SystemInfoUtils {
	
	public static Rect getDefaultImageBounds(Context context) {
		int width = 30;
		int height = 30;

		return new Rect(0, 0, width, height);
	}
}
