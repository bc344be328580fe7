/*
 * Fetches the latest position of one device from GetLocation, sending DeviceID, TimeZone and
 * MapType. The stored reply feeds both returnState, which tells whether a position is present, and
 * returnTrackingModel, which parses it. Read the model only after checking the state.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.TrackingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备当前位置
 */
public class GetLocationDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private TrackingModel trackingMod;
	private int state;

	/**
	 * Must run before the return methods: it creates the ResolveData they use and stores the
	 * reply.
	 */
	public void getDeviceLocData(Context context, int deviceId, String timeZone,
			String mapType) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getLocation(contextCon, deviceId, timeZone, mapType);
	}

	/**
	 * TimeZone and MapType are passed on as text; this class does not check them.
	 */
	private String getLocation(Context context, int deviceId, String timeZone,
			String mapType) {
		WebService ws = new WebService(context, "GetLocation");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("TimeZone", timeZone));
		list.add(new WebServiceProperty("MapType", mapType));
		ws.SetProperty(list);
		String result = ws.Get("GetLocationResult");
		Log.i("GetLocation", "DeviceID=" + deviceId + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning a position is there.
	 */
	public int returnState() {
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	public TrackingModel returnTrackingModel() {
		// Parsed again on every call; the field only keeps the last model.
		trackingMod = resolveData.returnTracking(result);
		return trackingMod;
	}
}
