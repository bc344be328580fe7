/*
 * Sends one MovingSetOFF web-service request for a device id and turns the reply into display
 * text. movingSetOFF stores its inputs in fields, builds the request and keeps the raw reply in
 * result. returnStateStr reads that stored reply, so it must be called after movingSetOFF on the
 * same instance.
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

public class MovingSetOFFDAL {
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private String switchStr, radiusStr, modeStr;
	private int deviceIDInt; // 设备id

	/**
	 * 移动侦测撤防
	 */
	public void movingSetOFF(Context context, int deviceid) {
		deviceIDInt = deviceid;

		contextCon = context;

		// The whole request runs on the calling thread, and result keeps this reply until the next
		// call replaces it.
		result = MovingSetOFF(contextCon, deviceIDInt);
	}

	private String MovingSetOFF(Context context, int deviceid) {
		WebService ws = new WebService(context, "MovingSetOFF");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// This sends the field that movingSetOFF sets just before, not the deviceid parameter, so
		// the field must be assigned before this runs.
		list.add(new WebServiceProperty("deviceID", deviceIDInt));

		ws.SetProperty(list);
		Log.i("MovingSetOFF", "请求参数：deviceIDInt=" + deviceIDInt);
		return ws.Get("MovingSetOFFResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述
	 * 
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();

		// Three reply codes map to string resources, and any other reply is returned unchanged.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("MovingSetOFF", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
