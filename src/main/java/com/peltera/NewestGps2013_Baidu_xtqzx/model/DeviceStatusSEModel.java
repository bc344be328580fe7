/*
 * Plain data holder; status and acc are numeric codes, while the coordinates stay as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 设备状态和位置, the short form used to update cached device rows.
 */
public class DeviceStatusSEModel {
	public int id;
	public int status;
	public String lat;
	public String lng;
	public int acc;
}
