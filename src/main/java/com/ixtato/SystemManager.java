/*
 * Picks a game server address and builds the client URL from it. initIp asks each candidate host
 * in IPS order for an address over HTTP and caches the first reply that passes checkIp in
 * serverIp. getServerIp uses the cached value, probing synchronously if needed, and falls back to
 * a random candidate when every probe fails. initIpByThread runs the same probe on a background
 * thread.
 */
package com.ixtato;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemManager {

	/**
	 * Candidate hosts come from a system property as a comma-separated list, with a default list;
	 * entries are used exactly as split, spaces included.
	 */
	private static final String[] IPS = System.getProperty("ixtato.server.ips",
			"203.0.113.13,203.0.113.14,203.0.113.15").split(",");
	private static SystemManager instance = null;
	private String serverIp = null;

	public static SystemManager getInstance() {
		if (instance == null)
			instance = new SystemManager();
		return instance;
	}

	/**
	 * 初始化IP
	 */
	public void initIpByThread() {
		new Thread() {
			public void run() {
				initIp();
			};
		}.start();
	}

	/**
	 * 获取有效IP
	 */
	private void initIp() {
		System.out.println("----ips----");

		// Once an address is cached, no probing is done again.
		if (serverIp == null) {
			String ip = null;
			for (int i = 0; i < IPS.length; i++) {
				ip = getServerIP(IPS[i]);
				if (ip != null && checkIp(ip)) {
					serverIp = ip;
					break;
				}
			}
		}
	}

	/**
	 * 获取服务器有效IP
	 * 
	 * @param ip
	 * @return
	 */
	private String getServerIP(String ip) {
		String surl = "http://" + ip + ":1286/GameServer/systemServlet?type=clientip";
		try {
			URL url = new URL(surl);
			URLConnection myurlcon = url.openConnection();
			// Each host gets at most 500 ms to connect and 500 ms per read before the attempt
			// fails.
			myurlcon.setConnectTimeout(500);
			myurlcon.setReadTimeout(500);
			InputStreamReader in = new InputStreamReader(
					myurlcon.getInputStream(), "UTF-8");
			// Only the first line of the reply is used; an empty reply gives null, and any failure
			// prints the host and also returns null.
			try (BufferedReader br = new BufferedReader(in)) {
				String s = br.readLine();
				if (s != null) {
					return s;
				}
			}
		} catch (Exception e) {
			System.out.println(ip + "---url");
		}
		return null;
	}

	public boolean checkIp(String address) {
		boolean flag = false;
		if (address != null) {
			String ip = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
			Pattern pattern = Pattern.compile(ip);
			Matcher matcher = pattern.matcher(address);
			flag = matcher.matches();
		}
		return flag;
	}

	private String getIp() {
		if (serverIp == null) {
			// Probes synchronously when no address is cached yet; a random fallback is cached too,
			// so later calls do not probe again.
			initIp();
			if (serverIp == null)
				serverIp = getDefaultIp();
		}

		return serverIp;
	}

	/**
	 * 获取服务器地址
	 * 
	 * @return
	 */
	public String getServerIp() {
		return "http://" + getIp() + ":1286/GameServer/client/index.jsp";
	}

	private String getDefaultIp() {
		Random random = new Random();
		// nextInt(length) returns 0 to length-1, so with three hosts the index is 0, 1 or 2.
		int index = random.nextInt(IPS.length);
		return IPS[index];
	}
	
	public static void main(String[] args) {
		String ip = SystemManager.getInstance().getServerIp();
		System.out.println(ip);
	}

}
