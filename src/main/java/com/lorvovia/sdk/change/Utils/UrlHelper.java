package com.lorvovia.sdk.change.Utils;

/**
 * SDK 访问的服务器地址。
 * 设置（Java 系统属性）优先：ixtato.server.url 为游戏服务器，lorvovia.webview.url 为网页的根地址；
 * 没有设置时用下面的默认地址。代码里原本没有地址，默认值是占位名（.example 不是真实主机），
 * 接入时要换成真实服务器。
 */
public class UrlHelper {

	private static final String DEFAULT_SERVER_URL = "http://gameserver.example/GameServer/client/index.jsp";
	private static final String DEFAULT_WEBVIEW_URL = "http://gameserver.example/GameServer/";

	/**
	 * 游戏服务器地址：登录（GameClient.init）和 SDK 的各个 POST 都发到这里。
	 */
	public static String GetServerUrl() {
		return System.getProperty("ixtato.server.url", DEFAULT_SERVER_URL);
	}

	/**
	 * 网页根地址，以 "/" 结尾，后面接页面名（如 "MySuggest.jsp?id=..."）。
	 */
	public static String GetWebViewUrl() {
		return System.getProperty("lorvovia.webview.url", DEFAULT_WEBVIEW_URL);
	}
}
