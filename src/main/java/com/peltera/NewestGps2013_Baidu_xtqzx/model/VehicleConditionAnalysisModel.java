/*
 * Plain data holder keeping every reading, the fault count included, as text, so any arithmetic
 * needs parsing first.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 车辆状态
 */
public class VehicleConditionAnalysisModel {
	public String faultCountStr;
	public String deviceUtcTimeStr;
	public String vssStr;
	public String rpmStr;
	public String ectStr;
	public String vpwrStr;
	public String loadingStr;
	public String fuelLvStr;
	public String runTimeStr;
	public String fuelStr;
	public String distanceStr;
}
