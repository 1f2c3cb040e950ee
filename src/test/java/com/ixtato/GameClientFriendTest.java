/*
 * Tests the game client's friend features across several accounts, where login switches the
 * current account by device id. Each step registers a callback that adds to seen, sends one
 * request, and reads the delivered value with next. names renders a list as nicknames, prefixed
 * with the friend type for Friend entries, so a whole list can be checked in one string.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.ixtato.pojo.Friend;
import com.ixtato.pojo.User;
import com.ixtato.pojo.system.AbstractSystemInfo;
import com.ixtato.pojo.system.AddFriendSystemInfo;

public class GameClientFriendTest extends GameClientTestBase {

	/**
	 * Entries are joined by spaces and the result is trimmed: one Friend of type 2 named 游客2 gives
	 * "2:游客2", and a plain User gives only its nickname.
	 */
	private String names(List<?> list) {
		StringBuilder out = new StringBuilder();
		for (Object o : list) {
			User user = o instanceof Friend ? ((Friend) o).getFriend() : (User) o;
			out.append(o instanceof Friend ? ((Friend) o).getType() + ":" : "").append(user.getNickname()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void twoAccountsBefriendEachOtherAndSeeEachOtherInTheirLists() throws Exception {
		// Logging in mac-b first and mac-a second leaves mac-a as the current account when the
		// request is sent.
		int b = login("mac-b").getId();
		int a = login("mac-a").getId();
		client.callBack_AddFriend(code -> seen.add(code));
		client.addFriend(b);
		assertEquals(1, (int) next(Integer.class));
		client.callBack_SystemInfo(info -> seen.add(info));
		// B's heartbeat at login fetches the request.
		login("mac-b");
		assertEquals(a, ((AddFriendSystemInfo) next(AbstractSystemInfo.class)).getFriendId());
		client.callBack_getFriendList(list -> seen.add(list));
		client.getFriendList();
		// In B's list, the pending requester A, the second guest account created, has type 2;
		// after confirmAddFriend, the same entry shows type 0.
		assertEquals("2:游客2", names(next(List.class)));
		client.callBack_ConfirmAddFriend((code, msg) -> seen.add(code + msg));
		client.confirmAddFriend(a, true);
		assertEquals("1", next(String.class));
		client.getFriendList();
		assertEquals("0:游客2", names(next(List.class)));
		login("mac-a");
		// A's login fetches the acceptance notice, named after B, the first guest account created.
		assertEquals("游客1同意了你的好友请求", next(AbstractSystemInfo.class).getContent());
		client.getFriendList();
		assertEquals("0:游客1", names(next(List.class)));
		client.callBack_getFriendServerInfo(list -> seen.add(list));
		client.getFriendServerInfo();
		assertEquals(2, next(List.class).size());
	}

	@Test
	public void aFriendListBeforeLoginLogsInWithTheGamesContext() throws Exception {
		login("mac-a");
		client.loginOut();
		client.init(GAME_URL, RuntimeEnvironment.getApplication());
		client.callBack_LoginMac(period -> seen.add(period));
		// With the client initialized again but logged out, getFriendList first logs in by device
		// and reports a positive value through the LoginMac callback.
		client.getFriendList();
		assertTrue(next(Long.class) > 0);
		assertSame(RuntimeEnvironment.getApplication(), client.getContext());
		// the channel id of the xo.appid asset
		assertEquals(1, client.APP_ID);
	}

	@Test
	public void deleteFriendWithdrawsARequestOnce() throws Exception {
		int b = login("mac-b").getId();
		login("mac-a");
		client.callBack_AddFriend(code -> seen.add(code));
		client.addFriend(b, null);
		next(Integer.class);
		client.callBack_DeleteFriend(code -> seen.add("deleted " + code));
		client.deleteFriend(b, null);
		// The first delete withdraws the pending request and reports 1; a second delete of the
		// same id reports 0.
		assertEquals("deleted 1", next(String.class));
		client.deleteFriend(b);
		assertEquals("deleted 0", next(String.class));
	}

	@Test
	public void addingYourselfIsRefusedWithoutASend() throws Exception {
		int a = login("mac-a").getId();
		client.addFriend(a, param -> seen.add("refused " + param));
		// The refusal arrives through the callback passed in, with a null parameter, and seen
		// holds nothing else, so no other callback fired.
		assertEquals(Arrays.asList("refused null"), seen);
	}

	@Test
	public void friendsAreFoundByIdAndByPartOfTheNickname() throws Exception {
		login("mac-b");
		client.callBack_UpdateNickName(code -> seen.add(code));
		client.updateNickName("张三丰");
		next(Integer.class);
		int a = login("mac-a").getId();
		client.callBack_FindFriend(list -> seen.add(list));
		// Id 1 must resolve to the account renamed above.
		client.findFriend(1);
		assertEquals("张三丰", names(next(List.class)));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", "三");
		params.put("userid", a);
		// The fuzzy search matches on the middle character of the nickname and passes the
		// searcher's own id alongside it.
		client.fuzzySearchFriend(params);
		assertEquals("张三丰", names(next(List.class)));
	}

	@Test
	public void randomAndCityFriendsGoToTheirOwnCallbacks() throws Exception {
		client.callBack_UpdateUserInfo(code -> seen.add(code));
		login("mac-b");
		// The phone goes along with a new mood; infoIsSame does not compare phones.
		client.updateUserInfo("", "", "", "", "0105550000", "", "b");
		next(Integer.class);
		login("mac-c");
		login("mac-a");
		client.updateUserInfo("", "", "", "", "0107770000", "", "a");
		next(Integer.class);
		client.callBack_doRandomFriend(list -> seen.add("random " + names(list)));
		client.callBack_CityFriend(list -> seen.add("city " + names(list)));
		client.cityFriend();
		// C set no phone and is not in A's city list, while B is.
		assertEquals("city 游客1", next(String.class));
		client.randomFriend();
		// The text is "random" followed by the nicknames, so splitting on spaces and subtracting
		// one counts the names, here two.
		assertEquals(2, next(String.class).split(" ").length - 1);
	}

	@Test
	public void aChatReachesAnotherUser() throws Exception {
		int b = login("mac-b").getId();
		login("mac-a");
		client.doSendChat(code -> seen.add(code));
		// Sent as A to B, the account that logged in earlier on another device.
		client.sendChat(b, "你好");
		assertEquals(1, (int) next(Integer.class));
	}
}
