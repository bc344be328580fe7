/*
 * Plain data holder: three summary figures as text, plus the list of trips, each a
 * DrivingDestinationModel.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import java.util.ArrayList;

/**
 * 驾驶日志
 */
public class DrivingModel {
	public String dayFuelLvStr;
	public String drivingDistanceStr;
	public String avgFuelStr;
	public ArrayList<DrivingDestinationModel> drivingDestinationList;
}
