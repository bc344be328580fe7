/*
 * Queries the server for a device's family numbers and turns the reply into display text.
 * familyNumberQuery sends the device ID through the FamilyNumberQuery operation and keeps the raw
 * reply in result. returnStateStr reads that field, so it must be called after familyNumberQuery.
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

public class FamilyNumberQueryDAL {

	private String result;
	private int deviceIDInt;
	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void familyNumberQuery(Context context, int deviceID) {

		deviceIDInt = deviceID;
		contextCon = context;
		// The raw reply is kept here for returnStateStr, and each new query overwrites the
		// previous one.
		result = FamilyNumberQuery(contextCon, deviceIDInt);

	}

	private String FamilyNumberQuery(Context context, int deviceIDInt) {

		WebService ws = new WebService(context, "FamilyNumberQuery");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		property.add(new WebServiceProperty("deviceID", deviceIDInt));

		Log.i("FamilyNumberQuery", "请求参数：deviceIDInt=" + deviceIDInt);

		ws.SetProperty(property);

		return ws.Get("FamilyNumberQueryResult");

	}

	/**
	 * Replies 1001, 1002 and 2001 become the matching geoFence_status string resources; for
	 * example "1001" yields the text of geoFence_status_1001. Any other reply is returned
	 * unchanged.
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

		Log.i("FamilyNumberQuery", "请求返回=" + result+","+resultStr);

		return resultStr;

	}
}
