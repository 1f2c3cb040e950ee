package com.lorvovia.sdk.comm;

import android.content.Context;

import java.io.File;

/**
 * 小表情图片包：图片下载后放在应用 files 目录，名为 <表情图名>.png。
 */
public class SmallEmotionUtils {

	/**
	 * 表情图和删除键图都已在 files 目录里时返回 true。
	 */
	public static boolean downloadSuccess(Context context) {
		File dir = context.getFilesDir();
		for (String name : SmallEmotionDefine.samllResId) {
			if (!new File(dir, name + ".png").isFile()) {
				return false;
			}
		}
		return new File(dir, "weme_emotion_clear.png").isFile();
	}
}
