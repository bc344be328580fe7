/*
 * Loads the geofences of one device from GetGeofence. getGeofenceListData sends DeviceID and
 * stores the reply together with a new ResolveData. returnState and returnGeofenceModelList then
 * both read that reply, so the loader must run first.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.GeofenceModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备的电子围栏列表
 */
public class GetGeofenceListDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private ArrayList<GeofenceModel> geofenceList;
	private int state;

	public void getGeofenceListData(Context context, int deviceId) {
		contextCon = context;
		resolveData = new ResolveData();
		// Replaces the reply of any earlier request, so one instance can be reused for another
		// device.
		result = getGeofence(contextCon, deviceId);
	}

	private String getGeofence(Context context, int deviceId) {
		WebService ws = new WebService(context, "GetGeofence");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		ws.SetProperty(list);
		String result = ws.Get("GetGeofenceResult");
		Log.i("GetGeofence", "DeviceID=" + deviceId + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning success.
	 */
	public int returnState() {
		// Both branches overwrite the 0, so the field holds only the latest result.
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	/**
	 * Never null: empty when the reply has no usable "arr".
	 */
	public ArrayList<GeofenceModel> returnGeofenceModelList() {
		// Parsed from the stored reply on each call.
		geofenceList = resolveData.returnGeofenceModelList(result);
		return geofenceList;
	}
}
