/*
 * Plain data holder; the totals and the daily values all stay as server text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.util.ArrayList;

/**
 * 里程统计
 */
public class DistanceModel {
	public String monthTotalDistanceStr;
	public String dayAvgDistanceStr;
	public ArrayList<String> distanceDataList;
}
