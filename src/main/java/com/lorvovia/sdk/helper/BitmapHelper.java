/*
 * Reads image bounds, loads a file scaled to a target width with an optional rotation, and writes
 * bitmaps to a path as PNG or JPEG. loadAndAdjustSizeByFileName first reads the bounds through
 * getBitmapSize to choose a power-of-two sample size. It then applies the exact scale and the
 * rotation in one createBitmap call.
 */
package com.lorvovia.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片的读取、缩放、旋转和保存。
 */
public class BitmapHelper {

	/**
	 * 不解码像素，只读图片的宽高：[0] 宽，[1] 高；读不出时都为 0。
	 */
	public static ArrayList<Integer> getBitmapSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		ArrayList<Integer> size = new ArrayList<Integer>();
		// A failed decode leaves outWidth and outHeight at -1, which Math.max turns into 0.
		size.add(Math.max(options.outWidth, 0));
		size.add(Math.max(options.outHeight, 0));
		return size;
	}

	/**
	 * 读图并缩放到宽为 targetSize（保持宽高比），再旋转 degrees 度；读不出时返回 null。
	 */
	public static Bitmap loadAndAdjustSizeByFileName(String path, int targetSize, int degrees) {
		ArrayList<Integer> size = getBitmapSize(path);
		int width = size.get(0);
		if (width <= 0 || targetSize <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先按 2 的幂缩小解码，省内存
		int sample = 1;
		// The sample doubles only while the decoded width stays at least targetSize, so the decode
		// is never narrower than the target. For example, width 1000 and target 200 give sample 4,
		// which decodes 250 pixels wide.
		while (width / (sample * 2) >= targetSize) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		Bitmap src = BitmapFactory.decodeFile(path, options);
		if (src == null) {
			return null;
		}
		// The scale is taken from the decoded width, for example 200 / 250 = 0.8, so the output is
		// exactly targetSize wide before rotation.
		float scale = (float) targetSize / src.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		if (degrees % 360 != 0) {
			matrix.postRotate(degrees);
		}
		Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		// createBitmap may return the source itself when nothing changes, and recycling it then
		// would destroy the result.
		if (result != src) {
			src.recycle();
		}
		return result;
	}

	public static boolean saveBitmapToDiskFile(Bitmap bitmap, String path) {
		return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
	}

	public static boolean saveBitmapToDiskFileByJpeg(Bitmap bitmap, String path, int quality) {
		return save(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
	}

	public static void free(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(format, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
