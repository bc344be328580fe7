/*
 * Deletes a fence chosen by device ID and fence number through the web service method
 * DeleteGeofenceNew and converts the reply code into text. deleteGeofenceNew keeps the raw reply
 * in result, which returnStateStr later maps. Calling returnStateStr first would find no reply to
 * map.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * 多围栏新删除围栏
 *
 */
public class DeleteGeofenceNewDAL {
	
	private Context contextCon;
	private String result;
	private String resultStr;
	private int deviceIDInt;
	private Resources res;

	public DeleteGeofenceNewDAL(){
		
	}
	
	public void deleteGeofenceNew(Context context, int DeviceID, int FenceNo) {
		contextCon = context;
		result = DeleteGeofenceNew(contextCon, DeviceID, FenceNo);
	}
	
	/**
	 * Only DeviceID and FenceNo are sent here, unlike DeleteGeofenceNew1DAL, which also sends a
	 * GeofenceID.
	 */
	private String DeleteGeofenceNew(Context context, int DeviceID, int FenceNo) {
		WebService ws = new WebService(context, "DeleteGeofenceNew");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", DeviceID));
		list.add(new WebServiceProperty("FenceNo", FenceNo));
		ws.SetProperty(list);
		Log.i("DeleteGeofenceNew传入的数据", "DeviceID=" + DeviceID + ",FenceNo=" + FenceNo);
		// The local result shadows the field, and the caller stores the returned value.
		String result = ws.Get("DeleteGeofenceNewResult");	
		Log.i("DeleteGeofenceNew返回的数据", "result=" + result);
		return result;
	}
	//返回状态
	public String returnStateStr(Context context) {
		res = context.getResources();
        // 1001, 1002, 2001 and 3001 become geoFence_status resource texts. Any other reply is
        // passed through unchanged, so "3002" comes back as "3002".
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
