/*
 * Edits an existing geofence with an added alarm mode and maps the reply to display text.
 * sendGeofenceEdit2 passes its arguments to the "SendGeofenceEdit2" WebService operation as nine
 * properties, the eight used by SendGeofenceEditDAL plus alarmModel. It stores the string read
 * under "SendGeofenceEdit2Result" in result. returnStateStr translates that stored code and must
 * be called after the send.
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

public class SendGeofenceEditDAL2 {

	private Context contextCon;
	private String latStr;
	private String lngStr;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendGeofenceEdit2(Context context, int deviceId,
			int GeofenceID, String FenceName, String lat, String lng,
			int radius, String alarmtype, String maptype, String alarmModel) {
		contextCon = context;
		result = SendGeofenceEdit(contextCon, deviceId, GeofenceID, FenceName,
				lat, lng, radius, alarmtype, maptype, alarmModel);
	}

	/**
	 * This builds the request only from its parameters and returns the reply to sendGeofenceEdit2,
	 * which stores it.
	 */
	private String SendGeofenceEdit(Context context, int deviceId,
			int GeofenceID, String FenceName, String lat, String lng,
			int radius, String alarmtype, String maptype, String alarmModel) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendGeofenceEdit2");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("GeofenceID", GeofenceID));
		list.add(new WebServiceProperty("FenceName", FenceName));
		list.add(new WebServiceProperty("Lat", lat));
		list.add(new WebServiceProperty("Lng", lng));
		list.add(new WebServiceProperty("Radius", radius));
		list.add(new WebServiceProperty("alarmType", alarmtype));
		list.add(new WebServiceProperty("MapType", maptype));
		// alarmModel is the only property this request has beyond those of SendGeofenceEditDAL;
		// the key spelling is sent literally.
		list.add(new WebServiceProperty("alarmModel", alarmModel));
		// This logs under the tag "WebServiceObject", not the operation name, so filter on that
		// tag to see these parameters.
		Log.i("WebServiceObject", "传入的参数：deviceIDInt=" + deviceId
				+ ",GeofenceID=" + GeofenceID + ",FenceName=" + FenceName
				+ ",latStr=" + lat + ",lngStr=" + lng + ",radiusInt=" + radius
				+ ",alarmType=" + alarmtype + ",maptype=" + maptype
				+ ",alarmModel=" + alarmModel);
		ws.SetProperty(list);
		// 接收事件返回信息
		String result = ws.Get("SendGeofenceEdit2Result");
		Log.i("修改围栏", "返回的结果：" + result);
		return result;
	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// result is null until sendGeofenceEdit2 has run, and equals would then throw.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else if (result.equals("3001")) {
			resultStr = res.getString(R.string.geoFence_status_3001);
		} else {
			// Unmatched codes are returned unchanged.
			resultStr = result;
		}
		return resultStr;
	}

}
