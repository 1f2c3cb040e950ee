/*
 * Shows a two-page swipeable view with a contacts page and a ranking page, plus two tab buttons
 * that track the current page and an image button that opens the friend-adding screen.
 * onCreateView inflates the layout and looks up views by resource name through ResourceUtils.
 * onActivityCreated then calls InitViewPager, which uses getView() and the button fields, so it
 * depends on onCreateView having run first. Swiping or tapping a tab highlights the active tab
 * with the "beijing1" drawable and clears the other tab's background to color 0.
 */
package com.lorvovia.sdk.home.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lorvovia.sdk.change.ativity.AutoAddFriendActivity;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.BaseMenuFragment;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;

public class FriendFrgment extends BaseMenuFragment {

	private ViewPager mViewPager ;
	private ArrayList<Fragment> fragmentList ;
	private Button btn_myfriends ;
	private Button btn_rank ;
	private FrameLayout flout ;
	private ImageButton ibtn_addfrd ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater viewInflater = LayoutInflater.from(getActivity());
		// Layout and view ids are resolved by name at runtime instead of through R constants. The
		// null parent means the root's layout params are not resolved against container.
		View v = viewInflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "friends_fragment"), null );
		mViewPager = (ViewPager) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "mViewPager") ) ;
		btn_myfriends = (Button) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_myfriends")) ;
		btn_rank = (Button) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "btn_rank" )) ;
		ibtn_addfrd = (ImageButton) v.findViewById(ResourceUtils.getResId(getActivity(), "id", "ibtn_add_friend" )) ;
		return v ;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitViewPager() ;
	}
	public void InitViewPager(){
		mViewPager = (ViewPager) getView().findViewById(ResourceUtils.getResId(getActivity(),"id", "mViewPager")) ;
		// List position is page order: 0 is contacts and 1 is ranking. The Listener indexes and
		// the onPageSelected branches rely on that order.
		fragmentList = new ArrayList<Fragment>() ;
		Fragment myfrdsFragment = new ContactFragment() ;
		Fragment rankFragment = new FriendsRankFragment2() ;
		fragmentList.add(myfrdsFragment) ;
		fragmentList.add(rankFragment) ;
		// getChildFragmentManager nests the pages under this fragment rather than the activity.
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager() , fragmentList)) ;
		mViewPager.setCurrentItem(0) ;
		
		// The page change listener is attached only below, so the page shown first gets its
		// onSelected call here. The cast requires each page to be a BaseMenuFragment.
		if (mViewPager.getCurrentItem() == 0) {
			((BaseMenuFragment) fragmentList.get(mViewPager.getCurrentItem())).onSelected() ;
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int index) {
				System.out.println("................index = " + index);
				// Only page 0 gets onSelected on selection; for page 1 only the tab backgrounds
				// change.
				if (index == 0) {
					((BaseMenuFragment) fragmentList.get(index)).onSelected();
					btn_myfriends.setBackgroundResource(
										ResourceUtils.getResId(getActivity(), "drawable", "beijing1"));
					btn_rank.setBackgroundColor(0);
				} else{
					btn_myfriends.setBackgroundColor(0);
					btn_rank.setBackgroundResource(
							ResourceUtils.getResId(getActivity(), "drawable", "beijing1"));
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		// Each Listener carries the page index it switches to, matching the fragmentList order.
		btn_myfriends.setOnClickListener(new Listener(0));
		btn_rank.setOnClickListener(new Listener(1));
		ibtn_addfrd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AutoAddFriendActivity.class);
				WindowHelper.enterNextActivity(getActivity(), i);
			}
		});
	}
	public class Listener implements View.OnClickListener {
		private int index = 0;
		public Listener(int i) {
			index = i;
		}
		public void onClick(View v) {
			// When the page actually changes, setCurrentItem also fires onPageSelected, which sets
			// the same backgrounds. This block also covers a tap on the tab already shown, which
			// raises no page event. Any index other than 0 or 1 moves the pager but leaves the
			// backgrounds as they are.
			mViewPager.setCurrentItem(index);
			if (index == 0) {
				
				btn_myfriends.setBackgroundResource(
					ResourceUtils.getResId(getActivity(), "drawable", "beijing1"));
				btn_rank.setBackgroundColor(0);
			}
			if (index == 1) {
				btn_myfriends.setBackgroundColor(0);
				btn_rank.setBackgroundResource(
							ResourceUtils.getResId(getActivity(), "drawable", "beijing1"));
			}

		}
	}
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
		

			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance from the shared list. The adapter calls this only when
			// that position's fragment is not already attached.
			return list.get(position);
		}
	}

}
