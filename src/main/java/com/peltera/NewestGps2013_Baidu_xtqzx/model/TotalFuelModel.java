/*
 * Plain data holder; TotalFuelDAL returns one with all fields null when the reply is unusable.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.util.ArrayList;

/**
 * 油耗统计: month totals and one fuel value per day, index 0 = day 1.
 */
public class TotalFuelModel {
	public String monthTotalDistanceStr;
	public String dayAvgDistanceStr;
	public String monthFuelCostsStr;
	public ArrayList<String> totalFuelLvDataList;
}
