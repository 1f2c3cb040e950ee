/*
 * Calls Auto_SdkInterface's login and open entry points directly and checks what they leave
 * behind. A successful login saves the user id and nickname through UserHelper and in the
 * user-info table. Without a network the callback reports failure, and a null callback gives a
 * toast and no further work. Each test instance has one callback that appends its outcome to a
 * StringBuilder, so a test can assert which branch ran.
 */
package com.lorvovia.sdk.change.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.helper.UserHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.gameserver.UserHandlers;

/** The game's login through the SDK against the game-server stand-in. */
public class Auto_SdkInterfaceTest extends SdkScreenTestBase {

	private final StringBuilder result = new StringBuilder();
	private final Auto_SdkInterface.Auto_LoginCallback callback = new Auto_SdkInterface.Auto_LoginCallback() {
		public void onLoginSucceed() {
			result.append("succeed");
		}

		public void onLoginFailed() {
			result.append("failed");
		}
	};

	@Test
	public void loginSavesTheUserTheServerKnows() throws Exception {
		login("Saver");
		assertTrue(UserHelper.isLogin(app()));
		String id = UserHelper.getUserid(app());
		// The saved id parses as the integer the server assigned, and the server's record for that
		// id carries the same nickname.
		assertEquals("Saver", UserHandlers.nickname(Integer.parseInt(id)));
		assertEquals("Saver", UserHelper.getNickname(app()));
		BeanFriend row = c_db_help_user_info.user_get_info(app(), id);
		assertEquals(id, row.get_userid());
		assertEquals("Saver", row.get_nickname());
	}

	@Test
	public void withoutNetworkTheLoginFails() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the failure must reach the callback before loginAutoSDK returns,
		// because the assertion follows at once with no wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		Auto_SdkInterface.loginAutoSDK(app(), true, null, callback);
		assertEquals("failed", result.toString());
		assertFalse(UserHelper.isLogin(app()));
	}

	@Test
	public void withoutCallbackATipShows() {
		Auto_SdkInterface.loginAutoSDK(app(), true, null, null);
		assertEquals("登录参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingWithoutCallbackOpensNothing() throws Exception {
		login("Opener");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Auto_SdkInterface.openAutoSdk(host, null);
		assertEquals("opensdk参数错误", ShadowToast.getTextOfLatestToast());
		// The host must not have started any activity.
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
