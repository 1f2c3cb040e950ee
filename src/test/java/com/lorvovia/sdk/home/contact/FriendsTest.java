package com.lorvovia.sdk.home.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtato.GameClient;
import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The friends tab (contacts from the friend list, the rank and a like), the user dialog and the old rank page. */
public class FriendsTest extends SdkScreenTestBase {

	/** Another player's form to the game-server stand-in; returns the reply after its message id. */
	public static DataInputStream post(String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixtato.server.url")).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		DataInputStream in = new DataInputStream(c.getInputStream());
		in.readInt();
		return in;
	}

	/** Another player logs in by device id; returns their user id. */
	public static int player(String mac, String nickname) throws IOException {
		DataInputStream in = post("mid=2&gameId=" + GameClient.getInstance().getGAME_ID() + "&mac=" + mac
				+ "&use_inner_account=true&loginParam=" + URLEncoder.encode("{\"nickname\":\"" + nickname + "\"}", "UTF-8"));
		in.readLong();
		return in.readInt();
	}

	static int me() {
		return GameClient.getInstance().getUser().getId();
	}

	/** The logged-in user and a new player become friends (the player asks, the user agrees). */
	static int friend(String mac, String nickname) throws IOException {
		int id = player(mac, nickname);
		post("mid=8&userId=" + id + "&friendId=" + me());
		post("mid=10&userId=" + me() + "&friendId=" + id + "&isAgree=1");
		return id;
	}

	static View view(View parent, String id) {
		return parent.findViewById(ResourceUtils.getResId(parent.getContext(), "id", id));
	}

	static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= count;
			}
		};
	}

	/** The first row of the list whose text view shows the text, -1 when none. */
	public static int rowOf(ListView list, String id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (view(row, id) != null && text.equals(((TextView) view(row, id)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Home with the friends tab on, showing it. */
	static View friendsTab() throws Exception {
		UserHelper.setFragmentEnable(app(), 1, 1, 1, 0);
		HomeNewActivity home = openHome(null);
		((ViewPager) home.findViewById(ResourceUtils.getResId(home, "id", "weme_home_view_pager"))).setCurrentItem(2);
		return home.getWindow().getDecorView();
	}

	@Test
	public void contactsComeFromTheFriendList() throws Exception {
		login("Fay");
		final int bob = friend("mac-bob", "Bob");
		View tab = friendsTab();
		ListView contacts = (ListView) view(tab, "weme_contact_listview");
		waitFor(rows(contacts, 2));
		assertTrue(rowOf(contacts, "weme_user_nickname_tex", "Bob") > 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(bob)) != 0;
			}
		});
	}

	@Test
	public void rankListsFriendsAndALikeCounts() throws Exception {
		login("Fay");
		friend("mac-cai", "Cai");
		View tab = friendsTab();
		view(tab, "btn_rank").performClick();
		ListView rank = (ListView) view(tab, "lv_rank");
		waitFor(rows(rank, 2));
		int at = rowOf(rank, "tv_username", "Cai");
		View row = rank.getAdapter().getView(at, null, rank);
		assertEquals("人气：0", ((TextView) view(row, "tv_popnum")).getText().toString());
		view(row, "ibtn_zan").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "膜拜成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		at = rowOf(rank, "tv_username", "Cai");
		row = rank.getAdapter().getView(at, null, rank);
		assertEquals("人气：2", ((TextView) view(row, "tv_popnum")).getText().toString());
		assertTrue(ZanDao.queryHasZan(app(), (BeanFriend) rank.getAdapter().getItem(at - 1)));
	}

	@Test
	public void userDialogShowsAndAdds() throws Exception {
		login("Fay");
		int dan = player("mac-dan", "Dan");
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BeanFriend bean = new BeanFriend();
		bean.set_userid(String.valueOf(dan));
		bean.setWemeAccount(String.valueOf(dan));
		final autoAddFriendDialog dialog = new autoAddFriendDialog(host, bean);
		dialog.show();
		final TextView nickname = (TextView) dialog.findViewById(ResourceUtils.getResId(host, "id", "id_user_nickname"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Dan".equals(nickname.getText().toString());
			}
		});
		assertEquals("添加好友", ((TextView) dialog.findViewById(ResourceUtils.getResId(host, "id", "id_add_friend_btn_text"))).getText().toString());
		dialog.findViewById(ResourceUtils.getResId(host, "id", "id_add_friend_btn")).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加好友成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(2, FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(dan)));
	}

	@Test
	public void oldRankPageListsEveryPlayer() throws Exception {
		login("Fay");
		player("mac-eve", "Eve");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FriendsRankFragment page = new FriendsRankFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final ListView rank = (ListView) view(page.getView(), "lv_rank");
		waitFor(rows(rank, 3));
		assertTrue(rowOf(rank, "tv_username", "Eve") > 0);
		assertTrue(rowOf(rank, "tv_username", "Fay") > 0);
	}
}
