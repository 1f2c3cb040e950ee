package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixtato.pojo.User;

/** The per-game managers through their own public methods against the stand-in. */
public class ManagersTest extends GameClientTestBase {

	@Test
	public void csRankingLogsInAsItsGameRenamesAndReachesTheCsLadder() throws Exception {
		final CsRankingManager cs = CsRankingManager.getInstance();
		final User before = cs.getUser();
		cs.loginGame();
		waitFor(() -> cs.getUser() != before);
		assertTrue(cs.getUser().toString().endsWith("gameId:301"));
		cs.changeNickName("老王");
		waitFor(() -> "老王".equals(cs.getUser().getNickname()));
		// The manager registers no CS callback; a game adds its own. Both calls carry the manager's
		// channel: the rival list puts the user first on its ladder, the reward pays first place.
		client.callBack_RivalList(list -> seen.add(list));
		cs.getRivalList(5, 60, 100, 1);
		assertTrue(next(List.class).isEmpty());
		client.doCsReward(reward -> seen.add(reward));
		cs.getReward(3);
		assertEquals(100, (int) next(Integer.class));
	}

	@Test
	public void ruolianLoginSetsTheUser() throws Exception {
		final User before = client.getUser();
		RuolianManager.getInstance(RuntimeEnvironment.getApplication()).loginMac();
		waitFor(() -> client.getUser() != before);
		assertTrue(client.getUser().getId() > 0);
	}

	@Test
	public void fishFlowGiftNeedsALineNumberAndSendsTheSimsOperator() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		FishGameManager fish = FishGameManager.getInstance(app);
		client.init(GAME_URL, app);
		// The SIM reports no line number.
		assertNull(fish.getGameActivity(FishGameManager.ACTIVITY_GIFT_FLOW));
		// The stand-in ignores the operator; here it answers with the phone field it was sent.
		server.on(107, (form, reply) -> reply.writeString(form.get("phone")));
		client.doGifgFlow(msg -> seen.add(msg));
		fish.moblieGiftFlow("13800138000");
		assertEquals("13800138000#3", next(String.class));
	}

	@Test
	public void carClientMainRunsToItsEnd() throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// As the README's launcher runs it: off the main looper, the reply comes on loopj's thread.
			ProgramLauncher.run(CarClientManager.class.getName());
			settle();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("gameId:1055, continueNum:1, totalNum:1"));
	}
}
