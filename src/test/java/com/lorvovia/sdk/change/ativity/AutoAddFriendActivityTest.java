package com.lorvovia.sdk.change.ativity;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.fragment.RecommendFragment_1;
import com.lorvovia.sdk.change.fragment.SearchFragment;
import com.lorvovia.sdk.fragment.RecommendFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.view.WemeClearableEditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Adding friends: recommended players (mid 135), a search by user code, the one-click add (mid 140). */
public class AutoAddFriendActivityTest extends SdkScreenTestBase {

	/**
	 * Returns the list of the first fragment of the given type; with a null listId, the list is
	 * taken to be the first child of the fragment's root view.
	 */
	static ListView page(AutoAddFriendActivity activity, Class<?> type, String listId) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// the support library wraps a fragment's view in a frame
				return (ListView) (listId == null ? ((ViewGroup) f.getView()).getChildAt(0) : view(f.getView(), listId));
			}
		}
		// Fails the test outright when the activity holds no fragment of that type.
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void recommendsOtherPlayersAndAddsThemInOneClick() throws Exception {
		login("Ada");
		// Ben wrote in the lobby chat: the lobby caches a line's sender as a plain BeanUserInfoOneItem
		BeanUserInfoOneItem sender = new BeanUserInfoOneItem();
		// player() returns the new user's id, and the cache entry carries it as a string.
		sender.set_userid(String.valueOf(player("mac-ben", "Ben")));
		sender.set_nickname("Ben");
		CacheUserInfoListHelper.getInstance().updateUserInfo(app(), sender, true);
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		ListView recommend = page(activity, RecommendFragment_1.class, null);
		// Polls until the recommend page, loaded from the server and the cache, shows Ben.
		int at = waitForRow(recommend, "weme_user_nickname_tex", "Ben");
		// The checkbox belongs to a row view built just for this lookup; its listener is what lets
		// the test change the selection the add button depends on.
		final CheckBox pick = (CheckBox) view(recommend.getAdapter().getView(at, null, recommend), "id_item_selected_iv");
		assertEquals(View.VISIBLE, pick.getVisibility());
		View add = view(activity, "id_addfriend_btn");
		// Checking and then unchecking leaves no pick, so the button must be disabled; checking
		// again must enable it.
		pick.setChecked(true);
		pick.setChecked(false);
		assertFalse(add.isEnabled());
		pick.setChecked(true);
		assertTrue(add.isEnabled());
		// After the add request, the reloaded row for Ben is polled until its checkbox is no
		// longer visible.
		add.performClick();
		// the page reloads: Ben is asked now, so he can't be picked again
		final ListView list = recommend;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				int row = rowOf(list, "weme_user_nickname_tex", "Ben");
				return view(list.getAdapter().getView(row, null, list), "id_item_selected_iv").getVisibility() != View.VISIBLE;
			}
		});
	}

	@Test
	public void aPickStaysWhenItsRowShowsAnotherPlayer() throws Exception {
		login("Ada");
		player("mac-dot", "Dot");
		player("mac-eli", "Eli");
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		ListView recommend = page(activity, RecommendFragment_1.class, null);
		int dot = waitForRow(recommend, "weme_user_nickname_tex", "Dot");
		// This row view is reused below as the convertView for Eli's position, as a scrolling
		// ListView recycles rows.
		View row = recommend.getAdapter().getView(dot, null, recommend);
		((CheckBox) view(row, "id_item_selected_iv")).setChecked(true);
		// the row scrolls over to Eli
		recommend.getAdapter().getView(rowOf(recommend, "weme_user_nickname_tex", "Eli"), row, recommend);
		// The pick was made on Dot, and it must survive the row being rebound to Eli, so the add
		// button stays enabled.
		assertTrue(view(activity, "id_addfriend_btn").isEnabled());
	}

	@Test
	public void searchFindsAPlayerByCode() throws Exception {
		login("Ada");
		int cy = player("mac-cy", "Cy");
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		EditText input = ((WemeClearableEditText) view(screen, "id_comm_search_edt")).getInput();
		// The searchable code is 10000 plus the user id; for example, id 7 is searched as "10007".
		input.setText(String.valueOf(10000 + cy));
		view(screen, "id_comm_sure_search_btn").performClick();
		ListView results = page(activity, SearchFragment.class, "id_search_result_listview");
		waitForRow(results, "weme_user_nickname_tex", "Cy");
	}

	@Test
	public void theOtherRecommendPageShowsPlayersAndRefreshesAgain() throws Exception {
		login("Ada");
		player("mac-dee", "Dee");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecommendFragment page = RecommendFragment.newInstance(1);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		// Running the pending transaction at once gives the fragment its view before it is read on
		// the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) ((ViewGroup) page.getView()).getChildAt(0);
		int at = waitForRow(list, "weme_user_nickname_tex", "Dee");
		View row = list.getAdapter().getView(at, null, list);
		// Index 2 of getCompoundDrawables is the right-hand drawable, which must be set for the
		// row.
		assertTrue(((TextView) view(row, "weme_user_nickname_tex")).getCompoundDrawables()[2] != null); // his gender
		// The refresh label is looked up inside the whole list, which includes its footer row.
		View refresh = view(list, "weme_id_recommend_refresh_label");
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertTrue(((View) refresh.getParent()).isEnabled());
	}

	@Test
	public void recommendPageKeepsWhatFitsAndItsFooterFetchesAgain() throws Exception {
		login("Ada");
		player("mac-eli", "Eli");
		// more players cached as recommended than the page has rows for
		StringBuilder ids = new StringBuilder();
		// Twelve cached players with ids 900 to 911 go into the preference as "900,901,...,911,"
		// with a trailing comma.
		for (int i = 0; i < 12; i++) {
			BeanFriend cached = new BeanFriend();
			cached.set_userid(String.valueOf(900 + i));
			cached.set_nickname("Old" + i);
			CacheUserInfoListHelper.getInstance().updateUserInfo(app(), cached, true);
			ids.append(900 + i).append(',');
		}
		PreferencesUtils.setString(app(), "recommend", ids.toString());
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		ListView recommend = page(activity, RecommendFragment_1.class, null);
		waitForRow(recommend, "weme_user_nickname_tex", "Old0");
		// Old0 is shown but Old11 is not, so the page keeps only the first cached entries that
		// fit.
		assertEquals(-1, rowOf(recommend, "weme_user_nickname_tex", "Old11"));
		// Clicking the footer fetches again; once its refresh label is visible, the cached Old0
		// row must be gone.
		footer(recommend).performClick();
		final View label = view(footer(recommend), "weme_id_recommend_refresh_label");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return label.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(-1, rowOf(recommend, "weme_user_nickname_tex", "Old0"));
	}

	@Test
	public void pagesGetTheirListBackAndLetGoWhenTheScreenCloses() throws Exception {
		login("Ada");
		int di = player("mac-di", "Di");
		ActivityController<AutoAddFriendActivity> screen = Robolectric.buildActivity(AutoAddFriendActivity.class).setup();
		final AutoAddFriendActivity activity = screen.get();
		// the first batch from the server has come
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The footer is the adapter's last row, so a count above 1 means at least one
				// player row has arrived.
				return page(activity, RecommendFragment_1.class, null).getAdapter().getCount() > 1;
			}
		});
		// the recommend page's view is taken down and built again, as on a return from the back
		// stack, with a player cached as recommended meanwhile
		BeanFriend zed = new BeanFriend();
		zed.set_userid("990");
		zed.set_nickname("Zed");
		CacheUserInfoListHelper.getInstance().updateUserInfo(app(), zed, true);
		// The preference now names only Zed's id 990, so the rebuilt view can show him only if it
		// reads the cache again.
		PreferencesUtils.setString(app(), "recommend", "990");
		Fragment recommend = fragment(activity, RecommendFragment_1.class);
		// Detaching and then attaching, each executed at once, tears down the fragment's view and
		// creates it anew; page() below then finds the new list.
		activity.getSupportFragmentManager().beginTransaction().detach(recommend).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(recommend).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		ListView list = page(activity, RecommendFragment_1.class, null);
		waitForRow(list, "weme_user_nickname_tex", "Zed");
		// The label is taken from the rebuilt list's footer before the screen closes, so its state
		// can be checked afterwards.
		View label = view(footer(list), "weme_id_recommend_refresh_label");
		// a search is on its way when the screen closes
		View screenView = activity.getWindow().getDecorView();
		((WemeClearableEditText) view(screenView, "id_comm_search_edt")).getInput().setText(String.valueOf(10000 + di));
		view(screenView, "id_comm_sure_search_btn").performClick();
		// The no-results view is taken before destroy, because the fragment cannot be looked up
		// once the screen is gone.
		final View noResult = view(fragment(activity, SearchFragment.class).getView(), "id_search_result_no_datas");
		screen.destroy();
		// A recommend-update broadcast is sent after destroy, and the main looper is idled so that
		// any receiver still registered would run now.
		LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ADDFRDACT_UPDATERECOMMEND"));
		shadowOf(Looper.getMainLooper()).idle();
		// The label must be left as it was, and when the search finishes after the close the test
		// expects the no-results view rather than Di's row.
		assertEquals(View.VISIBLE, label.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return noResult.getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Returns the first fragment of the given type; it is used where the fragment itself is
	 * needed, not its list.
	 */
	private static Fragment fragment(AutoAddFriendActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list's footer, which the list adapter hands out as its last row. */
	private static View footer(ListView list) {
		// getView is given the last position, count - 1, to obtain the footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}
}
