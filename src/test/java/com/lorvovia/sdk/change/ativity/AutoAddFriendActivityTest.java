package com.lorvovia.sdk.change.ativity;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.fragment.RecommendFragment_1;
import com.lorvovia.sdk.change.fragment.SearchFragment;
import com.lorvovia.sdk.fragment.RecommendFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.view.WemeClearableEditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Adding friends: recommended players (mid 135), a search by user code, the one-click add (mid 140). */
public class AutoAddFriendActivityTest extends SdkScreenTestBase {

	static ListView page(AutoAddFriendActivity activity, Class<?> type, String listId) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// the support library wraps a fragment's view in a frame
				return (ListView) (listId == null ? ((ViewGroup) f.getView()).getChildAt(0) : view(f.getView(), listId));
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void recommendsOtherPlayersAndAddsThemInOneClick() throws Exception {
		login("Ada");
		// Ben wrote in the lobby chat: the lobby caches a line's sender as a plain BeanUserInfoOneItem
		BeanUserInfoOneItem sender = new BeanUserInfoOneItem();
		sender.set_userid(String.valueOf(player("mac-ben", "Ben")));
		sender.set_nickname("Ben");
		CacheUserInfoListHelper.getInstance().updateUserInfo(app(), sender, true);
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		ListView recommend = page(activity, RecommendFragment_1.class, null);
		int at = waitForRow(recommend, "weme_user_nickname_tex", "Ben");
		final CheckBox pick = (CheckBox) view(recommend.getAdapter().getView(at, null, recommend), "id_item_selected_iv");
		assertEquals(View.VISIBLE, pick.getVisibility());
		View add = view(activity, "id_addfriend_btn");
		pick.setChecked(true);
		pick.setChecked(false);
		assertFalse(add.isEnabled());
		pick.setChecked(true);
		assertTrue(add.isEnabled());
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
	public void searchFindsAPlayerByCode() throws Exception {
		login("Ada");
		int cy = player("mac-cy", "Cy");
		AutoAddFriendActivity activity = Robolectric.buildActivity(AutoAddFriendActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		EditText input = ((WemeClearableEditText) view(screen, "id_comm_search_edt")).getInput();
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
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) ((ViewGroup) page.getView()).getChildAt(0);
		int at = waitForRow(list, "weme_user_nickname_tex", "Dee");
		View row = list.getAdapter().getView(at, null, list);
		assertTrue(((TextView) view(row, "weme_user_nickname_tex")).getCompoundDrawables()[2] != null); // his gender
		View refresh = view(list, "weme_id_recommend_refresh_label");
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertTrue(((View) refresh.getParent()).isEnabled());
	}
}
