package com.ixtato;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixtato.client.NewHttpClientManager;

/**
 * Host for the console programs: Robolectric is their Android runtime (android.os.Build, Log).
 * Runs the main() named by -Dlaunch.main with the words of -Dlaunch.args, on a thread of its own
 * so that loopj's callbacks arrive on loopj's threads while main() sleeps, then waits for the
 * replies still on the way.
 * Not a test: started only by name, as the README shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramLauncher {

	@Test
	public void launch() throws Throwable {
		String args = System.getProperty("launch.args", "").trim();
		run(System.getProperty("launch.main"), args.isEmpty() ? new String[0] : args.split("\\s+"));
	}

	/** Runs the class's main() with the words on a thread of its own, then waits for the replies on the way. */
	public static void run(String mainClass, final String... words) throws Throwable {
		final Method main = Class.forName(mainClass).getMethod("main", String[].class);
		final Throwable[] failure = new Throwable[1];
		Thread program = new Thread() {
			public void run() {
				try {
					main.invoke(null, (Object) words);
				} catch (Throwable e) {
					failure[0] = e.getCause() != null ? e.getCause() : e;
				}
			}
		};
		program.start();
		program.join();
		// Like a JVM that stays up while loopj's threads run, wait for the replies still on the way.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) NewHttpClientManager.getInstance().getClient()
				.getThreadPool();
		for (int i = 0; i < 100 && pool.getActiveCount() > 0; i++) {
			Thread.sleep(100);
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}
}
