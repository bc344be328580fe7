/*
 * Sends one SOSGet web-service request for a device id and turns the reply into display text.
 * sosGet keeps the raw reply in result. returnStateStr reads that reply, so sosGet must be called
 * first on the same instance.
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

public class SOSGetDAL {
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private String switchStr, radiusStr, modeStr;
	private int deviceIDInt; // 设备id

	/**
	 * 一键拨号号码获取
	 */
	public void sosGet(Context context, int deviceid) {
		deviceIDInt = deviceid;

		contextCon = context;

		// A new call replaces the reply kept from the previous one.
		result = SOSGet(contextCon, deviceIDInt);
	}

	private String SOSGet(Context context, int deviceid) {
		WebService ws = new WebService(context, "SOSGet");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Here the deviceid parameter is sent, and it always equals deviceIDInt because sosGet
		// passes that field in.
		list.add(new WebServiceProperty("deviceID", deviceid));

		ws.SetProperty(list);
		Log.i("SOSGet", "请求参数：deviceIDInt=" + deviceIDInt);
		return ws.Get("SOSGetResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述
	 * 
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();

		// Three codes map to string resources, and other replies are returned as they came.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("SOSGet", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
