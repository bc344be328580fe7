/*
 * Plain data holder pairing a server group ID with its name.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

/**
 * 用户分组
 */
public class UserGroupModel {
	public int id;
	public String name;
}
