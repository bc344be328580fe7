// Stand-in for the Baidu auto-update SDK's UICheckUpdateCallback: told when its own update prompt is done.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
