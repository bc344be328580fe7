/*
 * Plain data holder; MonthStatisDAL returns one with all fields null when the reply is unusable.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 月统计
 */
public class MonthStatisModel {
	public String avgSpeedStr;
	public String totalDistanceStr;
	public String totalTimeStr;
	public String monthFuelLvStr;
	public String monthFuelCostsStr;
}
