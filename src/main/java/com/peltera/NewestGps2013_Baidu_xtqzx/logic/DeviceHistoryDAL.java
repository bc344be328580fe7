/*
 * Fetches a device's track history for a time range through the web service method
 * GetDevicesHistory and exposes parsed views of the reply. getDeviceData must run first. It stores
 * the query inputs, creates the ResolveData parser and keeps the raw reply in resultStr. After
 * that, returnState, returnDeviceHistoryList, returnLastLocID and returnLastDeviceUtcDateStr each
 * parse that same string again through ResolveData, so calling one twice repeats the parsing.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceHistoryModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备历史轨迹
 *
 */
public class DeviceHistoryDAL {
	
	private Context contextCon;
	private ResolveData resolveData;
	private String resultStr = "";
	private ArrayList<DeviceHistoryModel> deviceHistoryList ;
	private int state;
	private int DeviceIDInt;
	private String StartTimeStr;
	private String EndTimeStr;
	private String TimeZoneStr;
	private int ShowLBSInt;
	private String MapTypeStr;
	private int LastLocID;
	private String LastDeviceUtcDate;
	
	public DeviceHistoryDAL(){
		
	}

	public void getDeviceData(Context context, int deviceIDInt, String startTimeStr, 
			String endTimeStr, String timeZoneStr,  int showLBSInt, String mapTypeStr) {
		DeviceIDInt = deviceIDInt;
		StartTimeStr = startTimeStr;
		EndTimeStr = endTimeStr;
		TimeZoneStr = timeZoneStr;
		ShowLBSInt = showLBSInt;
		MapTypeStr = mapTypeStr;
		contextCon = context;
		resolveData = new ResolveData();
		// Each call replaces the previous reply, so data from an earlier query is no longer
		// reachable once this returns.
		resultStr = getDeviceHistoryList(contextCon, DeviceIDInt, StartTimeStr, 
				EndTimeStr, TimeZoneStr, ShowLBSInt, MapTypeStr);
	}
	
	
	private String getDeviceHistoryList(Context context, int deviceIDInt, String startTimeStr, 
			String endTimeStr, String timeZoneStr, int showLBSInt, String mapTypeStr) {
		WebService ws = new WebService(context, "GetDevicesHistory");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		
		list.add(new WebServiceProperty("DeviceID", deviceIDInt));
		list.add(new WebServiceProperty("StartTime", startTimeStr));
		list.add(new WebServiceProperty("EndTime", endTimeStr));
		list.add(new WebServiceProperty("TimeZone", timeZoneStr));
		list.add(new WebServiceProperty("ShowLBS", showLBSInt));
		list.add(new WebServiceProperty("MapType", mapTypeStr));
	    // SelectCount is the only property not taken from the arguments. Every request sends the
	    // fixed value 300000.
	    list.add(new WebServiceProperty("SelectCount", 300000));
		ws.SetProperty(list);
		Log.i("WebServiceObject" , "startTimeStr=" + startTimeStr +
				",endTimeStr=" + endTimeStr + ",DeviceID" + deviceIDInt +
				",TimeZone" + timeZoneStr);
		// The reply is returned whole. Parsing is left to the return methods below, which share
		// this one string.
		String result = ws.Get("GetDevicesHistoryResult");	
		Log.i("WebServiceObject", "result=" + result);
		return result;
	}	

	//返回状态代码
	public int returnState() {
		int state;
		// An "Error" reply maps to state 100 without parsing. Any other reply goes through
		// ResolveData.returnState.
		if(resultStr.equals("Error")){
			state = 100;
		}else{
			state = resolveData.returnState(resultStr);
		}
		return state;
    }
	
	//返回历史数据列表
	public ArrayList<DeviceHistoryModel> returnDeviceHistoryList(){
        // The list is rebuilt from resultStr on every call and also stored in deviceHistoryList.
        deviceHistoryList = resolveData.returnDeviceHistoryList(resultStr);
        return deviceHistoryList;
    }
	
	public int returnLastLocID() {
		// The last location ID is parsed from the same stored reply, so it matches the list only
		// while no newer getDeviceData call has replaced resultStr.
		LastLocID = resolveData.returnLastLocID(resultStr);
		return LastLocID;
	}
	
	public String returnLastDeviceUtcDateStr() {
		LastDeviceUtcDate = resolveData.returnLastDeviceUtcDate(resultStr);
		return LastDeviceUtcDate;
    }
}
