/*
 * Plain data holder; deviceID is numeric, while the name and the time zone stay as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 设备登录时的设备信息, filled from the "deviceInfo" part of the Login2 reply.
 */
public class DeviceInfoModel {
	public int deviceID;
	public String deviceName;
	public String timeZone;
}
