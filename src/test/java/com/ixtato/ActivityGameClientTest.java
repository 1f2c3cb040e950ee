/*
 * Tests activity lists, the local activity store, and flow and stage gifts through the game
 * client. Each test prepares the client with setInfo or init, registers a callback that adds to
 * seen, makes one request, and reads the result back with next.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.Manifest;

import com.ixtato.db.ActivityDB;
import com.ixtato.pojo.activity.GameActivity;

/** Activities, their local store and the fish gifts through GameClient and the stand-in. */
public class ActivityGameClientTest extends GameClientTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void holidayActivitiesAreHandedOnAndCachedAndAPhoneMarksThemReceived() throws Exception {
		client.setInfo("mac-a", 1055, 1);
		client.callBack_AllActivityList(list -> seen.add(list));
		client.getAllActivityList();
		List<GameActivity> list = next(List.class);
		List<Integer> types = new ArrayList<Integer>();
		for (GameActivity ga : list)
			types.add(ga.getType());
		assertEquals(Arrays.asList(13, 17, 24, 27, 28), types);
		assertFalse(list.get(4).isReceive());
		// assertSame checks that the local store hands back the very object delivered to the
		// callback, not an equal copy.
		assertSame(list.get(4), ActivityDB.getInstance().getGameActivity(28));
		client.callBack_SubmitPhoneInfo(result -> seen.add(result));
		// After a phone number is submitted, the type 28 activity at index 4 must come back as
		// received on the next fetch.
		client.submitPhoneInfo("13800138000");
		assertEquals(1, (int) next(Integer.class));
		client.getAllActivityList();
		assertTrue(((List<GameActivity>) next(List.class)).get(4).isReceive());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theSdkActivityListReachesTheActivityDao() throws Exception {
		client.doAllActivityListNew(list -> seen.add(list));
		client.getAllActivityListNew("mac-a", null, 1032, "1");
		List<com.ixtato.activity.pojo.GameActivity> list = next(List.class);
		// Joins the first two type ids into one string, so a single assertion checks both.
		assertEquals("1 2", list.get(0).getTypeId() + " " + list.get(1).getTypeId());
	}

	@Test
	public void activityDbStoresAnActivityAndReadsItBack() {
		// Grants the phone-state permission before init, so init runs with that permission
		// available.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		client.init(GAME_URL, RuntimeEnvironment.getApplication());
		GameActivity ga = new GameActivity();
		ga.setId(7);
		ga.setType(27);
		ga.setStartDate(new Date(1000L));
		ga.setEndDate(new Date(2000L));
		ga.setTitle("随机流金");
		ga.setG1("流量10M");
		ga.setReceive(true);
		// Writes through one ActivityDB and reads through another, so the activity comes back from
		// the store rather than from the instance that wrote it.
		new ActivityDB().reloadActivity(Arrays.asList(ga));
		GameActivity read = new ActivityDB().getGameActivity(27);
		// The end date is compared as milliseconds, 2000, matching the Date(2000L) set above.
		assertEquals("7 2000 随机流金 流量10M true", read.getId() + " " + read.getEndDate().getTime() + " "
				+ read.getTitle() + " " + read.getG1() + " " + read.isReceive());
	}

	@Test
	public void aFlowGiftGoesToANumberAndAStageGiftOncePerDevice() throws Exception {
		client.setInfo("mac-a", 1055, 1);
		client.doGifgFlow(msg -> seen.add(msg));
		client.giftFlow("13800138000#2");
		assertTrue(next(String.class).startsWith("恭喜获得"));
		client.callBack_giftStage((ok, msg) -> seen.add(ok));
		client.giftStage(2);
		// The first stage gift for stage 2 succeeds. A second request for the same stage on this
		// device must report false, even with name, phone and address added.
		assertTrue(next(Boolean.class));
		client.giftStage(2, "张三", "13800138000", "北京");
		assertFalse(next(Boolean.class));
	}
}
