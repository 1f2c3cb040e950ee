package com.lorvovia.sdk.home.contact;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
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
import com.lorvovia.sdk.home.LobbyTestBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The friends tab (contacts from the friend list, the rank and a like), the user dialog and the old rank page. */
public class FriendsTest extends SdkScreenTestBase {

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

	/** Home with the friends tab on, showing it. */
	static View friendsTab() throws Exception {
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
				return FriendDao.isMyFriendType(app(), UserHelper.getUserid(app()), String.valueOf(bob)) != 0;
			}
		});
		// the stored friend reads back by id with its name
		BeanFriend stored = FriendDao.friend_get_info(app(), String.valueOf(bob));
		assertEquals(String.valueOf(bob), stored.get_userid());
		assertEquals("Bob", stored.get_nickname());
	}

	@Test
	public void rankListsFriendsAndALikeCounts() throws Exception {
		login("Fay");
		friend("mac-cai", "蔡");
		View tab = friendsTab();
		view(tab, "btn_rank").performClick();
		ListView rank = (ListView) view(tab, "lv_rank");
		// the Chinese nickname comes intact through mid 132's JSON, which HttpClientEx reads
		int at = waitForRow(rank, "tv_username", "蔡");
		View row = rank.getAdapter().getView(at, null, rank);
		assertEquals("人气：0", text(row, "tv_popnum"));
		view(row, "ibtn_zan").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "膜拜成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		at = rowOf(rank, "tv_username", "蔡");
		row = rank.getAdapter().getView(at, null, rank);
		assertEquals("人气：2", text(row, "tv_popnum"));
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
		final TextView nickname = (TextView) view(dialog, "id_user_nickname");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Dan".equals(nickname.getText().toString());
			}
		});
		assertEquals("添加好友", text(dialog.getWindow().getDecorView(), "id_add_friend_btn_text"));
		view(dialog, "id_add_friend_btn").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加好友成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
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
		assertEquals("[" + gus + "]", updated.toString());
		view(dialog, "id_zan_btn").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "膜拜失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		LocalBroadcastManager.getInstance(app()).unregisterReceiver(receiver);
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
		assertTrue(waitForRow(rank, "tv_username", "Eve") > 0);
		assertTrue(rowOf(rank, "tv_username", "Fay") > 0);
	}
}
