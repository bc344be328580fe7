// Stand-in for the Baidu map SDK's SDKInitializer: records that the map SDK was initialised, nothing else.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean initialized;

	/**
	 * Only sets a flag; the real call prepares the map engine.
	 */
	public static void initialize(Context context) {
		initialized = true;
	}

	/** For tests: whether initialize was called. */
	public static boolean isInitialized() {
		return initialized;
	}
}
