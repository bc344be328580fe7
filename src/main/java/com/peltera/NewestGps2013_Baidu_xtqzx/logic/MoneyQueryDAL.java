/*
 * Queries the server through the MoneyQuery operation for a device and a SIM type, then turns the
 * reply into display text. moneyQuery stores the arguments and the raw reply. returnStateStr reads
 * that reply, so it must be called after moneyQuery.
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

public class MoneyQueryDAL {

	private String result;
	private int deviceIDInt;
	private Context contextCon;
	private String resultStr;
	private String SIMtype;
	private Resources res;

	public void moneyQuery(Context context, int deviceID,String type) {

		deviceIDInt = deviceID;
		contextCon = context;
		SIMtype=type;
		// The reply is stored in result for returnStateStr, and a new query overwrites it.
		result = MoneyQuery(contextCon, deviceIDInt,SIMtype);

	}

	private String MoneyQuery(Context context, int deviceIDInt,String type) {

		WebService ws = new WebService(context, "MoneyQuery");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		property.add(new WebServiceProperty("deviceID", deviceIDInt));
		// The type string is sent unchanged under the key type; no check on its value is made
		// here.
		property.add(new WebServiceProperty("type", type));

		Log.i("MoneyQuery", "请求参数：deviceIDInt=" + deviceIDInt+",type="+type);

		ws.SetProperty(property);

		return ws.Get("MoneyQueryResult");

	}

	/**
	 * Codes 1001, 1002 and 2001 become geoFence_status string resources. Any other reply is
	 * returned unchanged, so the caller receives the server's own text.
	 */
	public String returnStateStr(Context contextCon) {
		res = contextCon.getResources();
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else
			resultStr = result;

		Log.i("MoneyQuery", "请求返回=" + result+resultStr);

		return resultStr;

	}
}
