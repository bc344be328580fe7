/*
 * Plain data holder; the month average and the daily values stay as server text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.util.ArrayList;

/**
 * 平均油耗: month average and one value per day.
 */
public class AvgFuelModel {
	public String monthAvgFuelStr;
	public ArrayList<String> fuelLvDataList;
}
