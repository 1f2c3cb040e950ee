/*
 * Robolectric tests of SDK start-up and of crash-report conversion. The first test calls
 * getinstance once and then checks three side effects: the user_info table exists, ImageLoader is
 * initialised and a CrashHandler is the default uncaught-exception handler. The second test feeds
 * two stored crash texts, joined by a comma, to convertErrorMessage and reads the "crash" array
 * back out of the JSON it returns.
 */
package com.lorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvovia.sdk.crash.CrashHandler;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's first SDK call sets up the database, the image loader and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class InitialWemeSdkTest {

	@Test
	public void getinstanceCreatesDatabaseImageLoaderAndCrashHandler() {
		Application app = RuntimeEnvironment.getApplication();
		InitialWemeSdk.getinstance(app);
		// count(*) over sqlite_master filtered on type 'table' and name user_info is 1 only if the
		// table was created, and 0 otherwise.
		assertEquals(1, WemeDbHelper.db_get_count(app,
				"select count(*) from sqlite_master where type='table' and name=?", new String[] { "user_info" }));
		assertTrue(ImageLoader.getInstance().isInited());
		// instanceof also fails when the handler is null, so this catches a missing handler as
		// well as a different one.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@Test
	public void aCrashReportKeepsEachStoredCrashWhole() throws Exception {
		// two stored crashes as the handler writes them: the exception, then its frames, each ending "/r/n"
		String first = "java.lang.IllegalArgumentException: bad \"name\", id 3/r/ncom.game.Main.run(Main.java:7)/r/n";
		String second = "java.lang.NullPointerException/r/ncom.game.Main.draw(Main.java:9)/r/n";
		JSONArray crashes = new JSONObject(CrashHandler.getInstance().convertErrorMessage(first + "," + second))
				.getJSONArray("crash");
		// Exactly two entries means the split happened only at the joining comma, and the equality
		// checks below show that the quotes came back unchanged.
		assertEquals(2, crashes.length());
		assertEquals(first, crashes.getString(0));
		assertEquals(second, crashes.getString(1));
	}
}
