/*
 * Gathers the app's shared constants: async result tags, the service endpoint, the SQLite file
 * name, broadcast action strings, the map type and the ad image path.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.os.Environment;

/**
 * @Description 常量类Constant
 */
public class Constant {
	public static final boolean isShowAddPage=true;

	/**
	 * Result tags compared by callers: 0 means success, 1 means failure.
	 */
	public static final int ASYNCTASKBACK_TAG_SUCCESS = 0;
	public static final int ASYNCTASKBACK_TAG_FAIL = 1;

	public static final String HOST= "http://api.gps-service.example/api/OpenAPIV3.asmx";
	public static final String SQLITEDATA = "NewGps2013_android_Baidu_OBD_data.db";
	public static final String NoticeVoiceService_Start="com.PelteRa.BeiBeiAn_Baidu.NoticeVoiceService_Start";
	public static final String NoticeVoiceService_End="com.PelteRa.BeiBeiAn_Baidu.NoticeVoiceService_End";
	public static final String VoicePush_Action="com.PelteRa.BeiBeiAn_Baidu.VoicePush_Action";
	public static final String adPageName="/tuqiang_adPage.jpg";
	/**
	 * Worked out once when the class loads, by joining the external storage directory with
	 * adPageName.
	 */
	public static final String adPageFilePath=Environment.getExternalStorageDirectory()+adPageName;
	public static final String DEVICEHISTORY_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.DeviceHistory";
	public static final String MAPLOCATION_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.MapLocationRefreshService";
	public static final String TRACKING_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking";
	public static final String NOWLOCATION_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.NowLocation";
	public static final String REFRESHHOMETITLE_ACTION = "com.peltera.NewGps2013_android_Google_OBD_xtqzx.activity.action.RefresHomeTitle";


	public  static final String MapType = "baidu";
	public static final String REFRESHHOME_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD.activity.action.RefresHome";
	/**
	 * This string is the same as ASYNCTASK_LOCATION_ACTION below, so a receiver filtering on
	 * either action also receives broadcasts sent with the other.
	 */
	public static final String ASYNCTASK_STATUS_LOCATION_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD.activity.action.MapLocation";
	public static final String ASYNCTASK_LOCATION_ACTION = "com.peltera.NewGps2013_android_Baidu_OBD.activity.action.MapLocation";
}
