/*
 * Makes sure each emotion PNG and the clear-key PNG exist in the app's files directory. Any
 * missing file is copied from the same name under assets/emotion/. downloadSuccess stops at the
 * first file that can neither be found nor copied.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小表情图片包：图片放在应用 files 目录，名为 <表情图名>.png；
 * 安装包 assets/emotion/ 里带的同名图（没有美术图时是占位图）在缺图时先拷过去。
 */
public class SmallEmotionUtils {

	/**
	 * 表情图和删除键图都已在 files 目录里时返回 true（缺的先从 assets/emotion/ 拷）。
	 */
	public static boolean downloadSuccess(Context context) {
		File dir = context.getFilesDir();
		for (String name : SmallEmotionDefine.samllResId) {
			if (!copyFromAssets(context, new File(dir, name + ".png"))) {
				return false;
			}
		}
		return copyFromAssets(context, new File(dir, "weme_emotion_clear.png"));
	}

	/** file 已在，或从 assets/emotion/ 拷成功时返回 true。 */
	private static boolean copyFromAssets(Context context, File file) {
		// An existing file is kept as it is, even if its content differs from the asset.
		if (file.isFile()) {
			return true;
		}
		try {
			InputStream in = context.getAssets().open("emotion/" + file.getName());
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			// Removes a partly written file so the next isFile check does not count it as present.
			file.delete();
			return false;
		}
	}
}
