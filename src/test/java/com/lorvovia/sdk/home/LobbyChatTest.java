/*
 * Drives the lobby chat in the HomeNewActivity that LobbyTestBase opens, with a second player
 * connected to the chat server on a raw socket. Outgoing lines are checked from both ends: the
 * Game callback's recorded calls and balances, the frame the other player reads (id 8), and the
 * row and database entry after the server echoes the line back. Frames sent by the other player
 * (id 7) check how incoming rows are added and named. The remaining tests cover the emoji panel,
 * the shout dialog, blank input, pasting, and a batch save in SessionMessageDao.
 */
package com.lorvovia.sdk.home;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.change.auto_welcomebean;
import com.lorvovia.sdk.db.dao.SessionMessageDao;
import com.lorvovia.sdk.helper.UserHelper;

import java.io.DataInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The lobby chat (lorvovia_LobbyFragment) against the chat and game stand-ins. */
public class LobbyChatTest extends LobbyTestBase {

	private EditText box() {
		return (EditText) view(home, "id_session_chat_activity_chat_box");
	}

	/**
	 * A waitFor condition: the money tip on the activity's window reads exactly the given text,
	 * for example a charge of 2000 gold.
	 */
	private Callable<Boolean> moneyTipIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(home.getWindow().getDecorView(), "id_tips_money"));
			}
		};
	}

	@Test
	public void aLineOverTheFreeOnesIsPaidSentStoredAndShown() throws Exception {
		final String me = UserHelper.getUserid(app());
		for (int i = 0; i < 5; i++) { // the day's free lines, already sent
			SessionMessageBean sent = new SessionMessageBean();
			sent.setMessage_sn_ex("free" + i);
			sent.setMessage_sender_id(me);
			// Five lines from the user stored in session 123, the receiver that the lobby frames
			// here use, are what make the next line a paid one.
			sent.setMessage_session_id("123");
			SessionMessageDao.saveSession2DBEX(app(), sent);
		}
		box().setText("hello lobby");
		view(home, "id_session_chat_activity_layout_send").performClick();
		// The charge is 2000 gold of type 1, and Game records an ask and then a deduct, in that
		// order.
		waitFor(moneyTipIs("-2000金币"));
		assertEquals(Arrays.asList("ask 1 2000", "deduct 1 2000"), game.calls);
		// 5000 gold at the start, less 2000, leaves 3000.
		assertEquals(3000, game.money[1]);

		// Frame 8 is what the other player receives for a lobby line; otherReads has already
		// skipped the sender's id, so two strings remain.
		DataInputStream heard = otherReads(8);
		// The first string is a tag: a plain line carries __null__, while a shout carries
		// PROPAGANDATAG.
		assertEquals("__null__", heard.readUTF());
		final JSONObject line = new JSONObject(heard.readUTF());
		assertEquals("hello lobby", line.getString("message_content"));
		assertEquals(me, line.getString("sender"));
		// the server's echo confirms the line: stored, and no longer shown as sending
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return SessionMessageDao.getSessionMessage(app(), line.getString("message_sn")) != null;
			}
		});
		View row = row(chatList().getCount() - 1);
		assertEquals("hello lobby", text(row, "weme_id_session_chat_content"));
		assertEquals(View.GONE, view(row, "weme_id_session_chat_progress_loading").getVisibility());
		// After a paid line, the hint warns that each further line will cost 2000 gold.
		assertEquals("今天免费次数已用完,继续发送将扣除2000金币", box().getHint().toString());
	}

	@Test
	public void anotherPlayersLineArrivesAndShows() throws Exception {
		final int before = chatList().getCount();
		JSONObject sender = new JSONObject().put("mac", "9999").put("nickname", "Other").put("game_level", "3")
				.put("pic_for_user_avatar", "").put("user_is_manage", "0");
		// A frame with id 7 from the other player carries the tag and a JSON line whose
		// message_sender object supplies the name shown in the row.
		otherSends(7, "__null__", new JSONObject().put("message_sender", sender).put("sender", "9999")
				.put("receiver", "123").put("message_sn", "sn-other").put("message_type", "0")
				.put("message_content", "hi all").toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatList().getCount() == before + 1;
			}
		});
		View row = row(before);
		assertEquals("hi all", text(row, "weme_id_session_chat_content"));
		assertEquals("Other", text(row, "weme_id_session_chat_user_name"));
		assertEquals("hi all", SessionMessageDao.getSessionMessage(app(), "sn-other").getMessage_content());
		// the lobby's view goes and comes back (as when the user goes three tabs away), twice
		Fragment lobby = ((HomeViewPagerAdapter) pager(home).getAdapter()).getItem(0);
		for (int i = 0; i < 2; i++) {
			home.getSupportFragmentManager().beginTransaction().detach(lobby).commit();
			home.getSupportFragmentManager().executePendingTransactions();
			home.getSupportFragmentManager().beginTransaction().attach(lobby).commit();
			home.getSupportFragmentManager().executePendingTransactions();
		}
		// After two detach-and-attach cycles the next line must still arrive, and as a single row:
		// the count waited for is before plus two.
		otherSends(7, "__null__", new JSONObject().put("message_sender", sender).put("sender", "9999")
				.put("receiver", "123").put("message_sn", "sn-again").put("message_type", "0")
				.put("message_content", "still here").toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatList().getCount() == before + 2;
			}
		});
		assertEquals("still here", text(row(before + 1), "weme_id_session_chat_content"));
	}

	@Test
	public void theGamesWelcomeNoticeShowsOnce() throws Exception {
		final int before = chatList().getCount();
		// most keeps the highest count the list ever reached, so a notice that was added twice and
		// then trimmed would still fail the check.
		final int[] most = { before };
		chatList().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				most[0] = Math.max(most[0], chatList().getCount());
			}
		});
		// the game's event, as EventBus hands it to this lobby (the bus also holds earlier tests' lobbies)
		((lorvovia_LobbyFragment) ((HomeViewPagerAdapter) pager(home).getAdapter()).getItem(0))
				.onEvent(new auto_welcomebean(2));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatList().getCount() > before;
			}
		});
		// the server's echo stores the notice
		final String sn = chatList().getItem(before).getMessage_sn_ex();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SessionMessageDao.getSessionMessage(app(), sn) != null;
			}
		});
		// The list never held more than one new row, even once the echo came back.
		assertEquals(before + 1, most[0]);
		assertEquals(before + 1, chatList().getCount());
		assertEquals(UserHelper.getNickname(app()) + "上线了，赶快和他聊天吧！",
				text(row(before), "weme_id_session_chat_system_message"));
	}

	@Test
	public void aSystemLineNamesTheUserAsYou() throws Exception {
		final int before = chatList().getCount();
		// The line is sent with sender id -1, and the test expects it to be shown as a system
		// message.
		JSONObject system = new JSONObject().put("mac", "-1").put("nickname", "系统").put("game_level", "0")
				.put("pic_for_user_avatar", "").put("user_is_manage", "0");
		otherSends(7, "__null__", new JSONObject().put("message_sender", system).put("sender", "-1")
				.put("receiver", "123").put("message_sn", "sn-system").put("message_type", "0")
				.put("message_content", "lobbyer 领取了红包").toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatList().getCount() == before + 1;
			}
		});
		// The content begins with the logged-in nickname, lobbyer, and the row must show the
		// second person in its place.
		assertEquals("你领取了红包", text(row(before), "weme_id_session_chat_system_message"));
	}

	@Test
	public void pastingFromAnEmptyClipboardLeavesTheLine() throws Exception {
		box().setText("hi");
		// The test expects an empty clipboard, so paste has nothing to insert and must leave the
		// text as it was.
		box().onTextContextMenuItem(android.R.id.paste);
		assertEquals("hi", box().getText().toString());
	}

	@Test
	public void theEmojiPanelOpensAndPutsAnEmojiInTheLine() throws Exception {
		view(home, "id_img_session_chat_activity_emotion").performClick();
		// Advances the main looper's clock by 500 ms, so any work the click posted or delayed has
		// run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, view(home, "weme_ll_emotion_item_layout").getVisibility());
		GridView page = (GridView) ((ViewPager) view(home, "weme_vp_emotion_area_item")).getChildAt(0);
		assertEquals(21, page.getCount()); // 20 emoji and the delete key
		page.performItemClick(null, 0, 0);
		// Position 0 inserts the four-character code [微笑], and a single ImageSpan over those four
		// characters draws it as a picture.
		assertEquals("[微笑]", box().getText().toString());
		assertEquals(1, box().getText().getSpans(0, 4, ImageSpan.class).length);
	}

	@Test
	public void thePropagandaDialogSendsAShout() throws Exception {
		view(home, "id_session_chat_activity_layout_send").performClick(); // nothing typed: the shout dialog
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) view(dialog, "auto_id_propa_edt_content")).setText("come play");
		view(dialog, "auto_id_propa_send_btn").performClick();
		// The shout costs 20 of the 100 diamonds (type 2), again taken as an ask followed by a
		// deduct.
		waitFor(moneyTipIs("-20钻石"));
		assertEquals(Arrays.asList("ask 2 20", "deduct 2 20"), game.calls);

		DataInputStream heard = otherReads(8);
		assertEquals(SessionMessageBean.PROPAGANDATAG, heard.readUTF());
		// A shout's message_content is itself a JSON string, and its content field holds the text.
		assertEquals("come play", new JSONObject(new JSONObject(heard.readUTF()).getString("message_content"))
				.getString("content"));
		assertEquals(View.VISIBLE, view(home, "viewFlipper_propaganda").getVisibility());
		assertEquals("come play", text(view(home, "id_session_system_propaganda"), "textView_propa"));
	}

	@Test
	public void aBatchSaveSaysWhenItStoredNothing() throws Exception {
		SessionMessageBean line = new SessionMessageBean();
		line.setMessage_sn_ex("batch-line");
		line.setMessage_session_id("batch");
		SessionMessageBean empty = new SessionMessageBean();
		empty.setMessage_sn_ex("batch-empty");
		empty.setMessage_session_id("batch");
		// The second item has null content; a batch of both items returns false and stores neither
		// of them, not even the first.
		empty.setMessage_content(null);
		assertFalse(SessionMessageDao.saveOrUpdateSession2DBTranslationEx(app(), Arrays.asList(line, empty)));
		assertNull(SessionMessageDao.getSessionMessage(app(), "batch-line"));
		assertTrue(SessionMessageDao.saveOrUpdateSession2DBTranslationEx(app(), Arrays.asList(line)));
		assertEquals("batch", SessionMessageDao.getSessionMessage(app(), "batch-line").getMessage_session_id());
	}

	@Test
	public void aBlankLineIsNotSent() throws Exception {
		int before = chatList().getCount();
		box().setText("   ");
		view(home, "id_session_chat_activity_layout_send").performClick();
		// Runs the main looper's queued work, so anything the click posted has happened before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, chatList().getCount());
		assertTrue(game.calls.isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		// A blank line is not sent, not charged, does not open the shout dialog, and is not
		// cleared from the box.
		assertEquals("   ", box().getText().toString());
	}
}
