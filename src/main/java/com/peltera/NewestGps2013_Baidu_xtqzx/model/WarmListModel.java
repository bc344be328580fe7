/*
 * Plain data holder for one alert list entry: device name and model, fence number, alert and
 * notification types, dates, address and geo name.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

public class WarmListModel {
	public String name;
	public int fenceNo;
	public String deviceDate;
	public String alertType;   //报警
	public String adress;
	public int notificationType;   //状态
	public int id;
	public String geoName;
	public String createDate;
	public String model;  //设备类型
}
