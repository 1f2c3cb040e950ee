package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
