/*
 * Plain data holder: id and speedLimit are ints, and every other detail, the times included, stays
 * as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 设备详情
 */
public class DeviceDetailModel {
	public int id;
	public int speedLimit;
	public String name;
	public String sn;
	public String type;
	public String phone;
	public String carNum;
	public String userName;
	public String cellPhone;
	public String hireExpireTime;
	public String createTime;
}
