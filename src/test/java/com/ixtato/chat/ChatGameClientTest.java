/*
 * Each test starts a ChatServer from the stub package on ixtato.chat.port and swaps System.out for
 * a buffer. It then logs clients in and waits with await until MsgProcess has printed a line
 * enough times; tearDown stops every client made, restores the console and closes the server.
 */
package com.ixtato.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ixtato.chat.common.MessageComm;
import com.ixtato.chat.netty.message.ClientMsg;
import com.lorvovia.sdk.interfaces.IAsyncCallback;

import stub.chatserver.ChatServer;

/**
 * ChatGameClient against the chat-server stand-in on ixtato.chat.host/port. MsgProcess reports on
 * System.out, so the tests read what it prints. A second connection is a second ChatGameClient made
 * by clearing the public instance; MsgProcess (and its own id) is shared by both.
 */
public class ChatGameClientTest {

	/**
	 * Holds everything printed during a test, decoded as UTF-8 by output.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Every client made, so tearDown can stop each one.
	 */
	private final List<ChatGameClient> clients = new ArrayList<ChatGameClient>();
	private PrintStream console;
	private ChatServer server;

	@Before
	public void setUp() throws Exception {
		server = ChatServer.start(Integer.getInteger("ixtato.chat.port"));
		console = System.out;
		// The stream flushes on each println, so await sees output as soon as it is written.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void tearDown() throws Exception {
		for (ChatGameClient client : clients) {
			client.stop();
		}
		System.setOut(console);
		server.close();
	}

	private ChatGameClient login(String userName, int id) throws Exception {
		// Clearing the public instance makes getInstance build a new client.
		ChatGameClient.instance = null;
		ChatGameClient client = ChatGameClient.getInstance();
		clients.add(client);
		client.login(userName, "1035");
		// Ids count up per login on the server, so the first login gets 1 and the next 2.
		await("你的id是：" + id, 1);
		return client;
	}

	private String output() throws Exception {
		return printed.toString("UTF-8");
	}

	private void await(String text, int times) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// split with limit -1 keeps trailing empty strings, so the pieces minus one give the count
		// even when text ends the output: "x on begin" splits into two pieces, one hit. The text
		// is read as a regular expression.
		while (output().split(text, -1).length - 1 < times) {
			// Fails after 5 s, with the output so far in the message.
			assertTrue("waiting for " + text + " in " + output(), System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	@Test
	public void loginReplyGivesTheAssignedId() throws Exception {
		login("ann", 1);
		assertTrue(output().contains("欢迎 ann 进入游戏 1035 你的id是：1"));
	}

	@Test
	public void groupMessageReachesTheOtherClientAndTheOwnEchoIsSkipped() throws Exception {
		ChatGameClient ann = login("ann", 1);
		ChatGameClient bob = login("bob", 2); // the shared own id is now bob's
		bob.test("from bob");
		ann.test("from ann");
		// begin-game comes after both group messages on each connection
		bob.prepair();
		ann.prepair();
		await("on begin", 2);
		// ann's message appears with sender id 1, while bob's own message is skipped on both
		// connections.
		assertTrue(output().contains("1 : from ann"));
		assertFalse(output().contains("from bob"));
	}

	@Test
	public void beginGameOnceAllArePrepared() throws Exception {
		login("ann", 1).prepair();
		await("on begin", 1);
	}

	@Test
	public void sendMsgWithCallbackReportsSuccess() throws Exception {
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(MessageComm.C2S_GROUP_MSG);
		msg.appendString("__null__");
		msg.appendString("hello");
		final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
		login("ann", 1).sendMsg(msg, new IAsyncCallback() {
			public void onSuccess(Object[] params) {
				// Concatenating the array prints null when the callback passes none, which the
				// assertion expects.
				results.add("success " + params);
			}

			public void onFailure(Object[] params) {
				results.add("failure " + params);
			}
		});
		assertEquals("success null", results.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void loginAndSendWhileTheServerIsDownReturn() throws Exception {
		server.close();
		ChatGameClient.instance = null;
		ChatGameClient client = ChatGameClient.getInstance();
		clients.add(client);
		// neither may log in again without end
		client.login("ann", "1035");
		// The test passes if both calls return.
		client.test("hello");
	}

	@Test
	public void sendMsgWhileDisconnectedLogsInAgainFirst() throws Exception {
		ChatGameClient ann = login("ann", 1);
		ann.stop();
		ClientMsg msg = new ClientMsg();
		msg.appendMsgId(MessageComm.C2S_PREPARE_MSG);
		ann.sendMsg(msg);
		// the stand-in answers prepare only from a logged-in connection
		await("on begin", 1);
		// The automatic login is the server's second, so it gets id 2.
		assertTrue(output().contains("欢迎 ann 进入游戏 1035 你的id是：2"));
	}
}
