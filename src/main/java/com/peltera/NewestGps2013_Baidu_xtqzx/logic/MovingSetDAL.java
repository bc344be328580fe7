/*
 * Sends a device's A, R and M settings through the MovingSet operation and turns the reply into
 * display text. movingSet stores the three strings in fields before building the request.
 * returnStateStr reads the stored reply afterwards.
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

public class MovingSetDAL {

	private String result;
	private int deviceIDInt;
	private String switchStr;
	private String radiusStr;
	private String modeStr;

	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void movingSet(Context context, int deviceID, String Switch,
			String Radius, String Mode) {

		deviceIDInt = deviceID;
		switchStr = Switch;
		radiusStr = Radius;
		modeStr = Mode;
		contextCon = context;
		// The fields must be assigned before this call, because MovingSet builds its properties
		// from them.
		result = MovingSet(contextCon, deviceIDInt, switchStr, radiusStr,
				modeStr);

	}

	private String MovingSet(Context context, int deviceIDInt, String Switch,
			String Radius, String Mode) {

		WebService ws = new WebService(context, "MovingSet");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		property.add(new WebServiceProperty("deviceID", deviceIDInt));
		// The values come from switchStr, radiusStr and modeStr rather than from the Switch,
		// Radius and Mode parameters; both hold the same strings when this is called from
		// movingSet. They are sent under the keys A, R and M.
		property.add(new WebServiceProperty("A", switchStr));
		property.add(new WebServiceProperty("R", radiusStr));
		property.add(new WebServiceProperty("M", modeStr));

		Log.i("MovingSet", "请求参数：deviceIDInt=" + deviceIDInt + ",A=" + switchStr
				+ ",R=" + radiusStr + ",M=" + modeStr);

		ws.SetProperty(property);

		// The reply is read from the MovingSetResult field and becomes result in movingSet.
		return ws.Get("MovingSetResult");

	}

	/**
	 * Codes 1001, 1002 and 2001 map to the geoFence_status string resources. Any other reply is
	 * returned as received; for example, "1002" yields the text of geoFence_status_1002.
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

		Log.i("MovingSet", "请求返回=" + result+resultStr);

		return resultStr;

	}
}
