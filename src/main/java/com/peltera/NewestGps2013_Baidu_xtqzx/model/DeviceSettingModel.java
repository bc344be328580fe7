/*
 * Plain data holder; an int field that is never assigned reads as 0, which looks the same as a
 * real 0 setting.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 设备参数设置, every value as the int the server sent.
 */
public class DeviceSettingModel {
	public int deviceID;
	public int ChangeCard;
	public int LowPower;
	public int BlindZone;
	public int PowerOn;
	public int PowerOff;
	public int GPSTimer;
	public int LBSTimer;
	public int TimingSet;
	public int ShutdownSet;
	public int TinkleSet;
	public int SelectTinkle;
	public int SOSAlarm;		//0 关闭, 1 打开
	public int SOSAlarmMode;
}
