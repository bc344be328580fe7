// Stand-in for the Baidu panorama SDK's BMapManager: init only records that it was called.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
	private boolean inited;

	public BMapManager(Context context) {
	}

	/**
	 * Never calls the listener, unlike the real key check.
	 */
	public boolean init(MKGeneralListener listener) {
		inited = true;
		return true;
	}

	/** For tests: whether init was called. */
	public boolean isInited() {
		return inited;
	}
}
