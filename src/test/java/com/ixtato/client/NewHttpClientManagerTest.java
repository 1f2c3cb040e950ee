package com.ixtato.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixtato.GameClient;
import com.ixtato.activity.action.ActivityMsgAction;
import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.activity.pojo.GameActivity;
import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.exception.NoInitDoActionException;

import stub.gameserver.GameServer;
import stub.gameserver.Reply;

@RunWith(RobolectricTestRunner.class)
public class NewHttpClientManagerTest {

	private final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());
	private GameServer server;
	private final PrintStream stdout = System.out;

	@Before
	public void init() {
		// The address given here is replaced by the ixtato.server.url setting (the stand-in).
		GameClient.getInstance().init("http://203.0.113.1:1286/GameServer/client/index.jsp", null);
		GameClient.getInstance().doNetWorkError(new INetworkErrorDo() {
			public void doNetworkError(int messageId) {
				seen.add("network error " + messageId);
			}
		});
	}

	@After
	public void stop() {
		System.setOut(stdout);
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aReplyReachesTheCallbackOfItsAction() throws Exception {
		server = GameServer.start(1286);
		server.on(109, new GameServer.Handler() {
			public void handle(Map<String, String> form, Reply reply) throws IOException {
				seen.add("gameId " + form.get("gameId"));
				reply.writeInt(0);
			}
		});
		GameClient.getInstance().doAllActivityListNew(new ActivityDao() {
			public void doAllActivitys(List<GameActivity> activityList) {
				seen.add(activityList);
			}
		});
		GameClient.getInstance().getAllActivityListNew("1", null, 1055, "1");
		waitFor(2);
		assertEquals(Arrays.asList("gameId 1055", Collections.emptyList()), seen);
	}

	@Test
	public void aReplyWithAnUnknownIdIsDropped() throws Exception {
		server = GameServer.start(1286);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		File head = File.createTempFile("head", ".png");
		head.deleteOnExit();
		FileOutputStream file = new FileOutputStream(head);
		file.write(new byte[] { 1, 2, 3 });
		file.close();
		// The upload's reply (id 53) has no MessageNum.
		GameClient.getInstance().uploadHeadImg(head);
		for (int i = 0; i < 500 && !out.toString("UTF-8").contains("找不到组织"); i++) {
			idle();
		}
		assertTrue(out.toString("UTF-8").contains("接收消息号 ：53 ,找不到组织！"));
		assertEquals(Collections.emptyList(), seen);
	}

	@Test(expected = NoInitDoActionException.class)
	public void anActionWithNoCallbackThrows() throws Exception {
		GameClient.getInstance().doAllActivityListNew(null);
		ActivityMsgAction.getInstance().doAction(new ActivityMessage());
	}

	@Test
	public void aFailedSendReachesTheNetworkErrorCallbackOrItsOwn() throws Exception {
		// Nothing listens on the port.
		GameClient.getInstance().getAllActivityListNew("1", null, 1055, "1");
		final ActivityMessage message = new ActivityMessage();
		NewHttpClientManager.getInstance().sendAsyncMsg(message, new CB_AsyncSendMsg() {
			public void onSendMsgFailure(Object[] param) {
				seen.add(param[0]);
			}
		});
		waitFor(2);
		assertEquals(2, seen.size());
		assertTrue(seen.contains("network error 109"));
		assertTrue(seen.contains(message));
	}

	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 1500 && seen.size() < count; i++) {
			idle();
		}
	}

	private static void idle() throws InterruptedException {
		// loopj calls back on the main looper, which runs only when idled.
		shadowOf(getMainLooper()).idle();
		Thread.sleep(20);
	}
}
