/*
 * Tests the receipt validator against a receipt server that is started before each test on the
 * port of the velsavio.receipt.url system property and stopped after it. One test calls the static
 * entry point and checks that the result is queued onto the GL view's thread and logged. The other
 * two call validate through the validate helper, which collects the callback, after pointing the
 * property at a closed port or at a page that returns no JSON.
 */
package com.velsavio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;
import com.velsavio.nativeJNI.ClearGLSurfaceView;

import stub.receiptserver.ReceiptServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiptValidatorTest {

	/**
	 * Read once at class load, so stop can restore the value that tests overwrite.
	 */
	private static final String URL = System.getProperty("velsavio.receipt.url");
	private HttpServer server;

	@Before
	public void startReceiptServer() throws Exception {
		server = ReceiptServer.start(URI.create(URL).getPort());
	}

	@After
	public void stop() {
		server.stop(0);
		System.setProperty("velsavio.receipt.url", URL);
	}

	@Test
	public void aRefusedReceiptGoesToTheEngineOnItsGLThread() throws Exception {
		final BlockingQueue<Throwable> onGLThread = new LinkedBlockingQueue<Throwable>();
		// Wraps each queued Runnable so that the error thrown when it reaches the engine's native
		// method is caught on the GL thread and handed to the test.
		ReceiptValidator.setGLView(new ClearGLSurfaceView() {
			@Override
			public void queueEvent(final Runnable r) {
				super.queueEvent(new Runnable() {
					public void run() {
						try {
							r.run();
						} catch (UnsatisfiedLinkError e) { // the engine's native side is not here
							onGLThread.add(e);
						}
					}
				});
			}
		});
		ReceiptValidator.ReceiptValidator_validate("com.jallatro.dinopets.uc", "sig-1", "receipt-1", 7, 9);

		// The error names MvalidateResponse, showing the result was passed toward that native
		// method on the GL thread.
		assertTrue(onGLThread.poll(20, TimeUnit.SECONDS).getMessage().contains("MvalidateResponse"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReceiptValidator");
		String log = logs.get(logs.size() - 1).msg; // the validator's callback logs the result it hands on
		// resultCode 1 and the JSON data are what the callback got from the receipt server.
		assertTrue(log, log.startsWith("Response resultCode:1 data:"));
		// The data echoes the receipt and signed receipt that were sent.
		JSONObject sent = new JSONObject(log.substring(log.indexOf("data:") + 5));
		assertEquals("receipt-1", sent.getString("receipt"));
		assertEquals("sig-1", sent.getString("signed_receipt"));
	}

	@Test
	public void anUnreachableServerGivesMinusOne() throws Exception {
		// Binding to port 0 takes a free port; closing it leaves a port with nothing listening.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty("velsavio.receipt.url", "http://127.0.0.1:" + closed.getLocalPort() + "/receiptValidation/index.php");
		String result = validate();
		assertTrue(result, result.startsWith("-1 IOException - "));
	}

	@Test
	public void aReplyThatIsNotJsonGivesMinusOne() throws Exception {
		System.setProperty("velsavio.receipt.url", URL.replace("/receiptValidation/index.php", "/no-such-page"));
		String result = validate();
		// A 404 page is not JSON, so the JSON parse error's message follows the prefix.
		assertTrue(result, result.startsWith("-1 IOException- Value <h1>404"));
	}

	private static String validate() throws InterruptedException {
		final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
		new ReceiptValidator().validate("com.jallatro.dinopets.uc", "sig-1", "receipt-1", new ReceiptValidator.ReceiptValidatorResponseCallback() {
			public void onResponse(int resultCode, String data) {
				results.add(resultCode + " " + data);
			}
		});
		// Returns null if no callback arrives within 20 s.
		return results.poll(20, TimeUnit.SECONDS);
	}
}
