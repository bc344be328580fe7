// Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK, an update service: plain. Every check finds
// no newer version: the callbacks are posted to the main looper, with null results for cpUpdateCheck.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
	/**
	 * Unlike the real SDK, asks no server; both results are always null.
	 */
	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCheckUpdateCallback(null, null);
			}
		});
	}

	public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCheckComplete();
			}
		});
	}
}
