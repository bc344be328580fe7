/*
 * Plain data holder with five settings whose values are not checked or converted here.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 设备参数, kept as text.
 */
public class DeviceSettingALLModel {
	public String ChangeCard;
	public String LowPower;
	public String PowerOn;
	public String PowerOff;
	public String BlindZone;
}
