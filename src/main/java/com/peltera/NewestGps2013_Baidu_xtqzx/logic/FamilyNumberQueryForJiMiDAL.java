/*
 * Queries family numbers for a device through the FamilyNumberQueryForJiMi operation and turns the
 * reply into display text. familyNumberQueryForJiMi sends the device ID and stores the raw reply
 * in result. returnStateStr depends on that stored reply, so the query has to run first.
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

public class FamilyNumberQueryForJiMiDAL {

	private String result;
	private int deviceIDInt;
	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void familyNumberQueryForJiMi(Context context, int deviceID) {

		deviceIDInt = deviceID;
		contextCon = context;
		// The reply is read from the FamilyNumberQueryForJiMiResult field and kept for
		// returnStateStr; a later query replaces it.
		result = FamilyNumberQueryForJiMi(contextCon, deviceIDInt);

	}

	private String FamilyNumberQueryForJiMi(Context context, int deviceIDInt) {

		WebService ws = new WebService(context, "FamilyNumberQueryForJiMi");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		property.add(new WebServiceProperty("deviceID", deviceIDInt));

		Log.i("FamilyNumberQueryForJiMi", "请求参数：deviceIDInt=" + deviceIDInt);

		ws.SetProperty(property);

		return ws.Get("FamilyNumberQueryForJiMiResult");

	}

	/**
	 * Replies 1001, 1002 and 2001 are swapped for their geoFence_status string resources. Any
	 * other reply is passed through as is, so the caller sees the server's text unchanged.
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

		Log.i("FamilyNumberQueryForJiMi", "请求返回=" + result+","+resultStr);

		return resultStr;

	}
}
