/*
 * Plain data holder for one trip; the times, the distance and both end places stay as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 驾驶日志中的一段行程
 */
public class DrivingDestinationModel {
	public String beginDateStr;
	public String endDateStr;
	public String distanceStr;
	public String formStr;
	public String toStr;
}
