/*
 * Covers the account side of GameClient against the stub GameServer: device login with and without
 * SDK data, sign-up, logout, profile edits, per-user server data and losing the session. Login
 * reports through the LoginMac callback as a Long, positive on success and -1 on failure. Several
 * tests rely on that callback, registered by the base class's login, to see logins that other
 * calls start.
 */
package com.ixtato;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

import com.ixtato.common.GameConstants;
import com.ixtato.manager.FriendsManager;
import com.ixtato.pojo.SignUpInfo;
import com.ixtato.pojo.User;
import com.ixtato.pojo.UserServerData;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;

import stub.gameserver.GameServer;

public class GameClientUserTest extends GameClientTestBase {

	@Test
	public void loginSetsTheUserAndTheSdkCopy() throws Exception {
		client.setInfo("mac-a", 1055, 1);
		client.callBack_LoginMac(period -> seen.add(period));
		client.loginMac(false, new LorvoVia_LoginBean("阿强", LorvoVia_LoginBean.GENDER_W, "", "3", ""));
		assertTrue(next(Long.class) > 0);
		assertEquals("阿强", client.getUser().getNickname());
		// GENDER_W in the SDK bean comes back as sex 1, and the SDK copy's user id is the user's
		// numeric id as a string.
		assertEquals(1, client.getUser().getSex());
		assertEquals(String.valueOf(client.getUser().getId()), client.getUserInfo().getUserId());
	}

	@Test
	public void aLoginWithoutMacFails() throws Exception {
		client.setInfo("", 1055, 1);
		client.callBack_LoginMac(period -> seen.add(period));
		client.loginMac();
		assertEquals(-1L, (long) next(Long.class));
	}

	@Test
	public void signUpCountsTheDay() throws Exception {
		client.setInfo("mac-a", 1055, 1);
		client.callBack_SignUp(info -> seen.add(info));
		client.signUp();
		SignUpInfo first = next(SignUpInfo.class);
		// A first sign-up made with only setInfo, no login, gives 1 consecutive day, 1 in total
		// and a gift.
		assertEquals("1 1 true", first.getContinueNum() + " " + first.getTotalNum() + " " + first.isGetGift());
	}

	@Test
	public void loginOutEndsTheSessionAndClearsTheCaches() throws Exception {
		login("mac-a");
		client.callBack_getFriendList(list -> seen.add(list));
		client.getFriendList();
		// Fetching friends initialises FriendsManager, so the later isInit check shows loginOut
		// resetting it.
		next(List.class);
		assertTrue(FriendsManager.getInstance().isInit());
		client.loginOut();
		assertNull(client.getUser());
		assertFalse(FriendsManager.getInstance().isInit());
		// Replies are read again after init; the hall no longer counts the user.
		client.init(GAME_URL, null);
		client.callBack_ServerTime(time -> seen.add(time));
		client.getServerTime();
		next(Long.class);
		client.callBack_CyberGame(online -> seen.add(online));
		client.getCyberGame();
		// 0 online shows the server no longer counts the logged-out user.
		assertEquals(0, (int) next(Integer.class));
	}

	@Test
	public void aProfileChangeIsReadBackByGetUserDetail() throws Exception {
		int id = login("mac-a").getId();
		client.callBack_CompleteInfo(code -> seen.add(code));
		client.completeInfo("小明", 0, 20, "a@b.c", "0101234", "head.png", "开心");
		// A reply of 1 comes with the local user already holding the new nickname; getUserDetail
		// then reads the stored fields back from the server.
		assertEquals(1, (int) next(Integer.class));
		assertEquals("小明", client.getUser().getNickname());
		client.callBack_GetUserDetail(user -> seen.add(user));
		client.getUserDetail(id, id);
		User user = next(User.class);
		assertEquals("小明 20 a@b.c 0101234 head.png 开心", user.getNickname() + " " + user.getAge() + " "
				+ user.getEmail() + " " + user.getPhone() + " " + user.getAvatarImg() + " " + user.getMood());
	}

	@Test
	public void nicknameUserInfoAndAvatarUpdatesKeepTheOtherFields() throws Exception {
		login("mac-a");
		client.callBack_UpdateNickName(code -> seen.add(code));
		client.updateNickName("小红");
		assertEquals(1, (int) next(Integer.class));
		// Empty strings leave fields alone: the final check still finds the earlier nickname
		// beside sex 1 and age 30 from this call.
		client.updateUserInfo("", "1", "30", "", "", "", "");
		assertEquals(1, (int) next(Integer.class));
		client.updateAvatarImage("new.png");
		assertEquals(1, (int) next(Integer.class));
		User user = client.getUser();
		assertEquals("小红 1 30 new.png", user.getNickname() + " " + user.getSex() + " " + user.getAge() + " "
				+ user.getAvatarImg());
	}

	@Test
	public void anUnchangedProfileIsNotSent() throws Exception {
		User me = login("mac-a");
		client.callBack_CompleteInfo(code -> seen.add(code));
		// Only the e-mail differs, and infoIsSame does not compare it.
		client.completeInfo(me.getNickname(), me.getSex(), me.getAge(), "new@mail", "", "", "");
		client.callBack_GetUserDetail(user -> seen.add(user));
		client.getUserDetail(me.getId(), me.getId());
		next(User.class);
		client.getUserDetail(me.getId(), me.getId());
		// The e-mail is still empty on the server and seen holds no CompleteInfo code, so
		// completeInfo sent nothing.
		assertEquals("", next(User.class).getEmail());
		assertTrue(seen.isEmpty());
	}

	@Test
	public void aCallBeforeLoginStartsALogin() throws Exception {
		login("mac-a");
		client.loginOut();
		client.init(GAME_URL, null);
		client.setInfo("mac-b", 1055, 1);
		client.callBack_AddFriend(code -> seen.add(code));
		// With no user, addFriend starts a login as mac-b; its period arrives through the LoginMac
		// callback the earlier login registered, and mac-b becomes user 2.
		client.addFriend(1);
		assertTrue(next(Long.class) > 0);
		assertEquals(2, client.getUser().getId());
		shadowOf(getMainLooper()).idle();
		// After the looper idles, no AddFriend code has arrived.
		assertTrue(seen.isEmpty());
	}

	@Test
	public void userServerDataIsStoredAndReadBack() throws Exception {
		int id = login("mac-a").getId();
		client.callBack_getUserServerInfo(data -> seen.add(data));
		client.updateUserServerInfo("hello", "world", "abc", "and");
		// The update's reply goes to the getUserServerInfo callback, carrying the stored user
		// field.
		assertEquals("hello", next(UserServerData.class).getUserInfo());
		client.getUserServerInfo(id);
		assertTrue(next(UserServerData.class).toString().contains("propsInfo:world, checkpointInfo:abc, expandInfo:and"));
	}

	@Test
	public void aServerThatLostTheSessionDropsTheClientAtTheNextHeartbeat() throws Exception {
		login("mac-a");
		client.callBack_Dropped(() -> seen.add("dropped"));
		// The heartbeat sent at login is answered by the server that still holds the session.
		settle();
		server.stop();
		// A fresh server on the same port holds no sessions.
		server = GameServer.start(PORT);
		// Advancing the looper's clock by half of KICK_TIME lets the next heartbeat run, and its
		// reply makes the client drop.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(GameConstants.KICK_TIME / 2));
		assertEquals("dropped", next(String.class));
	}
}
