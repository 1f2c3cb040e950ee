/*
 * Keeps the input area of a full-screen activity visible above the soft keyboard by watching
 * layout passes of the activity's content view and scrolling views by the keyboard height.
 * assistActivity creates an instance only for windows that have the full-screen flag. Its
 * constructor hooks a global layout listener that, on each pass, measures the visible window
 * frame, decides whether the keyboard is up, scrolls upView and reports the state to the optional
 * listener. mShowHeight keeps the last visible height, so the scroll work runs only when that
 * height changes.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorvovia.sdk.utils.LLog;

import java.lang.reflect.Field;

/**
 * 解决因软件盘弹起后，输入框被软件盘挡住的情况。 并在软件盘弹起的时候，将界面推到软件盘的上方。
 */
public class AndroidFullScreenKeyboardBug {
	private View mContentView;
	private ViewTreeObserver.OnGlobalLayoutListener contentGlobalLayoutListener;
	/**
	 * Visible height from the last handled layout pass; it starts at 0, so the first pass always
	 * counts as a change.
	 */
	private int mShowHeight;
	private View mStopView;
	/**
	 * Layout bounds of mStopView once it has been laid out; while null, the scroll code leaves
	 * mStopView alone.
	 */
	private Rect mStopViewRect;
	private boolean isShowKeyborad;

	/**
	 * View scrolled up by the keyboard height on the path set up by assistActivity.
	 */
	private View upView;

	public boolean isShowKeyborad() {
		return isShowKeyborad;
	}

	private ListView mCenterView;
	/**
	 * Layout bounds of mCenterView captured on its first pre-draw; while null, the list is not
	 * scrolled.
	 */
	private Rect mCenterRect;
	private OnSoftKeyboardShowListener keyboardListener;

	public interface OnSoftKeyboardShowListener {
		public void onSoftKeyboardShow(boolean isShowing);
	}

