/*
 * Serves a fixed list of fragments to a ViewPager by page index.
 */
package com.lorvovia.sdk.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各个 Tab 的 Fragment，顺序即页码。
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is held by reference. FragmentPagerAdapter keeps fragments it has already
		// created, so changing the list later does not replace a page that has been shown.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
