/*
 * Exercises GameClient's ad, alert, task, hall, time and exchange-code calls against the stub
 * GameServer that GameClientTestBase starts for each test. Each test seeds the server through
 * UserHandlers, registers a callback that puts a string or value into seen, and makes the call. It
 * then takes the reply with next, which runs the main looper until a value of that type appears.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import stub.gameserver.UserHandlers;

public class GameClientServiceTest extends GameClientTestBase {

	@Test
	public void adsGoToTheCallbackOfTheirShowType() throws Exception {
		// Show type 0 sends ad 1 to the doReceiveAd callback and show type 1 sends ad 2 to
		// doNotificationAd, so each expected string carries its callback's prefix.
		UserHandlers.addAd(1, 0, "网页", "http://127.0.0.1/ad");
		UserHandlers.addAd(2, 1, "提醒", "快来");
		client.doReceiveAd((id, title, content) -> seen.add("web " + id + " " + title + " " + content));
		client.doNotificationAd((id, title, content) -> seen.add("alter " + id + " " + title + " " + content));
		client.requestAd(1);
		assertEquals("web 1 网页 http://127.0.0.1/ad", next(String.class));
		client.requestAd(2);
		assertEquals("alter 2 提醒 快来", next(String.class));
	}

	@Test
	public void anUrgentAlertArrivesWithTheHeartbeatUntilClicked() throws Exception {
		UserHandlers.addAd(2, 1, "提醒", "快来");
		UserHandlers.addAd(3, 1, "提醒", "再来");
		client.doAlter((id, title, content) -> seen.add(id + " " + title + " " + content));
		login("mac-a");
		assertEquals("1 提醒 快来", next(String.class));
		// a click marks the second alert seen: the next heartbeat brings none
		client.clickAlterAd(2);
		// settle lets the click reach the server before the second login sends its heartbeat.
		settle();
		login("mac-a");
		settle();
		assertTrue(seen.isEmpty());
	}

	@Test
	public void theTaskListHoldsTheTasksUpToTheVipLevel() throws Exception {
		UserHandlers.addTask(1055, 1, 0, 1, "每日登录");
		UserHandlers.addTask(1055, 2, 0, 5, "vip任务");
		client.setInfo("mac-a", 1055, 1);
		client.callBack_TaskList(tasks -> seen.add(tasks));
		client.getTaskList(1, 0, 0);
		assertEquals(Collections.singletonMap(1, "每日登录"), next(Map.class));
	}

	@Test
	public void theHallCountsTheUsersOnline() throws Exception {
		login("mac-a");
		client.callBack_CyberGame(online -> seen.add(online));
		client.getCyberGame();
		assertEquals(1, (int) next(Integer.class));
	}

	@Test
	public void serverTimeIsTheServersClock() throws Exception {
		long before = System.currentTimeMillis();
		client.callBack_ServerTime(time -> seen.add(time));
		client.getServerTime();
		long time = next(Long.class);
		// The bracket holds because the server runs in this JVM and shares its clock.
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}

	@Test
	public void anExchangeCodeBringsItsReward() throws Exception {
		UserHandlers.addCode("ABC123", "100金币");
		client.callBack_exchangeCode((code, reward) -> seen.add(code + " " + reward));
		client.exchangeCode("ABC123");
		assertEquals("1 100金币", next(String.class));
	}
}
