/*
 * Registers one receiver for screen-on, screen-off and user-present broadcasts on the given
 * context and forwards each broadcast to the current ScreenStateListener. begin may be called
 * repeatedly. The receiver's registered flag makes registration happen only once until
 * unregisterListener clears it, so each broadcast is delivered once.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 监听屏幕亮起, 关闭和解锁, 转给ScreenStateListener.
 */
public class ScreenListener {
	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	public ScreenListener(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	/**
	 * 开始监听. 每次onResume都会调用, 已注册时只替换监听者.
	 */
	public void begin(ScreenStateListener listener) {
		// The listener is read when each broadcast arrives, so replacing it here redirects later
		// events without registering again.
		mScreenStateListener = listener;
		if (mScreenReceiver.registered)
			return;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// The screen-on and screen-off broadcasts reach only receivers registered at run time,
		// which is why the receiver is registered in code.
		mContext.registerReceiver(mScreenReceiver, filter);
		mScreenReceiver.registered = true;
	}

	/**
	 * 停止监听.
	 */
	public void unregisterListener() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the flag guards the call.
		if (mScreenReceiver.registered) {
			mContext.unregisterReceiver(mScreenReceiver);
			mScreenReceiver.registered = false;
		}
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private boolean registered = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("ScreenListener", "action=" + action);
			// Broadcasts that arrive while no listener is set are logged and dropped.
			if (mScreenStateListener == null)
				return;
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			}
		}
	}

	public interface ScreenStateListener {
		public void onScreenOn();

		public void onScreenOff();

		public void onUserPresent();
	}
}
