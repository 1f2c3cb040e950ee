package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SystemManagerTest {

	@Test
	public void probesTheHostListAndBuildsTheServerUrl() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 1286), 0);
		server.createContext("/GameServer/systemServlet", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "127.0.0.1\n".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			assertEquals("http://127.0.0.1:1286/GameServer/client/index.jsp",
					SystemManager.getInstance().getServerIp());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void checkIpAcceptsOnlyDottedQuads() {
		SystemManager manager = SystemManager.getInstance();
		assertTrue(manager.checkIp("10.0.0.255"));
		assertFalse(manager.checkIp("0.1.2.3"));
		assertFalse(manager.checkIp("1.2.3.256"));
		assertFalse(manager.checkIp(null));
	}
}
