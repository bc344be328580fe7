/*
 * Holds one device's status as plain public fields: ID, name, coordinates kept as strings,
 * heading, status codes, integer fields for ACC, fence and stop-time options, and a group ID.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

public class DeviceStatusModel {
    public int id;
    public String name;
    public String lng;
    public String lat;
    public String icon;
    public int course;
    public int status;
    public String type;
    public String car;
    public int isGT08;
    
    public int isShowAcc;
    public int acc;
    
    public int isShowFenceModel;
    
    public int maxFenceCount;
    
    public int isShowFenceType;
    
    public int isServersFence;
    
    public int isShowStopTime;
    public String stopTimeString;
    
    public int groupID;
}
