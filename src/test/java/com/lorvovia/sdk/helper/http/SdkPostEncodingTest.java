package com.lorvovia.sdk.helper.http;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;

import stub.gameserver.GameServer;

/**
 * HttpClientEx.hcPost reads a reply with EntityUtils.toString, which takes a body that names no charset
 * as ISO-8859-1: the game server's JSON must still carry a Chinese nickname intact.
 */
public class SdkPostEncodingTest {

	/** The request as HttpClientEx.hcPost builds it; the reply as it reads it. */
	private static String post(String... fields) throws Exception {
		HttpPost post = new HttpPost(System.getProperty("ixtato.server.url"));
		post.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < fields.length; i += 2) {
			form.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			return EntityUtils.toString(client.execute(post).getEntity());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Test
	public void friendsRankKeepsChineseNickname() throws Exception {
		GameServer game = GameServer.start(URI.create(System.getProperty("ixtato.server.url")).getPort());
		try {
			post("mid", "2", "mac", "aa:bb", "gameId", "7"); // a new account, nickname 游客1
			JSONObject reply = new JSONObject(post("mid", "132", "gameId", "7"));
			assertEquals("0", reply.getString("status"));
			assertEquals("游客1", reply.getJSONArray("list").getJSONObject(0).getString("nickName"));
		} finally {
			game.stop();
		}
	}
}
