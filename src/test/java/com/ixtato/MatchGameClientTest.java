/*
 * Each test logs in where a call needs a user, chains calls whose replies are taken in order with
 * next, and checks what the server counted or stored: sign-up counts, places by distance, task
 * results and three-match saves keyed by MAC and game 1032.
 */
package com.ixtato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ixtato.pojo.rank.UserRankPoint;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;

/** The bubble match, new-FJ tasks and the three-match game through GameClient and the stand-in. */
public class MatchGameClientTest extends GameClientTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void bubbleMatchSignUpsCountOnAndBestDistancesRank() throws Exception {
		client.callBack_mfntSignUp(num -> seen.add(num));
		client.callBack_mfntSubmitPoint(place -> seen.add(place));
		int a = login("mac-a").getId();
		client.mfntSignUp(1);
		// The reply is the number signed up, 1 after the first user.
		assertEquals(1, (int) next(Integer.class));
		client.mfntSubmitPoint(1, 0, 500, "boss1");
		assertEquals(1, (int) next(Integer.class));
		int b = login("mac-b").getId();
		client.mfntSignUp(2);
		assertEquals(2, (int) next(Integer.class));
		client.mfntSignUp(2);
		// Signing up twice leaves the count at 2, so a user counts once.
		assertEquals(2, (int) next(Integer.class));
		client.callBack_mfntGetSignUpInfo((signed, type) -> seen.add(signed + ":" + type));
		client.mfntGetSignUpInfo();
		// The callback gets whether the user is signed up and the type of the sign-up, here 2.
		assertEquals("true:2", next(String.class));
		client.mfntSubmitPoint(1, 0, 300, "boss1");
		// 300 places second behind a's 500, so a longer distance ranks higher.
		assertEquals(2, (int) next(Integer.class));
		client.callBack_mfntGetPoint((point, place) -> seen.add(point + ":" + place));
		client.mfntGetPoint(1, 0);
		assertEquals("300:2", next(String.class));
		client.callBack_mfntGetRankList(list -> seen.add(list));
		client.mfntGetRankList(1, 0);
		List<UserRankPoint> list = next(List.class);
		// The list runs best first: a, then b.
		assertEquals(a + " " + b, list.get(0).getUserId() + " " + list.get(1).getUserId());
	}

	@Test
	public void tasksAreListedAndSubmittedAndANicknameIsDrawn() throws Exception {
		client.callBack_getTaskList(map -> seen.add(map));
		client.getTaskList();
		// The task list is read before any login.
		assertEquals("每日登录", next(Map.class).get(1));
		login("mac-a");
		client.callBack_submitTask(result -> seen.add(result));
		client.submitTask(1);
		assertEquals(1, (int) next(Integer.class));
		client.callBack_getRandomNickName(name -> seen.add(name));
		client.getRandomNickName();
		assertFalse(next(String.class).isEmpty());
	}

	@Test
	public void threeMatchSavesComeBackAndSignUpAndShareCount() throws Exception {
		client.doRegularUpdateSx(msg -> seen.add(msg));
		client.regularUpdateSx("mac-a", 1032, "1", "7", 5, 200, new int[] { 1, 0, 2 }, 3);
		// The reply text is not checked; the update stores gold 200 and props {1,0,2}, read back
		// below.
		next(String.class);
		client.doSmitImpInfoSx(msg -> seen.add(msg));
		client.smitImpInfoSx("mac-a", 1032, "1", "7", new int[] { 3, 1 });
		// Stars per level keep the best: {3,1} sums to 4, then {1,3,2} keeps max(3,1), max(1,3)
		// and the new 2, summing to 8.
		assertEquals("stars=4", next(String.class));
		client.smitImpInfoSx("mac-a", 1032, "1", "7", new int[] { 1, 3, 2 });
		assertEquals("stars=8", next(String.class));
		client.doGetAllInfoSx(message -> seen.add(message));
		client.getAllInfoSx("mac-a", 1032, "1", "7");
		SXGetAllInfoMessage all = next(SXGetAllInfoMessage.class);
		assertEquals(200, all.getGold());
		assertArrayEquals(new int[] { 1, 0, 2 }, all.getProp());
		assertArrayEquals(new int[] { 3, 3, 2 }, all.getStars());
		client.doSignUpSx((status, days, info) -> seen.add(status + ":" + days + ":" + info.getReward()));
		client.signUpSx("mac-a", 1032, "1", "7", "0");
		// The reply is status, day count and reward, each 1 on a first sign-up.
		assertEquals("1:1:1", next(String.class));
		client.doShareSx(status -> seen.add(status));
		client.shareSx("mac-a", 1032, "1", "7", "0");
		assertTrue(next(Boolean.class));
	}
}
