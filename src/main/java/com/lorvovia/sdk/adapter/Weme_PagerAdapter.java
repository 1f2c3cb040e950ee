/*
 * Pager adapter whose pages are ready-made views held in a list. Each page is attached to the
 * pager when shown and detached when dropped, and the page object is the view itself.
 */
package com.lorvovia.sdk.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页是一个现成的 View（表情区的一页网格）。
 */
public class Weme_PagerAdapter extends PagerAdapter {

	private List<View> mViews;

	public Weme_PagerAdapter(Activity activity, List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so identity is enough to match them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// ViewGroup.addView throws if the view already has a parent, so it must be detached before
		// the pager shows it again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
