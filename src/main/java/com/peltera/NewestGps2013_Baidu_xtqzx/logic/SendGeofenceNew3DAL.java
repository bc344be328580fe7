/*
 * Creates a new named geofence with an alarm mode for a device and maps the reply to display text.
 * sendGeofenceNew3 sends the same properties as SendGeofenceNew2DAL plus alarmModel to the
 * "SendGeofenceNew3" WebService operation. MapType is fixed to "baidu". The string read under
 * "SendGeofenceNew3Result" is stored in result, which returnStateStr translates and must therefore
 * follow the send.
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

public class SendGeofenceNew3DAL {

	private Context contextCon;
	private int deviceIDInt;
	private String latStr;
	private String lngStr;
	private int radiusInt;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendGeofenceNew3(Context context, int deviceId, String FenceName,
			String lat, String lng, int radius, String type,String alarmModel) {
		contextCon = context;
		result = SendGeofenceNew(contextCon, deviceId, FenceName, lat, lng,
				radius, type, alarmModel);
	}

	/**
	 * Builds the request only from its parameters and returns the reply for sendGeofenceNew3 to
	 * store; the device and coordinate fields stay unassigned.
	 */
	private String SendGeofenceNew(Context context, int deviceId, String FenceName,
			String lat, String lng, int radius, String type, String alarmModel) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendGeofenceNew3");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("FenceName", FenceName));
		list.add(new WebServiceProperty("Lat", lat));
		list.add(new WebServiceProperty("Lng", lng));
		list.add(new WebServiceProperty("Radius", radius));
		list.add(new WebServiceProperty("alarmType", type));
		// alarmModel is the only property added over SendGeofenceNew2DAL. MapType is still the
		// constant "baidu".
		list.add(new WebServiceProperty("alarmModel", alarmModel));
		list.add(new WebServiceProperty("MapType", "baidu"));
		Log.i("SendGeofenceNew3", "传入的参数：deviceIDInt=" + deviceId
				+ ",FenceName=" + FenceName + "/n,latStr=" + lat + ",lngStr="
				+ lng + ",radiusInt=" + radius + ",alarmType=" + type+ ",alarmModel=" + alarmModel);
		ws.SetProperty(list);
		String result = ws.Get("SendGeofenceNew3Result");
		Log.i("SendGeofenceNew3", "返回的结果：" + result);
		return result;
	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// result is null before sendGeofenceNew3 runs, and equals would then throw.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		}else if (result.equals("3001") ) {
			resultStr = res.getString(R.string.geoFence_status_3001);
		} else if(result.equals("2005")) {
			resultStr = res.getString(R.string.geoFence_status_2005);
		}
		else{
			// Codes other than 1001, 1002, 2001, 3001 and 2005 are returned unchanged.
			resultStr = result;
		}
		return resultStr;
	}

}
