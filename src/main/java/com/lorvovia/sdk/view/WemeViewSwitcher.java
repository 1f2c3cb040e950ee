/*
 * ViewSwitcher that picks its slide animations by direction before each switch: going forward, the
 * new view enters from the right and the old one leaves to the left, and going back does the
 * reverse. As a ResetableView it treats an ACTION_DOWN outside its bounds, widened by the touch
 * slop, as a reason to reset. resetView then steps back toward the first child and hides the soft
 * keyboard.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ViewSwitcher;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class WemeViewSwitcher extends ViewSwitcher implements ResetableView {
	private Context mContext;

	public WemeViewSwitcher(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public WemeViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	public void showNext() {
		setInAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_in_right"));
		setOutAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_out_left"));
		super.showNext();
	}

	@Override
	public void showPrevious() {
		setInAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_in_left"));
		setOutAnimation(getContext(), ResourceUtils.getResId(mContext, "anim", "weme_slide_out_right"));
		super.showPrevious();
	}

	@Override
	public boolean shouldResetWhenTouchOutside(Context context, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event);
	}

	@Override
	public boolean isOutOfBounds(Context context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		// Bounds are the view's own size widened by the window touch slop. With a slop of 16 and a
		// width of 300, x = -20 or x = 317 counts as outside, while x = 310 does not.
		return (x < -slop) || (y < -slop) || (x > (getWidth() + slop)) || (y > (getHeight() + slop));
	}

	long duration;
	@Override
	public void resetView(Activity activity) {
		if (activity != null && getCurrentView() != getChildAt(0)) {
			showPrevious();
			PhoneHelper.inputMethodHide(activity);
		}
	}
}
