/*
 * Its draw delegates to the inner drawable once that is assigned, and draws nothing while it is
 * null.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片下载前的占位图：下载完成后 drawable 被赋值，绘制时画出它
 */
public class URLDrawable extends BitmapDrawable {

	protected Drawable drawable;

	@SuppressWarnings("deprecation")
	public URLDrawable(Context context) {
		// Bounds are set once here and are not updated when drawable is assigned.
		setBounds(SystemInfoUtils.getDefaultImageBounds(context));
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