	/**
	 * 设置软件盘弹出的监听。
	 * 
	 * @param keyboardListener
	 */
	public void setKeyboardListener(OnSoftKeyboardShowListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/**
	 * Copies the view's position inside its parent, not its position on screen.
	 */
	private Rect getRectByView(View view) {
		Rect rect = new Rect();
		rect.top = view.getTop();
		rect.bottom = view.getBottom();
		rect.left = view.getLeft();
		rect.right = view.getRight();
		return rect;
	}

	/**
	 * Because & binds tighter than |, newFlag is flag with FLAG_FULLSCREEN forced on. The test
	 * therefore passes only when the window already has that flag; otherwise null is returned and
	 * callers must check for it.
	 */
	public static AndroidFullScreenKeyboardBug assistActivity(Activity activity, View upView) {

		int flag = activity.getWindow().getAttributes().flags;
		int newFlag = flag & ~WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (flag == newFlag) {
			return new AndroidFullScreenKeyboardBug(activity, upView);
		}
		return null;
	}

	private AndroidFullScreenKeyboardBug(Activity activity, View upView) {
		this.upView = upView;
		// The first child of the android.R.id.content frame is the activity's own root layout;
		// without one, getChildAt returns null and the next line fails.
		mContentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContentByUp(false);
			}
		};
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(contentGlobalLayoutListener);
	}

	private AndroidFullScreenKeyboardBug(Activity activity, View stopView, ListView centerView) {
		mStopView = stopView;

		if (mStopView != null) {
			// A height of 0 means the view has not been laid out yet, so its bounds are captured
			// on the first pre-draw pass instead.
			if (mStopView.getHeight() == 0) {
				mStopView.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {

							boolean isDraw = false;

							@Override
							public boolean onPreDraw() {
								// Captures the bounds once; returning true lets the draw go ahead,
								// and the listener stays registered but does nothing afterwards.
								if (!isDraw) {
									isDraw = true;
									mStopViewRect = getRectByView(mStopView);
								}
								return isDraw;
							}
						});
			} else {
				mStopViewRect = getRectByView(mStopView);
			}

		}
		mCenterView = centerView;
		if (mCenterView != null) {
			mCenterView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						boolean isDraw = false;

						@Override
						public boolean onPreDraw() {

							if (!isDraw) {
								isDraw = true;
								mCenterRect = getRectByView(mCenterView);
							}
							return isDraw;
						}
					});
		}
		mContentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

		contentGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent(false);
			}
		};
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(contentGlobalLayoutListener);
	}

	/**
	 * Passing captureShot as true forces the work even when the visible height has not changed.
	 */
	public void possiblyResizeChildOfContent(boolean captureShot) {
		int showHeight = computeUsableHeight();
		LLog.w("showHeight", "showHeight:" + showHeight);
		if (showHeight != mShowHeight || captureShot) {
			int height = mContentView.getBottom() - mContentView.getTop();
			int keyboardHeight = height - showHeight;
			LLog.i("size", "height:" + height + ", keyboradHeight:" + keyboardHeight
					+ ", showHeight:" + showHeight);
			// Treats the keyboard as shown when it covers more than a quarter of the content.
			// Example: height 1920 with a visible frame of 1100 gives keyboardHeight 820, which is
			// above 480, so the content scrolls up by 820.
			if (keyboardHeight > (height / 4)) {
				isShowKeyborad = true;
				mContentView.scrollTo(0, keyboardHeight);
				if (mStopView != null && mStopViewRect != null) {
					mStopView.scrollTo(mStopViewRect.left, mStopViewRect.top - keyboardHeight);
				}

				if (mCenterView != null && mCenterRect != null
						&& mCenterView.getChildCount() > 0) {

					Log.i("size", "centerSize:" + mCenterView.getChildCount());

					View lastView = mCenterView.getChildAt(mCenterView.getChildCount() - 1);
					int centerBtm = lastView.getBottom();

					// centerMove is the empty space between the bottom of the list's last visible
					// child and the list's own bottom edge.
					int centerMove = mCenterRect.bottom - centerBtm;

					if (centerMove > 0) {
						// When that empty space is at least the gap below the list plus the
						// keyboard height, the list scrolls by that combined amount; otherwise it
						// scrolls by the empty space alone.
						if (centerMove >= (mContentView.getBottom() - mCenterRect.bottom)
								+ keyboardHeight) {
							mCenterView.scrollTo(
									0,
									mCenterRect.top
											- keyboardHeight
											- (mContentView.getBottom() - mCenterRect.bottom));
						} else {
							mCenterView.scrollTo(0, mCenterRect.top - centerMove);
						}
					}

				}

			} else {
				isShowKeyborad = false;
				// Keeps the horizontal scroll and resets only the vertical one.
				mContentView.scrollTo(mContentView.getScrollX(), 0);
				if (mStopView != null && mStopViewRect != null) {
					mStopView.scrollTo(0, 0);
				}

				if (mCenterView != null && mCenterRect != null
						&& mCenterView.getChildCount() > 0) {
					mCenterView.scrollTo(0, 0);
				}
			}
			// 重置showHeight
			mShowHeight = showHeight;
		}
	}

	/**
	 * Unlike possiblyResizeChildOfContent, this notifies the listener after every layout pass,
	 * even when nothing changed.
	 */
	private void possiblyResizeChildOfContentByUp(boolean captureShot) {
		int showHeight = computeUsableHeight();
		if (showHeight != mShowHeight || captureShot) {
			int height = mContentView.getBottom() - mContentView.getTop();
			int keyboardHeight = height - showHeight;

			if (keyboardHeight > (height / 4)) {
				isShowKeyborad = true;
				upView.scrollTo(0, keyboardHeight);

			} else {
				upView.scrollTo(0, 0);
				isShowKeyborad = false;
			}
			// 重置showHeight
			mShowHeight = showHeight;
		}
		if (null != keyboardListener) {
			keyboardListener.onSoftKeyboardShow(isShowKeyborad);
		}
	}

	public void addOnPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {

		// mContentView is set in both constructors, so this check passes once an instance exists.
		if (mContentView != null) {
			mContentView.getViewTreeObserver().addOnPreDrawListener(listener);
			if (mStopView != null) {
				mStopView.getViewTreeObserver().addOnPreDrawListener(listener);
			}
		}
	}

	/**
	 * Height of the window area left visible by system bars and the keyboard, read through the
	 * content view's window.
	 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		mContentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	/**
	 * Reads the status bar height by reflecting on the internal dimension class; any exception is
	 * printed and yields 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int dimenId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}
}
