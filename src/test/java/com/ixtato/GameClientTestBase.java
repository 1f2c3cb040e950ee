package com.ixtato;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixtato.pojo.User;

import stub.gameserver.GameServer;

/**
 * GameClient against the game-server stand-in on the port of ixtato.server.url; callbacks put what
 * they get into seen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameClientTestBase {

	protected final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());
	protected GameServer server;
	protected GameClient client;

	@Before
	public void startServer() throws IOException {
		// The address given here is replaced by the ixtato.server.url setting (the stand-in).
		client = GameClient.getInstance().init("http://203.0.113.1:1286/GameServer/client/index.jsp", null);
		server = GameServer.start(1286);
	}

	@After
	public void stopServer() {
		// Cancels what is still in flight, so no reply or retry reaches the next test's server.
		client.quit();
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until a callback has put a value of the type into seen, and takes it. */
	protected <T> T next(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(getMainLooper()).idle();
			synchronized (seen) {
				for (Object o : seen) {
					if (type.isInstance(o)) {
						seen.remove(o);
						return type.cast(o);
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + type.getSimpleName() + " in " + seen);
	}

	/** Device login with the given MAC; returns the user the login set. */
	protected User login(String mac) throws InterruptedException {
		client.setInfo(mac, 1055, 1);
		client.callBack_LoginMac(period -> seen.add(period));
		client.loginMac();
		next(Long.class);
		return client.getUser();
	}
}
