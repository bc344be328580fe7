/*
 * Creates a circular geofence from a centre point and a radius for one device, and maps the reply
 * to display text. sendGeoFence copies its arguments into fields and calls the "SendGeofence"
 * WebService operation with DeviceID, Lat, Lng and Radius. The string read under
 * "SendGeofenceResult" is kept in result for returnStateStr, which must be called afterwards on
 * the same instance.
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

public class SendGeoFenceDAL {

	private Context contextCon;
	private int deviceIDInt;
	private String latStr;
	private String lngStr;
	private int radiusInt;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendGeoFence(Context context, int deviceId, String lat,
			String lng, int radius) {
		deviceIDInt = deviceId;
		latStr = lat;
		lngStr = lng;
		radiusInt = radius;
		contextCon = context;
		result = SendGeoFence(contextCon, deviceIDInt, latStr, lngStr,
				radiusInt);
	}

	// 调用的WebServices方法
	private String SendGeoFence(Context context, int deviceId, String lat,
			String lng, int radius) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendGeofence");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Reads the fields set by sendGeoFence rather than the parameters. The key here is
		// "DeviceID", capitalised, whereas other operations in this package use "deviceID"; the
		// keys are sent as literal strings.
		list.add(new WebServiceProperty("DeviceID", deviceIDInt));
		// Latitude and longitude travel as strings, so whatever format the caller passes is sent
		// unchanged.
		list.add(new WebServiceProperty("Lat", latStr));
		list.add(new WebServiceProperty("Lng", lngStr));
		list.add(new WebServiceProperty("Radius", radiusInt));
		Log.i("SendGeofence", "传入的参数：deviceIDInt=" + deviceIDInt
				+ ",latStr=" + latStr + ",lngStr=" + lngStr + ",radiusInt="
				+ radiusInt);
		ws.SetProperty(list);
		// 接收事件返回信息
		String result = ws.Get("SendGeofenceResult");
		Log.i("SendGeofence", "返回的结果：" + result);
		return result;

	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// Calling this before sendGeoFence throws NullPointerException. Besides 1001, 1002 and
		// 2001, this class also maps 3001 to its own string resource.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else if (result.equals("3001")) {
			resultStr = res.getString(R.string.geoFence_status_3001);
		} else {
			// Any other reply is returned as received.
			resultStr = result;
		}
		return resultStr;
	}

}
