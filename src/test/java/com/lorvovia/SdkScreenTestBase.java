package com.lorvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.Auto_SdkInterface;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
import com.lorvovia.sdk.home.HomeNewActivity;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.chatserver.ChatServer;
import stub.gameserver.GameServer;

/**
 * The SDK's screens against the stand-ins: the game server on the port of ixtato.server.url and the
 * chat server on ixtato.chat.port, started once per class. login() does a game's part (SDK init,
 * loginAutoSDK until onLoginSucceed), openHome() opens HomeNewActivity as openAutoSdk asks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkScreenTestBase {

	protected static GameServer game;
	protected static ChatServer chat;
	/** The chat service HomeNewActivity binds to, created as BIND_AUTO_CREATE would. */
	protected static ServiceController<Auto_ChatService> chatService;

	@BeforeClass
	public static void startStandIns() throws Exception {
		game = GameServer.start(URI.create(System.getProperty("ixtato.server.url")).getPort());
		chat = ChatServer.start(Integer.getInteger("ixtato.chat.port"));
	}

	@AfterClass
	public static void stopStandIns() throws Exception {
		if (game != null) {
			game.stop();
		}
		if (chat != null) {
			chat.close();
		}
	}

	@After
	public void stopChatService() {
		if (chatService != null) {
			chatService.destroy();
			chatService = null;
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, for up to 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's part: SDK init and login as the given nickname; returns once onLoginSucceed came. */
	protected static void login(String nickname) throws Exception {
		InitialWemeSdk.getinstance(app());
		final String[] result = new String[1];
		Auto_SdkInterface.loginAutoSDK(app(), true,
				new LorvoVia_LoginBean(nickname, LorvoVia_LoginBean.GENDER_M, "", "1", "{}"),
				new Auto_SdkInterface.Auto_LoginCallback() {
					public void onLoginSucceed() {
						result[0] = "succeed";
					}

					public void onLoginFailed() {
						result[0] = "failed";
					}
				});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		if (!"succeed".equals(result[0])) {
			throw new AssertionError("login " + result[0]);
		}
	}

	/**
	 * openAutoSdk from a game activity, then the activity it asked for, created and resumed; the
	 * chat service it binds is created first and its binder handed to the binding.
	 */
	protected static HomeNewActivity openHome(Auto_SdkCallBack callback) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Auto_SdkInterface.openAutoSdk(host, callback);
		Intent intent = shadowOf(host).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("openAutoSdk started nothing");
		}
		chatService = Robolectric.buildService(Auto_ChatService.class).create();
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), Auto_ChatService.class),
				chatService.get().onBind(null));
		HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}
