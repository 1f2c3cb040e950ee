/*
 * Extends the image loader's no-op listener and acts only on completion, resizing the target
 * view's height when scaling is on.
 */
package com.lorvovia.sdk.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 聊天图片加载完成后，needScale 时按图片的宽高比调整图片控件的高度（宽度不变）。
 */
public class ChatHolderImageLoadingListener extends SimpleImageLoadingListener {

	private boolean needScale = false;

	public void setNeedScale(boolean needScale) {
		this.needScale = needScale;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (!needScale || view == null || loadedImage == null || loadedImage.getWidth() <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		// A fixed layout width takes priority. Otherwise the laid-out width is used, and a view
		// not yet laid out (width 0) is left unchanged.
		int width = lp.width > 0 ? lp.width : view.getWidth();
		if (width > 0) {
			// Uses integer math: width 300 with a 400 × 600 image gives 300 × 600 / 400 = 450.
			lp.height = width * loadedImage.getHeight() / loadedImage.getWidth();
			view.setLayoutParams(lp);
		}
	}
}
