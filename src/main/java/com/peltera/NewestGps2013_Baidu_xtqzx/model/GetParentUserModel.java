/*
 * Plain data holder whose four contact fields all stay as text.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 服务商信息
 */
public class GetParentUserModel {
	public String UserName;
	public String FirstName;	//联系人
	public String CellPhone;
	public String Address;
}
