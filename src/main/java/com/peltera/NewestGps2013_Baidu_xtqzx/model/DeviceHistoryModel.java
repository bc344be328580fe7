/*
 * Plain data holder for one track point; nothing is validated or converted here, so malformed text
 * reaches the screen unchanged.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 历史轨迹的一个点. All texts are kept as the server sent them; lat/lng and stm are parsed by the
 * screen.
 */
public class DeviceHistoryModel {
	public String date;		//设备时间
	public String lat;
	public String lng;
	public String s;		//速度
	public String course;		//方向
	public String stop;		//"1" 停车点
	public String stm;		//停车分钟数
	public String i;
	public int id;
	public String stmString;	//停车时间文字
	public String serverTime;
}
