/*
 * Checks how the Mixpanel bridge routes calls. When setup is given a listener, each call goes to
 * that listener with its arguments. When setup is given null, the calls reach the Mixpanel library
 * instead, and its HTTP posts are caught by a local server bound to the events endpoint named in
 * the manifest.
 */
package com.velsavio.Mixpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class MixpanelTest {

	@Test
	public void aListenerTakesEveryCall() {
		final List<String> calls = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A dynamic proxy implements the listener and records each method name with its arguments,
		// so the expected list shows exactly what the bridge passed on.
		Mixpanel.setup(activity, (Mixpanel.MixpanelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Mixpanel.MixpanelListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(method.getName() + Arrays.toString(args));
						return null;
					}
				}));
		Mixpanel.track("buy", "{\"gold\":5}");
		// A property string that is not JSON reaches the listener as null, as the second expected
		// entry shows.
		Mixpanel.peopleTrackCharge(0.99, "not json");
		Mixpanel.setFlushInterval(60000);
		// setFlushInterval hands the listener the activity given to setup together with the
		// interval.
		assertEquals(Arrays.asList("onMixpanelTrack[buy, {\"gold\":5}]", "onMixpanelPeopleTrackCharge[0.99, null]",
				"onMixpanelSetFlushInterval[" + activity + ", 60000]"), calls);
	}

	@Test
	public void withoutListenerCallsReachMixpanelAPI() throws Exception {
		// Mixpanel's endpoints are on loopback (manifest meta-data): catch what it sends there.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The endpoint comes from the manifest meta-data, so the server binds wherever the library
		// will post.
		URI endpoint = URI.create(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("com.mixpanel.android.MPConfig.EventsEndpoint"));
		final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(endpoint.getHost(), endpoint.getPort()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// Reads the whole request body byte by byte until end of stream.
				for (int b; (b = in.read()) >= 0;) {
					body.write(b);
				}
				posts.add(exchange.getRequestURI() + " " + body.toString("UTF-8"));
				// The declared length 1 matches the single byte written as the reply.
				exchange.sendResponseHeaders(200, 1);
				exchange.getResponseBody().write('1');
				exchange.close();
			}
		});
		server.start();
		try {
			Mixpanel.setup(activity, null);
			Mixpanel.initializeWithAPIToken("velsavio-test");
			Mixpanel.registerSuperProperties("{\"level\":3}");
			Mixpanel.track("buy", "{\"gold\":5}");
			// flush asks the library to send queued events; the loop below waits for them to
			// arrive.
			Mixpanel.flush();
			assertEquals(3, Mixpanel.mMixpanelAPI.getSuperProperties().getInt("level"));
			// Events go out as POST /track?ip=1 data=<base64 of a JSON array>.
			String events = "";
			// Waits up to 30 s per post until a decoded /track body mentions buy; a null poll ends
			// the loop, and the assertion then fails showing what was gathered.
			for (String post; !events.contains("\"buy\"") && (post = posts.poll(30, TimeUnit.SECONDS)) != null;) {
				if (post.startsWith("/track")) {
					// The data parameter is URL-decoded, then Base64-decoded into the JSON array
					// text.
					events += new String(Base64.getDecoder().decode(URLDecoder.decode(post.substring(post.indexOf("data=") + 5), "UTF-8")), "UTF-8");
				}
			}
			assertTrue(events, events.contains("{\"event\":\"buy\",\"properties\":{") && events.contains("\"gold\":5")
					&& events.contains("\"level\":3") && events.contains("\"token\":\"velsavio-test\""));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
