/*
 * Caches bitmaps in one static LruCache shared by every instance; both the capacity and the entry
 * sizes are counted in KB.
 */
package com.ixtato.message.notice;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，所有实例共用一个LruCache（最大内存的1/8，以KB计）
 */
public class MyLruCache {

	/**
	 * For a 64 MB heap limit: 67108864 / 1024 / 8 = 8192 KB of capacity.
	 */
	public static LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};

	public Bitmap getBitmapFromMemCache(String key) {
		return mLruCache.get(key);
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry is kept, so a second add under the same key is ignored.
		if (getBitmapFromMemCache(key) == null) {
			mLruCache.put(key, bitmap);
		}
	}
}
