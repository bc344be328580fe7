/*
 * Holds static and instance helpers for date text, device-type checks and voice file paths. The
 * helpers keep no state beyond the fixed voice directory.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 工具类: 时间转换, 设备类型判断, 录音文件路径.
 */
public class ToolClass {

	// 录音文件的一级目录, 每个设备在其下有一个以DeviceID命名的二级目录
	private static final String VOICE_DIRECTORY = "/GpsTracker/Voice";

	public ToolClass() {
	}

	/**
	 * 当前时间, "yyyy-MM-dd HH:mm:ss" (GetAdPage的NowDate, 与广告的startDate/endDate同一格式).
	 */
	public static String getCurrentTime() {
		// A new formatter is made on each call and uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 按format解析时间文本, 返回毫秒数(与System.currentTimeMillis()比较). 文本为空或无法解析时返回0.
	 */
	public static long getMinutes(String date, String format) {
		long time = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			time = formatter.parse(date).getTime();
		} catch (Exception e) {
			Log.i("ToolClass", "getMinutes:can not parse " + date);
		}
		return time;
	}

	/**
	 * 离线指令的设备类型: 指令先存入队列, 设备上线后才下发, 所以回复要等更久.
	 */
	public static boolean isOffLineCommand(String deviceType) {
		// A null deviceType throws NullPointerException here. Surrounding spaces are ignored, and
		// matching is case-sensitive.
		String type = deviceType.trim();
		return type.equals("GT700") || type.equals("GT710") || type.equals("GT350");
	}

	/**
	 * 带电池的设备类型, 定位气泡里显示电量.
	 */
	public static boolean isPowerEnable(String deviceType) {
		String type = deviceType.trim();
		return type.equals("GT300") || type.equals("GT300+") || type.equals("GT300A")
				|| type.equals("GT300S") || type.equals("GT350") || type.equals("GT400")
				|| type.equals("GT410") || type.equals("GT700") || type.equals("GT710");
	}

	/**
	 * 服务器的UTC时间"yyyy-MM-dd HH:mm:ss"转为本地时间显示. 无法解析时抛出ParseException.
	 */
	public String getStringToCal(String utcTime) throws ParseException {
		SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = utcFormatter.parse(utcTime);
		SimpleDateFormat localFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		localFormatter.setTimeZone(TimeZone.getDefault());
		return localFormatter.format(date);
	}

	/**
	 * 设备的录音目录(二级目录). 一级目录不存在时在这里创建, 二级目录由调用者创建.
	 */
	public String getVoiceSecondDirectoryPath(String deviceId) {
		// The path is built under the external storage root. For example, deviceId "107" gives
		// ".../GpsTracker/Voice/107".
		File firstDirectory = new File(Environment.getExternalStorageDirectory() + VOICE_DIRECTORY);
		if (!firstDirectory.exists())
			firstDirectory.mkdirs();
		return firstDirectory.getPath() + "/" + deviceId;
	}

	/**
	 * 录音文件的完整路径: 设备录音目录下的"<fileName>.amr".
	 */
	public String getVoiceFilePath(String deviceId, String fileName) {
		// The call goes through getVoiceSecondDirectoryPath, so it also creates the first-level
		// directory if missing, but not the device directory. For example, "107" and "301" give
		// ".../Voice/107/301.amr".
		return getVoiceSecondDirectoryPath(deviceId) + "/" + fileName + ".amr";
	}
}
