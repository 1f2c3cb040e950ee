/*
 * Each test logs in one or two devices, submits scores and reads the rankings back, so the
 * expected rows follow from which user submitted what. Callbacks registered before a second login
 * stay in place and also receive that user's replies.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ixtato.pojo.UserGamePoint;
import com.ixtato.pojo.rank.UserRankPoint;

/** Rankings, the points match and CS through GameClient and the stand-in. */
public class RankGameClientTest extends GameClientTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void scoresAreRankedInTheCountryAndTheChannel() throws Exception {
		client.callBack_SumitGamePoint(place -> seen.add(place));
		client.callBack_SubmitFJPoint(msg -> seen.add(msg));
		int a = login("mac-a").getId();
		client.sumitGamePoint(50);
		assertEquals(1, (int) next(Integer.class));
		// One submit fires two callbacks: the place as an Integer and a status-and-point string,
		// here 1 and 50.
		assertEquals("1:50", next(String.class));
		int b = login("mac-b").getId();
		client.sumitGamePoint(80);
		// b's 80 beats a's 50 and takes place 1.
		assertEquals(1, (int) next(Integer.class));
		next(String.class);
		client.callBack_ShowRanking((msg, list) -> seen.add(new Object[] { msg, list }));
		client.showRanking();
		Object[] reply = next(Object[].class);
		assertEquals("1:1:渠道1", reply[0]);
		List<Integer> ids = new ArrayList<Integer>();
		// b leads each list because 80 beats 50; the row with id -1 divides the lists.
		for (UserGamePoint p : (List<UserGamePoint>) reply[1])
			ids.add(p.getUserId());
		// own country and area rows, the country list, the separator, the area list
		assertEquals(Arrays.asList(b, b, b, a, -1, b, a), ids);
	}

	@Test
	public void aCsScoreCountsItsThreeParts() throws Exception {
		login("mac-a");
		client.callBack_SubmitFJPoint(msg -> seen.add(msg));
		client.sumitCsPoint(10, 20, 30, 9);
		// The three parts 10, 20 and 30 add to 60; the fourth argument, 9, is not part of the
		// score.
		assertEquals("1:60", next(String.class));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void thePointsMatchRanksByPointAndTheFriendListHoldsOnlyFriends() throws Exception {
		int a = login("mac-a").getId();
		client.submitRankPoint(3, 30, 0);
		// the submits' replies reach no callback: each is done once no request is in flight
		settle();
		int b = login("mac-b").getId();
		client.submitRankPoint(3, 70, 0);
		settle();
		client.callBack_getRankList(list -> seen.add(list));
		client.getRankList(3);
		List<UserRankPoint> list = next(List.class);
		// Rows read id:point:rank; 70 outranks 30.
		assertEquals(b + ":70:1 " + a + ":30:2", row(list.get(0)) + " " + row(list.get(1)));
		client.callBack_getRankTop(top -> seen.add(top));
		client.getRankTop(3, 1);
		// The second argument of getRankTop caps the rows, here at 1 of 2.
		assertEquals(1, next(List.class).size());
		client.callBack_getFriendRankList(friends -> seen.add(friends));
		client.getFriendRankList(3);
		// b has no friends, so only b is on it
		list = next(List.class);
		assertEquals(1, list.size());
		assertEquals(b + ":70:1", row(list.get(0)));
	}

	private static String row(UserRankPoint p) {
		return p.getUserId() + ":" + p.getPoint() + ":" + p.getRank();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPvpWinTakesTheRivalsPlaceAndItsReward() throws Exception {
		client.callBack_RivalList(list -> seen.add(list));
		int a = login("mac-a").getId();
		client.getRivalList(5, 60, 100, 1, 9);
		// The first player has no rivals.
		assertTrue(next(List.class).isEmpty());
		login("mac-b");
		client.getRivalList(8, 70, 120, 2, 9);
		UserGamePoint rival = ((List<UserGamePoint>) next(List.class)).get(0);
		// a's rival point 165 is the sum of its three submitted values, 5 + 60 + 100, at place 1.
		assertEquals(a + " 165 1", rival.getUserId() + " " + rival.getPoint() + " " + rival.getPlace());
		client.doCsPvpSubmit(place -> seen.add(place));
		client.submitCsPvp(8, 70, 120, 2, a, 1, 3, 1, 9);
		// Beating a, b takes a's place 1.
		assertEquals(1, (int) next(Integer.class));
		client.doCsReward(reward -> seen.add(reward));
		client.csReward(3, 9);
		// At place 1 the reward is 100.
		assertEquals(100, (int) next(Integer.class));
	}

	@Test
	public void friedNianCountsDamageAndTheItemMallAnswersUnpaid() throws Exception {
		login("mac-a");
		client.doFriedNian((damage, top) -> seen.add(damage + "/" + top.size()));
		client.getCsFriedNianTop(1, 40);
		// 40 damage, and a top list holding the one user who dealt it.
		assertEquals("40/1", next(String.class));
		client.doBuyItem((result, type) -> seen.add(result + ":" + type));
		client.csBuyItem("mac-a", 3);
		// The purchase result is 0 with its type 3 echoed.
		assertEquals("0:3", next(String.class));
	}

	@Test
	public void aRankingCallBeforeLoginStartsALogin() throws Exception {
		login("mac-a");
		client.loginOut();
		client.init(GAME_URL, null);
		client.setInfo("mac-a", 1055, 1);
		client.callBack_ShowRanking((msg, list) -> seen.add(msg));
		client.showRanking();
		// The Long is the period from the login that showRanking started; the ranking callback
		// gets nothing.
		assertTrue(next(Long.class) > 0);
		assertTrue(seen.isEmpty());
	}
}
