/*
 * Carries one stop record: start and end date strings, an interval as both int and text (the text
 * defaults to empty), an icon id and a Baidu map LatLng.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.model;

import com.baidu.mapapi.model.LatLng;

public class StopHistoryModel {
    public int icon;
    public String startDate;
    public String endDate;
    
    public String jianGeString = "";
    
    public int jianGe;
    
    public LatLng point;
}
