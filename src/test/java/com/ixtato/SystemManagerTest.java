package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stub.gameserver.GameServer;

public class SystemManagerTest {

	@Test
	public void probesTheHostListAndBuildsTheServerUrl() throws Exception {
		// SystemManager probes its own port 1286 on the hosts of ixtato.server.ips: the stand-in answers the
		// probe when ixtato.server.url keeps that port; otherwise the URL comes from the host list's fallback.
		GameServer server = GameServer.start(GameClientTestBase.PORT);
		try {
			assertEquals("http://127.0.0.1:1286/GameServer/client/index.jsp",
					SystemManager.getInstance().getServerIp());
		} finally {
			server.stop();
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
