package com.ixtato;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixtato.client.NewHttpClientManager;
import com.ixtato.pojo.User;

import stub.gameserver.GameServer;

/**
 * GameClient against the game-server stand-in on the port of ixtato.server.url; callbacks put what
 * they get into seen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameClientTestBase {

	/** The stand-in's port: that of the ixtato.server.url setting. */
	public static final int PORT = URI.create(System.getProperty("ixtato.server.url")).getPort();
	/** The address a game passes to init; the ixtato.server.url setting replaces it (the stand-in). */
	protected static final String GAME_URL = "http://203.0.113.1:1286/GameServer/client/index.jsp";

	/** The requests in flight on the client's thread pool, which is loopj's cached pool, counting. */
	private static final AtomicInteger inFlight = new AtomicInteger();
	private static final ExecutorService requests = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>()) {
		@Override
		public void execute(Runnable request) {
			inFlight.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable thrown) {
			inFlight.decrementAndGet();
		}
	};

	protected final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());
	protected GameServer server;
	protected GameClient client;

	@Before
	public void startServer() throws IOException {
		client = GameClient.getInstance().init(GAME_URL, null);
		NewHttpClientManager.getInstance().getClient().setThreadPool(requests);
		server = GameServer.start(PORT);
	}

	@After
	public void stopServer() throws InterruptedException {
		settle();
		client.quit();
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Waits until no request is in flight and the main looper has handled every reply. quit() cancels
	 * only requests sent with a Context (the client's carry none), so without this a reply, or a retry
	 * reaching the next test's server, lands in the next test (e.g. a heartbeat's "offline").
	 */
	protected void settle() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			if (inFlight.get() > 0) {
				Thread.sleep(10);
			} else {
				shadowOf(getMainLooper()).idle();
				if (inFlight.get() == 0) {
					return;
				}
			}
		}
		throw new AssertionError(inFlight.get() + " requests still in flight");
	}

	/** Idles the main looper until the condition holds, for up to 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(getMainLooper()).idle();
	}

	/** Runs the main looper until a callback has put a value of the type into seen, and takes it. */
	protected <T> T next(final Class<T> type) throws Exception {
		final List<T> taken = new ArrayList<T>();
		waitFor(() -> {
			synchronized (seen) {
				for (Object o : seen) {
					if (type.isInstance(o)) {
						seen.remove(o);
						return taken.add(type.cast(o));
					}
				}
			}
			return false;
		});
		return taken.get(0);
	}

	/** Device login with the given MAC; returns the user the login set. */
	protected User login(String mac) throws Exception {
		client.setInfo(mac, 1055, 1);
		client.callBack_LoginMac(period -> seen.add(period));
		client.loginMac();
		next(Long.class);
		return client.getUser();
	}
}
