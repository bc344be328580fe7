/*
 * Sends one SOSQuery web-service request for a device id and turns the reply into display text.
 * sosQuery keeps the raw reply in result. returnStateStr reads that reply, so sosQuery must come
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

public class SOSQueryDAL {
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private int deviceIDInt; // 设备id

	/**
	 * 一键拨号电话号码查询
	 */
	public void sosQuery(Context context, int deviceid) {
		deviceIDInt = deviceid;

		contextCon = context;

		result = SOSQuery(contextCon, deviceIDInt);
	}

	private String SOSQuery(Context context, int deviceid) {
		WebService ws = new WebService(context, "SOSQuery");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// This sends the field deviceIDInt that sosQuery set, not the deviceid parameter.
		list.add(new WebServiceProperty("deviceID", deviceIDInt));
		Log.i("SOSQuery", "请求参数：deviceIDInt=" + deviceIDInt);

		ws.SetProperty(list);

		return ws.Get("SOSQueryResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述
	 * 
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();

		// Three codes map to string resources and any other reply is returned unchanged. The log
		// line joins the code and the text with a comma.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("SOSQuery", "请求返回=" + result + "," + resultStr);
		return resultStr;
	}
}
