/*
 * Tests for the client's asynchronous HTTP path, run against the shared client and helpers of
 * GameClientTestBase. The first test redirects standard output to catch the log line printed for a
 * reply with no handler. The second dispatches an activity action after a null callback was
 * registered. The third points the server URL at a closed local port so that every send fails. The
 * two fields hold the JVM-wide stdout and the server URL property as they were when the test
 * instance was built, and the @After method puts both back after each test.
 */
package com.ixtato.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import com.ixtato.GameClientTestBase;
import com.ixtato.activity.action.ActivityMsgAction;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.notice.NoticeMessage;

/**
 * The reply dispatch and the failure paths of AsyncHttpManager / NewHttpClientManager.
 */
public class NewHttpClientManagerTest extends GameClientTestBase {

	/**
	 * Captured before any test runs so that restore() can undo the redirection made in the first
	 * test; otherwise later tests would print into a buffer nobody reads.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * The URL as configured for the suite, put back after the failure test has pointed it at a
	 * dead port.
	 */
	private final String url = System.getProperty("ixtato.server.url");

	@After
	public void restore() {
		System.setOut(stdout);
		System.setProperty("ixtato.server.url", url);
	}

	@Test
	public void aReplyWithAnUnknownIdIsDropped() throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 here matches the toString("UTF-8") in the wait below, so the Chinese log text is
		// decoded back exactly as it was written.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Any small existing file will do as the head image; three bytes are written and the file
		// is closed before the upload reads it.
		File head = File.createTempFile("head", ".png");
		head.deleteOnExit();
		FileOutputStream file = new FileOutputStream(head);
		file.write(new byte[] { 1, 2, 3 });
		file.close();
		// The upload's reply (id 53) has no MessageNum.
		client.uploadHeadImg(head);
		// Passes once the reply dispatch has logged message id 53 as having no registered
		// receiver; no exception is expected to reach the test.
		waitFor(() -> out.toString("UTF-8").contains("接收消息号 ：53 ,找不到组织！"));
	}

	@Test(expected = NoInitDoActionException.class)
	public void anActionWithNoCallbackThrows() throws Exception {
		// A null callback is registered first, so the action's doAction must raise
		// NoInitDoActionException instead of calling anything.
		client.doAllActivityListNew(null);
		ActivityMsgAction.getInstance().doAction(new ActivityMessage());
	}

	@Test
	public void aFailedSendReachesTheNetworkErrorCallbackOrItsOwn() throws Exception {
		// Nothing listens on the port.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Port 0 lets the system pick a free port, and closing the socket at once leaves a port
		// number that has no listener, so connections to it are refused.
		socket.close();
		System.setProperty("ixtato.server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		// Called after the property names the dead port, so the client is set up with the failing
		// address.
		client.init(null, null);
		// Every id the network-error callback is given lands in seen, which the waits below
		// inspect.
		client.doNetWorkError(id -> seen.add(id));
		// This request carries no callback of its own, so its failure is left to the network-error
		// callback.
		client.getAllActivityListNew("1", null, 1055, "1");
		NoticeMessage notice = new NoticeMessage();
		// The notice has its own callback, which also records whatever parameter it receives in
		// seen.
		NewHttpClientManager.getInstance().sendAsyncMsg(notice, param -> seen.add(param));
		// The next Object[] the base class recorded must carry this very notice instance as its
		// first element.
		assertSame(notice, next(Object[].class)[0]);
		// Waits until the network-error path has reported 109.
		waitFor(() -> seen.contains(109));
		// The callback given with a message takes its failure instead of the network-error one.
		assertFalse(seen.contains(126));
	}
}
