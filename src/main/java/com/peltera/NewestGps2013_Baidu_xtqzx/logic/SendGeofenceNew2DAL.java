/*
 * Creates a new named geofence for a device and maps the reply to display text. sendGeofenceNew2
 * passes the name, centre, radius and alarm type to the "SendGeofenceNew2" WebService operation.
 * The map type is fixed to "baidu", and no GeofenceID is sent because the fence is new. The reply
 * read under "SendGeofenceNew2Result" is stored in result, and returnStateStr translates it
 * afterwards on the same instance.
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

public class SendGeofenceNew2DAL {

	private Context contextCon;
	private int deviceIDInt;
	private String latStr;
	private String lngStr;
	private int radiusInt;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendGeofenceNew2(Context context, int deviceId,
			String FenceName, String lat, String lng, int radius, String type) {
		contextCon = context;
		result = SendGeofenceNew(contextCon, deviceId, FenceName, lat, lng,
				radius, type);
	}

	/**
	 * Every property comes from the parameters. The deviceIDInt, latStr, lngStr and radiusInt
	 * fields are never assigned in this class.
	 */
	private String SendGeofenceNew(Context context, int deviceId,
			String FenceName, String lat, String lng, int radius, String type) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendGeofenceNew2");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("FenceName", FenceName));
		list.add(new WebServiceProperty("Lat", lat));
		list.add(new WebServiceProperty("Lng", lng));
		list.add(new WebServiceProperty("Radius", radius));
		// The caller's type argument is sent under the key "alarmType".
		list.add(new WebServiceProperty("alarmType", type));
		// MapType is a constant here, so callers cannot choose a different map type for the
		// coordinates they pass.
		list.add(new WebServiceProperty("MapType", "baidu"));
		Log.i("SendGeofenceNew2", "传入的参数：deviceIDInt=" + deviceId
				+ ",FenceName=" + FenceName + "/n,latStr=" + lat + ",lngStr="
				+ lng + ",radiusInt=" + radius + ",alarmType=" + type);
		ws.SetProperty(list);
		// 接收事件返回信息
		String result = ws.Get("SendGeofenceNew2Result");
		Log.i("SendGeofenceNew2", "返回的结果：" + result);
		return result;
	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// Throws NullPointerException unless sendGeofenceNew2 has stored a result.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else if (result.equals("3001") || result.equals("1000")) {
			resultStr = res.getString(R.string.geoFence_status_3001);
		} else if(result.equals("2005")) {
			resultStr = res.getString(R.string.geoFence_status_2005);
		}else{
			// Anything else is returned as the raw reply.
			resultStr = result;
		}
		return resultStr;
	}

}
