/*
 * Slides a footer view down as the list scrolls toward later rows, and back up as it scrolls
 * toward earlier ones. The offset is tracked and kept between 0 and the maximum translation.
 * onScroll estimates each pixel step from the first visible row. When idle snapping is on,
 * onScrollStateChanged animates the footer fully in or fully out.
 */
package com.lorvovia.sdk.quickreturn;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表向下滚动时把底部栏移出（最多 footerTranslation 像素），向上滚动时移回。
 */
public class WemeQuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

	private final View mFooter;
	private final int mMaxFooterTranslation;

	private int mFooterDiffTotal = 0;
	private boolean mCanSlideInIdleScrollState = false;

	private int mPrevFirstVisibleItem = -1;
	private int mPrevTop = 0;

	public WemeQuickReturnListViewOnScrollListener(WemeQuickReturnType type, View header, int headerTranslation,
			View footer, int footerTranslation) {
		mFooter = footer;
		mMaxFooterTranslation = footerTranslation;
	}

	public void setCanSlideInIdleScrollState(boolean canSlideInIdleScrollState) {
		mCanSlideInIdleScrollState = canSlideInIdleScrollState;
	}

	/**
	 * 底部栏当前移出的距离（像素），0 为完全显示。
	 */
	public void setmFooterDiffTotal(int footerDiffTotal) {
		// Setting the offset does not move the footer; the new value is applied on the next scroll
		// or idle snap.
		mFooterDiffTotal = footerDiffTotal;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时按已移出的距离过半与否，整个收起或整个露出
		if (scrollState == SCROLL_STATE_IDLE && mCanSlideInIdleScrollState && mFooter != null) {
			// With a maximum of 100, an offset of 51 snaps to 100, while exactly 50 snaps to 0.
			mFooterDiffTotal = mFooterDiffTotal > mMaxFooterTranslation / 2 ? mMaxFooterTranslation : 0;
			mFooter.animate().translationY(mFooterDiffTotal).setDuration(100).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.getChildCount() == 0 || mFooter == null) {
			return;
		}
		View first = view.getChildAt(0);
		int top = first.getTop();
		int diff = 0;
		// The first callback only records the position, because there is no earlier one to compare
		// against.
		if (mPrevFirstVisibleItem >= 0) {
			if (firstVisibleItem == mPrevFirstVisibleItem) {
				diff = mPrevTop - top;
			} else if (firstVisibleItem > mPrevFirstVisibleItem) {
				// When the first visible row changes, the whole row height is taken as the step.
				// This is an estimate that can differ from the real scroll distance.
				diff = first.getHeight();
			} else {
				diff = -first.getHeight();
			}
		}
		mPrevFirstVisibleItem = firstVisibleItem;
		mPrevTop = top;

		// The clamp keeps the footer from rising above its place or sliding past the maximum.
		mFooterDiffTotal = Math.max(0, Math.min(mMaxFooterTranslation, mFooterDiffTotal + diff));
		mFooter.setTranslationY(mFooterDiffTotal);
	}
}
