// Stand-in for the Baidu map SDK's BaiduMapNavigation, which hands navigation to the map app or its web
// page: plain, it only records the last request (getLastRequest/isLastRequestWeb, for tests).
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	private static NaviParaOption lastRequest;
	private static boolean lastRequestWeb;

	/**
	 * Only records; the real SDK opens the map app or web page.
	 */
	public static void openBaiduMapNavi(NaviParaOption option, Context context) {
		lastRequest = option;
		lastRequestWeb = false;
	}

	public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
		lastRequest = option;
		lastRequestWeb = true;
	}

	public static NaviParaOption getLastRequest() {
		return lastRequest;
	}

	public static boolean isLastRequestWeb() {
		return lastRequestWeb;
	}
}
