/*
 * Supplies images for img tags when Html builds styled text. getDrawable returns an empty
 * URLDrawable at once and starts an AsyncTask for the source. In the background the task serves a
 * cached bitmap, or downloads the bytes over HTTP GET, decodes them, scales them to the fixed
 * default bounds and caches the scaled result. On the main thread it then puts the drawable into
 * the placeholder and asks the TextView for a new layout.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * html中的img标签处理类
 */
public class URLImageGetter implements Html.ImageGetter {
	Context context;
	TextView textView;

	int maxMemory = (int) Runtime.getRuntime().maxMemory();

	int mCacheSize = maxMemory / 1024;

	MyLruCache lruCache;

	public URLImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
		lruCache = new MyLruCache();

	}

	@Override
	public Drawable getDrawable(String url) {
		// A new task starts on every call, so a source repeated in the same text is looked up or
		// fetched once per occurrence.
		URLDrawable urlDrawable = new URLDrawable(context);
		ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(urlDrawable);
		getterTask.execute(url);
		return urlDrawable;
	}

	/**
	 * 图片下载显示线程
	 */
	public class ImageGetterAsyncTask extends
			AsyncTask<String, Integer, Drawable> {
		URLDrawable urlDrawable;

		public ImageGetterAsyncTask(URLDrawable urlDrawable) {
			this.urlDrawable = urlDrawable;

		}

		@Override
		protected void onPostExecute(Drawable result) {
			// A null result, from a failed download, an undecodable body or an empty cache lookup,
			// leaves the placeholder as it is and triggers no relayout.
			if (result != null) {
				urlDrawable.drawable = result;
				URLImageGetter.this.textView.requestLayout();
			}
		}

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[0];
			return fetchDrawable(source);
		}

		/**
		 * 添加位图到内存缓存
		 */
		public synchronized void addBitmapToMemoryCache(String key,
				Bitmap bitmap) {

			if (key != null && bitmap != null) {

				MyLruCache.mLruCache.put(key, bitmap);
			}
		}

		/**
		 * 从缓存中取出图片信息
		 */
		public synchronized Bitmap getBitmapFromMemCache(String key) {

			return MyLruCache.mLruCache.get(key);
		}

		public Drawable fetchDrawable(String urlString) {
			// Bounds are (0,0,30,30), so right and bottom act as width and height: a 300x200 image
			// is scaled to 30x30 without keeping its aspect ratio.
			Rect rect = SystemInfoUtils.getDefaultImageBounds(context);
			if (lruCache.getBitmapFromMemCache(urlString) == null) { // 缓存中没有
				try {
					InputStream is = fetch(urlString);
					try {
						Log.e("加入缓存", urlString + "加入缓存");
						Bitmap original = BitmapFactory.decodeStream(is);
						// decodeStream gives null for bytes that are not an image; nothing is
						// cached then, so the next request for that URL downloads again.
						if (original != null) {
							Bitmap bm = Bitmap.createScaledBitmap(original,
									rect.right, rect.bottom, true);
							BitmapDrawable drawable = new BitmapDrawable(bm);
							drawable.setBounds(rect);
							lruCache.addBitmapToMemoryCache(urlString, bm);
							return drawable;
						} else {
							return null;
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// On a hit the bitmap is read again and wrapped in a new drawable with the same
				// default bounds, so no rescaling is needed.
				if (urlString != null
						&& getBitmapFromMemCache(urlString) != null) {

					Log.e("从缓存中取照片", "从缓存中取照片");
					Bitmap bm = lruCache.getBitmapFromMemCache(urlString);
					BitmapDrawable drawable = new BitmapDrawable(bm);
					drawable.setBounds(rect);
					return drawable;

				}
			}

			return null;
		}

		private InputStream fetch(String urlString)
				throws ClientProtocolException, IOException {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlString);
			try {
				HttpResponse response = httpClient.execute(httpGet);

				// Read whole, so that the stream and the client's connection are released here.
				return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
			} finally {
				// Runs whether execute succeeds or throws. The body has already been copied into
				// memory, so the returned stream stays readable after shutdown.
				httpClient.getConnectionManager().shutdown();
			}
		}

	}

}
