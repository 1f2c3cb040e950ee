/*
 * Logs in and sets up friends and other players on the game server, then shows the friends pages
 * either inside HomeNewActivity or alone in a plain FragmentActivity. Checks cover the contact
 * list and what FriendDao stores, the index bar's letter window, and how UserInfoAdapter reuses a
 * row. They also cover the rank lists with likes and their daily limits kept in ZanDao and the
 * mobaiDayCount table, and the user dialog's add, relation and like paths. Many steps finish on
 * the SDK's work pool or on a server reply, so tests poll with waitFor, waitForToast and workDone.
 */
package com.lorvovia.sdk.home.contact;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtato.GameClient;
import com.ixtato.manager.FriendsManager;
import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.home.LobbyTestBase;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The friends tab (contacts from the friend list, the rank and a like), the user dialog and the old rank page. */
public class FriendsTest extends SdkScreenTestBase {

	/**
	 * The logged-in user's id as GameClient holds it, an int, whereas UserHelper returns ids as
	 * strings.
	 */
	static int me() {
		return GameClient.getInstance().getUser().getId();
	}

	/** The logged-in user and a new player become friends (the player asks, the user agrees). */
	static int friend(String mac, String nickname) throws IOException {
		int id = player(mac, nickname);
		// Both requests are sent as raw form strings, and the accept must follow the ask it
		// answers.
		post("mid=8&userId=" + id + "&friendId=" + me());
		post("mid=10&userId=" + me() + "&friendId=" + id + "&isAgree=1");
		return id;
	}

