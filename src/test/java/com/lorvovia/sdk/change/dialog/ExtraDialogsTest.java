/*
 * Opens the two dialogs on a bare Robolectric activity and drives them through views looked up by
 * resource name with ResourceUtils. The expand dialog must ignore Back, hand the pressed button to
 * its listener and then close, and the add-friend dialog must show its list title and close from
 * its close button.
 */
package com.lorvovia.sdk.change.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvovia.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dialogs a game may open itself: the lobby's extra actions and the add-friend dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExtraDialogsTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own set-up activity to use
	 * as the dialogs' context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void lobbyExpandDialogHandsTheChosenActionOn() {
		final StringBuilder chosen = new StringBuilder();
		Lobby_ExpandDialog dialog = new Lobby_ExpandDialog(activity);
		dialog.setDialogOnClickListener(new Lobby_ExpandDialog.onDialogBtnClick() {
			public void onSendRedEnvelope() {
				chosen.append("red envelope");
			}

			public void onSendHornPropaganda() {
				chosen.append("propaganda");
			}
		});
		dialog.show();
		// Back must leave the dialog open; the dialog closes only when an action is chosen.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(ResourceUtils.getResId(activity, "id", "id_send_red_envelope")).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("red envelope", chosen.toString());
	}

	@Test
	public void addFriendDialogShowsRecommendationsTitleAndCloses() {
		autoAddFriend_add dialog = new autoAddFriend_add(activity);
		dialog.show();
		TextView title = (TextView) dialog.findViewById(ResourceUtils.getResId(activity, "id", "id_addfriend_list_title"));
		assertEquals("推荐好友", title.getText().toString());
		dialog.findViewById(ResourceUtils.getResId(activity, "id", "id_addfriend_close")).performClick();
		assertFalse(dialog.isShowing());
	}
}
