/*
 * Opens HomeNewActivity after a login and checks which fragments its pager adapter holds under the
 * host's tab settings, and that the bottom bar's buttons move the pager. With the defaults the
 * pager holds the lobby and group tabs. setFragmentEnable with four flags either adds the friends
 * and profile pages or removes every page and hides the bar's buttons.
 */
package com.lorvovia.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.change.AutoUserInfoFragment;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.contact.FriendFrgment;

import org.junit.Test;

/** openAutoSdk after the game's login opens HomeNewActivity with the tabs the host enabled. */
public class HomeNewActivityTest extends SdkScreenTestBase {

	@Test
	public void opensLobbyAndGroupAndTheBarSwitches() throws Exception {
		login("Opener");
		HomeNewActivity home = openHome(new LobbyTestBase.Game());
		ViewPager pager = pager(home);
		// Without a call to setFragmentEnable, exactly two pages are built.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(tab(pager, 0) instanceof lorvovia_LobbyFragment);
		assertTrue(tab(pager, 1) instanceof GroupFragment);
		assertEquals(0, pager.getCurrentItem());
		view(home, "auto_tab_menu_btn_notice").performClick();
		assertEquals(1, pager.getCurrentItem());
		view(home, "auto_tab_menu_btn_lobby").performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void friendsAndProfileWhenTheHostEnablesThem() throws Exception {
		login("Opener");
		// With all four flags on there are four pages, with friends at position 2 and profile at
		// position 3.
		UserHelper.setFragmentEnable(app(), 1, 1, 1, 1);
		ViewPager pager = pager(openHome(new LobbyTestBase.Game()));
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(tab(pager, 2) instanceof FriendFrgment);
		assertTrue(tab(pager, 3) instanceof AutoUserInfoFragment);
	}

	@Test
	public void noTabWhenTheHostEnablesNone() throws Exception {
		login("Opener");
		UserHelper.setFragmentEnable(app(), 0, 0, 0, 0);
		HomeNewActivity home = openHome(new LobbyTestBase.Game());
		assertEquals(0, pager(home).getAdapter().getCount());
		// With no page at all, the bar's buttons are hidden.
		assertEquals(View.GONE, view(home, "auto_tab_menu_btn_lobby").getVisibility());
		assertEquals(View.GONE, view(home, "auto_tab_menu_btn_notice").getVisibility());
	}

	private static Object tab(ViewPager pager, int position) {
		return ((HomeViewPagerAdapter) pager.getAdapter()).getItem(position);
	}
}
