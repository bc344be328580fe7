package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** SKELETON: placeholder until its issue writes this service. */
public class NoticeVoiceService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
