/*
 * Draws an image with a rounded-rectangle outline whose colour marks a selected or normal state.
 * init reads both colours from theme attributes and sets up a 3 dp stroke paint with SRC_IN
 * compositing on a software layer. onDraw lets ImageView draw the image first, then strokes the
 * outline over it. setOnSelectedStatus picks the colour.
 */
package com.lorvovia.sdk.change.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

@SuppressLint("NewApi")
public class SelectAvatarView extends ImageView {
	
	private int selectedColor = 0;
	private int normalColor = 0;
	private int color = 0;
	private float stroke_width = 0;
	private int width = 0;
	private int height = 0; 
	private int radius = 0;
	/**
	 * SRC_IN keeps the stroke only where the image has already drawn pixels, so the outline
	 * follows the image's opaque area.
	 */
	private PorterDuffXfermode xfermode = null;
	private Paint mPaint = null;
	private String onSelected = "0"; // 默认未选中： "0"
	private Context mContext;

	public SelectAvatarView(Context context) {
		super(context);
		color = normalColor;
		this.mContext = context;
		init(context);
	}

	public SelectAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	// 初始化
	private void init(Context context) {
		selectedColor = getResources().getColor(Utils.getAttributeResourceId(context,ResourceUtils.getResId(mContext, "attr", "wemeOnlineStatusPlayingGame")));
		normalColor = getResources().getColor(Utils.getAttributeResourceId(context,ResourceUtils.getResId(mContext, "attr", "wemeOnlineStatusOffline")));
		color = normalColor;
		stroke_width = PhoneHelper.screenDpToPx(context, 3);
		try {
			// The software layer is requested only above API level 10, where setLayerType exists.
			if (Build.VERSION.SDK_INT > 10) {
				setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		mPaint = new Paint();
		mPaint.setStrokeWidth(stroke_width);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}

	
	 @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBorder(canvas);
	}
	
	private void drawBorder(Canvas canvas) {
		canvas.save();
		drawOnlineStatusCircle(canvas);
		canvas.restore();
	}
	
	/*
	 * 在线状态的颜色圆圈
	 * */
	private void drawOnlineStatusCircle(Canvas canvas) {
		// The size and a 3 dp corner radius are read only while either cached value is zero,
		// usually on the first draw after layout; later size changes keep these values.
		if (width == 0 || height == 0) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			radius = PhoneHelper.screenDpToPx(mContext, 3);
		}
		mPaint.setColor(color);
		mPaint.setXfermode(xfermode);
		// The stroke is centred on the view's edge, so about half of its 3 dp width falls outside
		// the view's bounds.
		RectF rectf = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectf, radius, radius, mPaint);
		mPaint.setXfermode(null);
	}

	private void drawWhiteCircle(Canvas canvas) {
		if (width == 0 || height == 0) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			radius = PhoneHelper.screenDpToPx(mContext, 3);
		}
		mPaint.setColor(normalColor);
		mPaint.setXfermode(xfermode);
		RectF rectf = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectf, radius, radius, mPaint);
		mPaint.setXfermode(null);
	}

	
	// 1: 选中颜色， 0: 普通颜色
	public void setOnSelectedStatus(String onSelectedStatus) {
		// A null status, as judged by CharHelper.isNull, sets the normal colour without storing
		// the status or redrawing.
		if(!CharHelper.isNull(onSelectedStatus)){
			   if("1".equals(onSelectedStatus)){
				color = selectedColor;
			}else if("0".equals(onSelectedStatus)){
				color = normalColor;
			}else {
				color = normalColor;
			}
			// Any status other than "1" uses the normal colour, but only a change of the string
			// triggers a redraw: "0" to "2" redraws, "0" to "0" does not.
			if(!onSelectedStatus.equals(this.onSelected)){
				this.onSelected = onSelectedStatus;
				postInvalidate();
			}
		}else{
			color = normalColor;
		}
	}
}