	/** The player's popularity as the game server ranks it (mid 132). */
	static int pop(String nickname) throws Exception {
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mid", 132);
		form.put("gameId", GameClient.getInstance().getGAME_ID());
		// mid 132 returns the whole game's rank as a JSON list of entries with nickName and pop,
		// and the first entry with a matching nickname is used.
		JSONArray list = new JSONObject(HttpClientEx.hcPost(UrlHelper.GetServerUrl(), form)).getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			if (nickname.equals(list.getJSONObject(i).getString("nickName"))) {
				return list.getJSONObject(i).getInt("pop");
			}
		}
		// A player missing from the rank fails the test instead of counting as zero popularity.
		throw new AssertionError("no " + nickname);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Returns once the SDK's work pool has run what it was given. */
	static void workDone() throws Exception {
		final ThreadPoolExecutor work = (ThreadPoolExecutor) TaskManager.getInstance().getworkThreadPool();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Equal counts mean nothing is queued or running at that moment; a task submitted
				// later makes the counts differ again.
				return work.getCompletedTaskCount() == work.getTaskCount();
			}
		});
	}

	/** The page added to a plain activity, created and shown. */
	static FragmentActivity host(Fragment page) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Adds the page as the activity's content and runs the commit at once, so the page's view
		// exists when this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	static void remove(FragmentActivity host, Fragment page) {
		host.getSupportFragmentManager().beginTransaction().remove(page).commit();
		// Removing the page ends its life while a request it started may still be running, which
		// the like tests rely on.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/** Home with the friends tab on, showing it. */
	static View friendsTab() throws Exception {
		// Flags 1, 1, 1, 0 turn friends on and profile off, so page 2 is the friends tab.
		UserHelper.setFragmentEnable(app(), 1, 1, 1, 0);
		HomeNewActivity home = openHome(new LobbyTestBase.Game());
		pager(home).setCurrentItem(2);
		return home.getWindow().getDecorView();
	}

	@Test
	public void contactsComeFromTheFriendList() throws Exception {
		login("Fay");
		final int bob = friend("mac-bob", "Bob");
		View tab = friendsTab();
		ListView contacts = (ListView) view(tab, "weme_contact_listview");
		assertTrue(waitForRow(contacts, "weme_user_nickname_tex", "Bob") > 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The friend list is stored in the background, so the stored relation is polled
				// until it is non-zero.
				return FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(bob)) != 0;
			}
		});
		// the stored friend reads back by id with its name
		BeanFriend stored = FriendDao.friend_get_info(app(), String.valueOf(bob));
		assertEquals(String.valueOf(bob), stored.get_userid());
		assertEquals("Bob", stored.get_nickname());
		// shown again, the loaded page does not ask for the friend list again
		view(tab, "btn_rank").performClick();
		view(tab, "btn_myfriends").performClick();
		// After switching to the rank and back, FriendsManager must still count as loaded.
		assertTrue(FriendsManager.getInstance().isInit());
	}

	@Test
	public void aFriendStoredUnderAnOldNicknameStaysStored() throws Exception {
		login("Fay");
		int cal = friend("mac-cal", "Cal");
		BeanFriend stored = new BeanFriend();
		// The friend is stored under a different nickname from the server's, both in the user-info
		// cache and in FriendDao.
		stored.set_userid(String.valueOf(cal));
		stored.set_nickname("Calvin");
		stored.setSortKey("Calvin");
		stored.setRelationFlag(BeanFriend.RELATION_FRIEND);
		// stored as the contacts page stores a friend
		CacheUserInfoListHelper.getInstance().updateUserInfo(app(), stored);
		FriendDao.saveToDB(app(), UserHelper.getUserid(app()), stored);
		ContactFragment contacts = new ContactFragment();
		host(contacts);
		ListView list = (ListView) view(contacts.getView(), "weme_contact_listview");
		// Before the page is selected, the list shows the stored name.
		assertTrue(rowOf(list, "weme_user_nickname_tex", "Calvin") > 0);
		// shown, as its pager shows it
		contacts.onSelected();
		waitForRow(list, "weme_user_nickname_tex", "Cal");
		workDone();
		assertTrue(FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(cal)) != 0);
	}

	@Test
	public void theIndexBarsLetterGoesWithACancelledGesture() throws Exception {
		login("Fay");
		View bar = view(friendsTab(), "weme_contact_right_bar");
		// A press on the bar shows a letter in a separate window, found among the window manager's
		// views by its up-arrow text.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TextView letter = null;
		ShadowWindowManagerImpl windows = Shadow.extract(bar.getContext().getSystemService(Context.WINDOW_SERVICE));
		for (View v : windows.getViews()) {
			if (v instanceof TextView && "↑".equals(((TextView) v).getText().toString())) {
				letter = (TextView) v;
			}
		}
		assertEquals(View.VISIBLE, letter.getVisibility());
		// A cancelled gesture must hide the letter, not only a finger lifted at the end of a
		// gesture.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertEquals(View.GONE, letter.getVisibility());
	}

	@Test
	public void aContactRowShowsOnlyItsOwnFriend() throws Exception {
		login("Fay");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BeanFriend ann = new BeanFriend();
		ann.set_userid("u-ann");
		ann.set_nickname("Ann");
		ann.setSortKey("Ann");
		ann.set_pic_for_user_avatar("head2.png");
		ann.setOnlineStatus("1");
		ann.setGame_level("5");
		ann.set_weme_no("7");
		ann.setRelationFlag(BeanFriend.RELATION_FRIEND);
		BeanFriend ben = new BeanFriend();
		ben.set_userid("u-ben");
		ben.set_nickname("Ben");
		ben.setSortKey("Ben");
		ben.setRelationFlag(BeanFriend.RELATION_FANS);
		// as the contacts page shows its friends
		UserInfoAdapter contacts = new UserInfoAdapter(host, Arrays.asList(ann, ben), 207);
		ListView list = new ListView(host);
		// The first friend's row loads a head image from its avatar file and shows the online
		// text.
		View row = contacts.getView(0, null, list);
		final ImageView head = (ImageView) view(row, "weme_user_head_img");
		// The head image is done once the image loader has set a rounded drawable.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
			}
		});
		assertEquals("在线", text(row, "weme_online_status_tex"));
		// the row scrolls over to Ben
		contacts.getView(1, row, list);
		assertEquals("Ben", text(row, "weme_user_nickname_tex"));
		// When reused for the second friend, who has no avatar, the row must show the default
		// usericon01 drawable and clear the online text, the extra field and the relation icon
		// that the first friend set.
		assertEquals(ResourceUtils.getResId(host, "drawable", "usericon01"),
				shadowOf(head.getDrawable()).getCreatedFromResId());
		assertEquals("", text(row, "weme_online_status_tex"));
		assertEquals(View.INVISIBLE, view(row, "weme_user_extra1").getVisibility());
		assertNull(((ImageView) view(row, "wme_contact_attent_type_img")).getDrawable());
	}

	@Test
	public void friendsPagesComeBackWithTheirView() throws Exception {
		login("Fay");
		friend("mac-bob", "Bob");
		// The page is hosted on its own, outside HomeNewActivity.
		final FriendFrgment friends = new FriendFrgment();
		FragmentActivity host = host(friends);
		Callable<Boolean> bobShown = new Callable<Boolean>() {
			public Boolean call() {
				// The list is looked up again on every poll, because the detach and attach replace
				// the page's view.
				View contacts = view(friends.getView(), "weme_contact_listview");
				return contacts != null && rowOf((ListView) contacts, "weme_user_nickname_tex", "Bob") >= 0;
			}
		};
		waitFor(bobShown);
		host.getSupportFragmentManager().beginTransaction().detach(friends).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().beginTransaction().attach(friends).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// After the attach, the rebuilt view must show the friend again.
		waitFor(bobShown);
	}

	@Test
	public void rankListsFriendsAndALikeCounts() throws Exception {
		login("Fay");
		// A Chinese nickname and three more friends make enough rows to reach a fourth place.
		friend("mac-cai", "蔡");
		for (String name : new String[] { "Dee", "Eli", "Flo" }) {
			friend("mac-" + name, name);
		}
		View tab = friendsTab();
		view(tab, "btn_rank").performClick();
		ListView rank = (ListView) view(tab, "lv_rank");
		// the Chinese nickname comes intact through mid 132's JSON, which HttpClientEx reads
		int at = waitForRow(rank, "tv_username", "蔡");
		// rows 1 to 3 the first three, 4 a divider, then the fourth
		assertEquals("4", text(rank.getAdapter().getView(5, null, rank), "btn_rankId"));
		View row = rank.getAdapter().getView(at, null, rank);
		// A new friend starts at zero popularity.
		assertEquals("人气：0", text(row, "tv_popnum"));
		// One like raises the popularity from 0 to 2 in the row that is read again below.
		view(row, "ibtn_zan").performClick();
		waitForToast("膜拜成功！");
		// The position is looked up again after the like, before the row is redrawn.
		at = rowOf(rank, "tv_username", "蔡");
		row = rank.getAdapter().getView(at, null, rank);
		assertEquals("人气：2", text(row, "tv_popnum"));
		// The like must be recorded in ZanDao for that friend.
		assertTrue(ZanDao.queryHasZan(app(), (BeanFriend) rank.getAdapter().getItem(at - 1)));
		// nine more liked today: a like over the day's ten is not sent
		for (int i = 0; i < 9; i++) {
			// Nine stored likes plus the real one make ten for the day, so a like for another
			// friend is refused and that friend's popularity on the server stays at 0.
			ZanDao.insertDataToDB(app(), UserHelper.getUserid(app()), "liked" + i);
		}
		view(rank.getAdapter().getView(rowOf(rank, "tv_username", "Dee"), null, rank), "ibtn_zan").performClick();
		waitForToast("一天内最多对10人进行膜拜！");
		assertEquals(0, pop("Dee"));
		// the database outlives the test
		WemeDbHelper.db_exec(app(), "delete from mobaiDayCount where toUserId like ?", new Object[] { "liked%" });
	}

	@Test
	public void aRankLikesReplyAfterThePageIsLeftIsKept() throws Exception {
		login("Fay");
		int ida = friend("mac-ida", "Ida");
		FriendsRankFragment2 page = new FriendsRankFragment2();
		FragmentActivity host = host(page);
		ListView rank = (ListView) view(page.getView(), "lv_rank");
		int at = waitForRow(rank, "tv_username", "Ida");
		view(rank.getAdapter().getView(at, null, rank), "ibtn_zan").performClick();
		// The page is removed before the reply arrives; the toast and the stored like must still
		// follow.
		remove(host, page);
		waitForToast("膜拜成功！");
		BeanFriend liked = new BeanFriend();
		liked.set_userid(String.valueOf(ida));
		// A bean holding only the user id is enough for queryHasZan to find the like.
		assertTrue(ZanDao.queryHasZan(app(), liked));
	}

	@Test
	public void userDialogShowsAndAdds() throws Exception {
		login("Fay");
		int dan = player("mac-dan", "Dan");
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BeanFriend bean = new BeanFriend();
		bean.set_userid(String.valueOf(dan));
		bean.setWemeAccount(String.valueOf(dan));
		// The dialog fills its fields from the server, so the nickname is polled.
		final autoAddFriendDialog dialog = new autoAddFriendDialog(host, bean);
		dialog.show();
		final TextView nickname = (TextView) view(dialog, "id_user_nickname");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Dan".equals(nickname.getText().toString());
			}
		});
		// For a player with no relation yet, the button shows the add label.
		assertEquals("添加好友", text(dialog.getWindow().getDecorView(), "id_add_friend_btn_text"));
		view(dialog, "id_add_friend_btn").performClick();
		waitForToast("添加好友成功");
		// A successful add stores relation type 2 for the user.
		assertEquals(2, FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(dan)));
	}

	@Test
	public void userDialogTellsWhoseRelationChangedAndARefusedLike() throws Exception {
		login("Fay");
		int gus = player("mac-gus", "Gus");
		// asked here, unknown at the server; and liked today already
		FriendDao.friendAddOrUpdate(app(), UserHelper.getUserid(app()), String.valueOf(gus), 2);
		post("mid=133&userId=" + me() + "&friendId=" + gus + "&type=0");
		final List<String> updated = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				updated.add(intent.getStringExtra("userid"));
			}
		};
		// Collects the user id carried by each WEME_FRIEND_UPDATE broadcast while the dialog is
		// open.
		LocalBroadcastManager.getInstance(app()).registerReceiver(receiver, new IntentFilter("WEME_FRIEND_UPDATE"));
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BeanFriend bean = new BeanFriend();
		bean.set_userid(String.valueOf(gus));
		bean.setWemeAccount(String.valueOf(gus));
		autoAddFriendDialog dialog = new autoAddFriendDialog(host, bean);
		dialog.show();
		final TextView nickname = (TextView) view(dialog, "id_user_nickname");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Gus".equals(nickname.getText().toString());
			}
		});
		// Exactly one update, for this player, once the dialog's detail has arrived.
		assertEquals("[" + gus + "]", updated.toString());
		view(dialog, "id_zan_btn").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "膜拜失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Unregistered so the receiver does not outlive the test.
		LocalBroadcastManager.getInstance(app()).unregisterReceiver(receiver);
	}

	@Test
	public void userDialogKeepsAFriendAFriend() throws Exception {
		login("Fay");
		int hal = friend("mac-hal", "Hal");
		// The server and the local store both say friend before the dialog opens.
		FriendDao.friendAddOrUpdate(app(), UserHelper.getUserid(app()), String.valueOf(hal), BeanFriend.RELATION_FRIEND);
		BeanFriend bean = new BeanFriend();
		bean.set_userid(String.valueOf(hal));
		bean.setWemeAccount(String.valueOf(hal));
		autoAddFriendDialog dialog = new autoAddFriendDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get(), bean);
		dialog.show();
		final TextView nickname = (TextView) view(dialog, "id_user_nickname");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Hal".equals(nickname.getText().toString());
			}
		});
		// the server's detail says he is a friend, so he stays one here
		assertEquals(BeanFriend.RELATION_FRIEND, FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(hal)));
	}

	@Test
	public void oldRankPageListsEveryPlayer() throws Exception {
		login("Fay");
		// Neither player is made a friend, yet both are expected on this page, and so is the user.
		player("mac-eve", "Eve");
		player("mac-gil", "Gil");
		FriendsRankFragment page = new FriendsRankFragment();
		FragmentActivity host = host(page);
		ListView rank = (ListView) view(page.getView(), "lv_rank");
		assertTrue(waitForRow(rank, "tv_username", "Eve") > 0);
		assertTrue(rowOf(rank, "tv_username", "Fay") > 0);
		// a like whose reply comes after the page is left
		view(rank.getAdapter().getView(rowOf(rank, "tv_username", "Eve"), null, rank), "ibtn_zan").performClick();
		remove(host, page);
		waitForToast("膜拜成功！");
		// two more liked today: a fourth like is not sent
		for (int i = 0; i < 2; i++) {
			// Rows are written straight into mobaiDayCount under today's date in yyyy/MM/dd form
			// and the user's id; with the like above, that makes three for the day, which is this
			// page's limit.
			WemeDbHelper.db_exec(app(), "insert into mobaiDayCount(day,fromUserId,toUserId) values(?,?,?)",
					new Object[] { new SimpleDateFormat("yyyy/MM/dd").format(new Date()), String.valueOf(me()), "liked" + i });
		}
		page = new FriendsRankFragment();
		host(page);
		rank = (ListView) view(page.getView(), "lv_rank");
		int at = waitForRow(rank, "tv_username", "Gil");
		view(rank.getAdapter().getView(at, null, rank), "ibtn_zan").performClick();
		// This page allows three likes a day, while FriendsRankFragment2 allows ten.
		waitForToast("一天内最多对3人进行膜拜！");
		assertEquals(0, pop("Gil"));
		// The same clean-up as in the rank test.
		WemeDbHelper.db_exec(app(), "delete from mobaiDayCount where toUserId like ?", new Object[] { "liked%" });
	}
}
