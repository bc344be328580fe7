/*
 * Plain data holder; only id is numeric, and the time and fault texts stay as sent.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 故障信息
 */
public class FaultModel {
	public int id;
	public String deviceUtcTimeStr;
	public String faultCodeStr;
	public String faultDetailStr;
}
