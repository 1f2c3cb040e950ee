package com.lorvovia.sdk.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.chatserver.ChatServer;

/**
 * The lobby's incoming chat: Auto_ChatService logs the user into the chat-server stand-in, and a
 * line sent to the group reaches the lobby's receiver as the broadcast it listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class Auto_ChatServiceTest {

	private final List<Intent> received = new ArrayList<Intent>();
	private String oldPort;
	private ChatServer server;
	private ServiceController<Auto_ChatService> service;
	private Socket other;

	@Before
	public void setUp() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		oldPort = System.setProperty("ixtato.chat.port", String.valueOf(port));
		server = ChatServer.start(port);
		Application app = RuntimeEnvironment.getApplication();
		PreferencesUtils.setString(app, "loging_success_flag", "ok");
		PreferencesUtils.setString(app, "user_id", "1001");
		IntentFilter filter = new IntentFilter("auto_review_new_mesage_from_service");
		filter.addAction("PROPAGANDA_SEND");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		service = Robolectric.buildService(Auto_ChatService.class).create();
		// the login runs on the single pool; once a later task has run, it has been sent
		TaskManager.getInstance().getSingleThreadPool().submit(new Runnable() {
			public void run() {
			}
		}).get();
		other = new Socket("127.0.0.1", port);
		send(1, "1002", "1055");
		DataInputStream in = new DataInputStream(other.getInputStream());
		in.readFully(new byte[in.readInt()]);
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		TaskManager.getInstance().getSingleThreadPool().submit(new Runnable() {
			public void run() {
			}
		}).get();
		other.close();
		server.close();
		if (oldPort == null) {
			System.clearProperty("ixtato.chat.port");
		} else {
			System.setProperty("ixtato.chat.port", oldPort);
		}
	}

	@Test
	public void groupLinesBecomeLobbyBroadcasts() throws Exception {
		send(7, "__null__", line("1002", "hello"));
		send(7, SessionMessageBean.PROPAGANDATAG, line("1002", "ad"));
		long end = System.currentTimeMillis() + 5000;
		while (received.size() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(2, received.size());
		Intent chat = received.get(0);
		assertEquals("auto_review_new_mesage_from_service", chat.getAction());
		SessionMessageBean bean = (SessionMessageBean) chat.getSerializableExtra("key_chat_window_new_message");
		assertEquals("hello", bean.getMessage_content());
		assertEquals("1002", bean.getMessage_sender_id());
		assertNotNull(bean.getMessage_sender());
		assertTrue(bean.getStr_message_sender().contains("\"userid\":\"1002\""));
		assertEquals("PROPAGANDA_SEND", received.get(1).getAction());
	}

	/** The lobby's JSON form of a chat line (lorvovia_LobbyFragment.getStrMessage), cut down. */
	private static String line(String sender, String content) {
		return "{\"message_sender\":{\"userid\":\"" + sender + "\",\"mac\":\"" + sender + "\",\"nickname\":\"n"
				+ sender + "\"},\"message_content\":\"" + content + "\",\"sender\":\"" + sender
				+ "\",\"message_sn\":\"sn-" + content + "\",\"message_type\":\"0\"}";
	}

	/** One chat frame: length, message id, then each string as a byte count and UTF-8 bytes. */
	private void send(int msgId, String... strings) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		body.writeInt(msgId);
		for (String s : strings) {
			byte[] utf8 = s.getBytes("UTF-8");
			body.writeShort(utf8.length);
			body.write(utf8);
		}
		DataOutputStream out = new DataOutputStream(other.getOutputStream());
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
		out.flush();
	}
}
