/*
 * Plain data holder for one user's account and contact details, including the time zone as a
 * string.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

public class UserInfoModel {
	public int userID;
	public String loginName;
	public String userName;
	public String email;
	public String firstName;
	public String phoneNumber;
	public String address;
	public String timeZone;
}
