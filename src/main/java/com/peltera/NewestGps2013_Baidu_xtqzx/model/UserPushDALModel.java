/*
 * Plain data holder: four numeric settings and two times kept as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 推送设置
 */
public class UserPushDALModel {
	public int IsPush;
	public int Sound;
	public int Shock;
	public int AllDayPush;
	public String StarTime;		//from the "StartTime" key
	public String EndTime;
}
