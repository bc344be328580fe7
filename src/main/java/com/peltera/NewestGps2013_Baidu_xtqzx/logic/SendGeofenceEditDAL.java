/*
 * Edits an existing geofence for a device and maps the reply to display text. sendGeofenceEdit
 * forwards all its arguments to the "SendGeofenceEdit" WebService operation as eight properties,
 * which include the GeofenceID and the new name, centre, radius, alarm type and map type. It
 * stores the string read under "SendGeofenceEditResult" in the result field. returnStateStr reads
 * that field, so it must follow the send on the same instance.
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

public class SendGeofenceEditDAL {

	private Context contextCon;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendGeofenceEdit(Context context, int deviceId,
			int GeofenceID, String FenceName, String lat, String lng,
			int radius, String alarmtype, String maptype) {
		contextCon = context;
		result = SendGeofenceEdit(contextCon, deviceId, GeofenceID, FenceName,
				lat, lng, radius, alarmtype, maptype);
	}

	// 调用的WebServices方法
	private String SendGeofenceEdit(Context context, int deviceId,
			int GeofenceID, String FenceName, String lat, String lng,
			int radius, String alarmtype, String maptype) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendGeofenceEdit");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// All values come straight from the parameters; the class keeps no copy of them.
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("GeofenceID", GeofenceID));
		list.add(new WebServiceProperty("FenceName", FenceName));
		list.add(new WebServiceProperty("Lat", lat));
		list.add(new WebServiceProperty("Lng", lng));
		list.add(new WebServiceProperty("Radius", radius));
		// The key "alarmType" starts in lower case while the others start in upper case. Keys are
		// sent as literal strings, so each must keep its exact spelling.
		list.add(new WebServiceProperty("alarmType", alarmtype));
		list.add(new WebServiceProperty("MapType", maptype));
		Log.i("SendGeofenceEdit", "传入的参数：deviceIDInt=" + deviceId
				+ ",GeofenceID=" + GeofenceID + ",FenceName=" + FenceName
				+ ",latStr=" + lat + ",lngStr=" + lng + ",radiusInt=" + radius
				+ ",alarmType=" + alarmtype + ",maptype=" + maptype);
		ws.SetProperty(list);
		// 接收事件返回信息
		String result = ws.Get("SendGeofenceEditResult");
		Log.i("SendGeofenceEdit", "返回的结果：" + result);
		return result;

	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// Throws NullPointerException if no result has been stored yet.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else if (result.equals("3001") || result.equals("1000")) {
			resultStr = res.getString(R.string.geoFence_status_3001);
		} else {
			// Unmatched replies are returned raw.
			resultStr = result;
		}
		return resultStr;
	}

}
