/*
 * Plain data holder for one fence; the coordinates stay as text, while radius and fenceNo are
 * ints.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 电子围栏
 */
public class GeofenceModel {
	public int id;
	public String name;
	public String latitude;
	public String longitude;
	public int radius;
	public String AlarmType;
	public int fenceNo;
	public String FencealarmType;	//from the "AlarmModel" key
	public String Address;
}
