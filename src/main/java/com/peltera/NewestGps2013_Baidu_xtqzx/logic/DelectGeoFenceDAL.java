/*
 * Deletes the geofence of one device through the web service method DeleteGeofence and converts
 * the reply code into text. delectGeoFence records the device ID and the raw reply. returnStateStr
 * then maps that reply, so it must be called after a delete.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.content.res.Resources;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 删除围栏
 *
 */
public class DelectGeoFenceDAL {
	
	private Context contextCon;
	private String result;
	private String resultStr;
	private int deviceIDInt;
	private Resources res;
	
	public DelectGeoFenceDAL(){
		
	}

	public void delectGeoFence(Context context, int deviceId) {
		// Must stay before the call below, because DeleteGeofence sends this field and not its
		// deviceId parameter.
		deviceIDInt = deviceId;
		contextCon = context;
		result = DeleteGeofence(contextCon, deviceIDInt);
	}
	
	private String DeleteGeofence(Context context, int deviceId) {
		WebService ws = new WebService(context, "DeleteGeofence");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// DeviceID is the only property of this request.
		list.add(new WebServiceProperty("DeviceID", deviceIDInt));				
		ws.SetProperty(list);
		return ws.Get("DeleteGeofenceResult");
	}
	//返回状态
	public String returnStateStr(Context context) {
		res = context.getResources();
        // Unlike DefenseSetDAL, code 3001 is also recognized here, so a reply of "3001" yields the
        // geoFence_status_3001 text. An unknown reply such as "7" is returned as "7".
        if(result.equals("1001")){
        	resultStr = res.getString(R.string.geoFence_status_1001);
        } else if(result.equals("1002")) {
        	resultStr = res.getString(R.string.geoFence_status_1002);
        } else if(result.equals("2001")) {
        	resultStr = res.getString(R.string.geoFence_status_2001);
        } else if(result.equals("3001")) {
        	resultStr = res.getString(R.string.geoFence_status_3001);
        } else {
        	resultStr = result;
        }

		return resultStr;
	}
}
