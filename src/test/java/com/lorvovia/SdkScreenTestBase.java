package com.lorvovia;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtato.GameClient;
import com.ixtato.GameClientTestBase;
import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.Auto_SdkInterface;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
 * loginAutoSDK until onLoginSucceed), openHome() opens HomeNewActivity as openAutoSdk asks (SdkExample
 * calls both); player() and post() are another player at the game server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkScreenTestBase {

	protected static GameServer game;
	protected static ChatServer chat;
	/** The chat service HomeNewActivity binds to, created as BIND_AUTO_CREATE would. */
	protected static ServiceController<Auto_ChatService> chatService;

	@BeforeClass
	public static void startStandIns() throws Exception {
		game = GameServer.start(GameClientTestBase.PORT);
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

	/** Returns once the tasks already on the SDK's single worker thread have run. */
	protected static void sdkWorkerDone() throws Exception {
		TaskManager.getInstance().getSingleThreadPool().submit(new Runnable() {
			public void run() {
			}
		}).get();
	}

	protected static ViewPager pager(HomeNewActivity home) {
		return (ViewPager) view(home, "weme_home_view_pager");
	}

	protected static View view(View parent, String id) {
		return parent.findViewById(ResourceUtils.getResId(parent.getContext(), "id", id));
	}

	protected static View view(Activity activity, String id) {
		return view(activity.getWindow().getDecorView(), id);
	}

	protected static View view(Dialog dialog, String id) {
		return view(dialog.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, String id) {
		return ((TextView) view(parent, id)).getText().toString();
	}

	/** The first row of the list whose text view shows the text, -1 when none. */
	protected static int rowOf(ListView list, String id, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (view(row, id) != null && text.equals(text(row, id))) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until a row of the list shows the text in its text view; returns its position. */
	protected static int waitForRow(final ListView list, final String id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(list, id, text) >= 0;
			}
		});
		return rowOf(list, id, text);
	}

	/** Another player's form to the game-server stand-in; returns the reply after its message id. */
	protected static DataInputStream post(String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixtato.server.url")).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		DataInputStream in = new DataInputStream(c.getInputStream());
		in.readInt();
		return in;
	}

	/** Another player logs in by device id; returns their user id. */
	protected static int player(String mac, String nickname) throws IOException {
		DataInputStream in = post("mid=2&gameId=" + GameClient.getInstance().getGAME_ID() + "&mac=" + mac
				+ "&use_inner_account=true&loginParam=" + URLEncoder.encode("{\"nickname\":\"" + nickname + "\"}", "UTF-8"));
		in.readLong();
		return in.readInt();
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
			throw new AssertionError("login " + result[0] + " (is the game-server stand-in running at "
					+ System.getProperty("ixtato.server.url") + "?)");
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
