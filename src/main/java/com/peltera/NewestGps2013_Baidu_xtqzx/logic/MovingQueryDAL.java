/*
 * Sends a MovingQuery request for a device and turns the reply into display text. movingQuery
 * stores the raw reply in result. returnStateStr reads that field, so the query must come first.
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

public class MovingQueryDAL {

	private String result;
	private int deviceIDInt;
	private String switchStr;
	private String radiusStr;
	private String modeStr;

	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void movingQuery(Context context, int deviceID) {

		deviceIDInt = deviceID;
	
		contextCon = context;
		// Only the device ID is sent, and the reply is kept for returnStateStr.
		result = MovingQuery(contextCon, deviceIDInt);

	}

	private String MovingQuery(Context context, int deviceIDInt) {

		WebService ws = new WebService(context, "MovingQuery");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		property.add(new WebServiceProperty("deviceID", deviceIDInt));

		Log.i("MovingQuery", "请求参数：deviceIDInt=" + deviceIDInt);

		ws.SetProperty(property);

		// The reply comes from the MovingQueryResult field of the response.
		return ws.Get("MovingQueryResult");

	}

	/**
	 * Replies 1001, 1002 and 2001 map to their geoFence_status string resources, and any other
	 * reply passes through unchanged. For example, "1001" returns the text of
	 * geoFence_status_1001.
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

		Log.i("MovingQuery", "请求返回=" + result+resultStr);

		return resultStr;

	}
}
