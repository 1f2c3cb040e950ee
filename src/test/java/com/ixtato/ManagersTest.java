package com.ixtato;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.ixtato.pojo.User;

/** The per-game managers through their own public methods against the stand-in. */
public class ManagersTest extends GameClientTestBase {

	/** Runs the main looper until done holds (the managers' callbacks only print). */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	@Test
	public void csRankingLogsInAsItsGameRenamesAndReachesTheCsLadder() throws Exception {
		final CsRankingManager cs = CsRankingManager.getInstance();
		final User before = cs.getUser();
		cs.loginGame();
		await(() -> cs.getUser() != before);
		assertTrue(cs.getUser().toString().endsWith("gameId:301"));
		cs.changeNickName("老王");
		await(() -> "老王".equals(cs.getUser().getNickname()));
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
		await(() -> client.getUser() != before);
		assertTrue(client.getUser().getId() > 0);
	}

	@Test
	public void carClientMainRunsToItsEnd() throws Exception {
		PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Off the main looper, as ProgramLauncher runs it: the reply comes on loopj's thread.
			Thread program = new Thread() {
				public void run() {
					try {
						CarClientManager.main(new String[0]);
					} catch (InterruptedException e) {
					}
				}
			};
			program.start();
			program.join(5000);
			for (int i = 0; i < 500 && !printed.toString("UTF-8").contains("continueNum"); i++) {
				Thread.sleep(10);
			}
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("gameId:1055, continueNum:1, totalNum:1"));
	}
}
