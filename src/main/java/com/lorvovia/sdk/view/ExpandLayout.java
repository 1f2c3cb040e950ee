/*
 * A LinearLayout that shows a front section and, below it, a hidden section that slides open and
 * closed by animating its height. The constructor inflates both sections from layout ids given in
 * XML attributes and, after the first layout pass, records the collapsed height as initialHeight.
 * expand, collapse and toggle start an ExpandAnimation. On each frame it sets the hidden section's
 * height, and sets the parent's height to initialHeight plus that amount. Its start and end
 * callbacks drive the animating flag, the hidden section's visibility, the optional background
 * swap and the LayoutExpandListener. Through ResetableView, a touch-down outside the layout or a
 * reset request collapses it.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lorvovia.sdk.utils.AnimationListenerAdapter;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class ExpandLayout extends LinearLayout implements ResetableView {
	public static final String TAG = ExpandLayout.class.getSimpleName();
	private Drawable layoutBackground = null;
	private Drawable frontBackground = null;
	private Drawable hideBackground = null;
	/**
	 * Resource id of the drawable used while expanded; when it stays -1, changeBackground does
	 * nothing.
	 */
	private int expandBackground = -1;
	/**
	 * Flipped as soon as expand or collapse is called, not when the animation ends; toggle reads
	 * it to choose the direction.
	 */
	private boolean hidden = true;
	/**
	 * True from an animation's start callback to its end callback; expand and collapse do nothing
	 * while it is set.
	 */
	private boolean animating = false;
	/**
	 * Height of the whole layout after its first pass, with the hidden part GONE; the animation
	 * adds the hidden part's height to it.
	 */
	private int initialHeight = 0;
	private View front;
	private View hide;
	private LayoutExpandListener listener;

	public void setListener(LayoutExpandListener listener) {
		this.listener = listener;
	}

	public ExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				ResourceUtils.getResId(context, "layout", "weme_layout_expand_item"), this);

		TypedArray ta = context.getResources().obtainAttributes(
				attrs,
				context.getResources().getIntArray(
						ResourceUtils.getResId(context, "styleable", "ExpandLinearLayout")));
		// Index 0 of the styleable holds the front layout and index 1 the hidden layout; -1 means
		// the attribute was not given.
		int idFront = ta.getResourceId(0, -1);
		int idHide = ta.getResourceId(1, -1);
		expandBackground = Utils.getAttributeResourceId(
                context,
				ResourceUtils.getResId(context, "attr", "wemeExpandLayoutExpandBackground"));
		if (idFront == -1 || idHide == -1) {
			throw new IllegalArgumentException(
					"you should declare an id for frontLayout and hideLayout which reference to a layout file");
		}
		ViewStub frontStub = (ViewStub) findViewById(ResourceUtils.getResId(context, "id", "weme_expand_item_front"));
		ViewStub hideStub = (ViewStub) findViewById(ResourceUtils.getResId(context, "id", "weme_expand_item_hide"));
		frontStub.setLayoutResource(idFront);
		front = frontStub.inflate();
		hideStub.setLayoutResource(idHide);
		hide = hideStub.inflate();
		// The hidden part starts out GONE.
		hide.setVisibility(View.GONE);

		// Original backgrounds, kept so that collapsing can restore them after the expanded
		// drawable was applied.
		layoutBackground = getBackground();
		frontBackground = front.getBackground();
		hideBackground = hide.getBackground();

		ta.recycle();

		// Posting defers the read until after the first measure pass, when the measured height is
		// available.
		post(new Runnable() {
			@Override
			public void run() {
				initialHeight = getMeasuredHeight();
			}
		});
	}

	public ExpandLayout(Context context) {
		this(context, null);
	}

	public static interface LayoutExpandListener {
		public void beforeExpand();

		public void afterExpand();

		public void beforeCollapse();

		public void afterCollapse();
	}

	/**
	 * No-op implementation, so a caller can override only the callbacks it needs.
	 */
	public static class LayoutExpandListenerAdapter implements LayoutExpandListener {

		@Override
		public void beforeExpand() {

		}

		@Override
		public void afterExpand() {

		}

		@Override
		public void beforeCollapse() {

		}

		@Override
		public void afterCollapse() {

		}

	}

	public synchronized void toggle() {
		if (!hidden) {
			collapse();
		} else {
			expand();
		}
	}

	/**
	 * The target is the layout's current measured height, so the hidden part grows up to that many
	 * pixels.
	 */
	public synchronized void expand() {
		if (!animating) {
			hidden = false;
			ExpandAnimation anim = new ExpandAnimation(false, hide, this, getMeasuredHeight());
			startAnimation(anim);
		}
	}

	public synchronized void collapse() {
		if (!animating) {
			hidden = true;
			// Collapse animates from half the measured height down to 0; for example, a measured
			// height of 300 gives a target of 150.
			ExpandAnimation anim = new ExpandAnimation(true, hide, this, getMeasuredHeight() / 2);
			startAnimation(anim);
		}
	}

	/**
	 * Uses TranslateAnimation only for its timing; all offsets are 0, and the visible change comes
	 * from layout heights set on each frame.
	 */
	class ExpandAnimation extends TranslateAnimation {

		private boolean collapse;
		private int targetHeight;
		private View view;
		private View parent;
		
		public ExpandAnimation(boolean collapse, View view, View parent, int targetHeight) {
			super(0, 0, 0, 0);

			this.collapse = collapse;
			this.targetHeight = targetHeight;
			this.view = view;
			this.parent = parent;
			init();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			LayoutParams param = (LayoutParams) view.getLayoutParams();
			// Collapse runs the progress backwards, so heights shrink from targetHeight toward 0.
			interpolatedTime = collapse ? (1 - interpolatedTime) : interpolatedTime;
			// Example: targetHeight 400 at interpolatedTime 0.25 gives 100 when expanding and 300
			// when collapsing.
			int newHeight = (int) (targetHeight * interpolatedTime);
			param.height = newHeight;
			view.setLayoutParams(param);

			ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
			if (collapse) {
				LLog.i(TAG, "collapse # " + collapse + " parentHeight # " + parentParams.height
						+ " initialHeight # " + initialHeight);
				// While collapsing, the parent is not resized when its layout height is already at
				// or below initialHeight.
				if (parentParams.height <= initialHeight) {
					return;
				}
			}
			parentParams.height = initialHeight + newHeight;
			parent.setLayoutParams(parentParams);
			parent.requestLayout();
			super.applyTransformation(interpolatedTime, t);
		}

		private void init() {
			this.setDuration(getContext().getResources()
					.getInteger(ResourceUtils.getResId(getContext(), "integer", "weme_animation_duration")));
			// Keeps the final frame applied after the animation ends.
			this.setFillAfter(true);
			setAnimationListener(new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					animating = false;
					// The section is hidden only after a collapse; for an expand, the start
					// callback has already made it VISIBLE.
					if (collapse) {
						view.setVisibility(View.GONE);
					}
					changeBackground(collapse);
					if (listener != null) {
						if (collapse) {
							listener.afterCollapse();
						} else {
							listener.afterExpand();
						}
					}
				}

				@Override
				public void onAnimationStart(Animation animation) {
					super.onAnimationStart(animation);
					// Makes further expand and collapse calls no-ops until the end callback clears
					// the flag.
					animating = true;
					if (!collapse) {
						view.setVisibility(View.VISIBLE);
					}
					if (listener != null) {
						if (collapse) {
							listener.beforeCollapse();
						} else {
							listener.beforeExpand();
						}
					}
				}
			});
		}

		protected void changeBackground(boolean collapse) {
			LLog.i(TAG, "CHANGE BACKGROUND # " + expandBackground);
			// Expanding puts the same drawable on the layout and on both sections; collapsing
			// restores the three original backgrounds.
			if (expandBackground != -1) {
				if (collapse) {
					LLog.i(TAG, "CHANGE BACKGROUND # RESET BACKGROUND");
					setBackgroundDrawable(layoutBackground);
					if (front != null) {
						front.setBackgroundDrawable(frontBackground);
					}
					if (hide != null) {
						hide.setBackgroundDrawable(hideBackground);
					}
				} else {
					LLog.i(TAG, "CHANGE BACKGROUND # EXPAND");
					Drawable drawable = getContext().getResources().getDrawable(expandBackground);
					if (drawable != null) {
						setBackgroundDrawable(drawable);
						if (front != null) {
							front.setBackgroundDrawable(drawable);
						}
						if (hide != null) {
							hide.setBackgroundDrawable(drawable);
						}
					}
				}

			}
		}
	}

	@Override
	public void resetView(Activity activity) {
		// Collapses only when given an activity.
		if (activity != null) {
			collapse();
		}
		
	}

	@Override
	public boolean shouldResetWhenTouchOutside(Context context, MotionEvent event) {
		// Only a touch-down counts, so moves and releases outside the view do not reset it.
		return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event);
	}
	
	@Override
    public boolean isOutOfBounds(Context context, MotionEvent event) {
        // Event coordinates are relative to this view, so a negative value lies above it or to its
        // left.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        // The window touch slop widens the bounds. For example, with width 200 and slop 16, x 210
        // is inside and x 217 is outside.
        return x < -slop || y < -slop
                || x > (getWidth() + slop)
                || y > (getHeight() + slop);
    }

}
