/*
 * Sends two family numbers for a device to the server and turns the reply into display text.
 * familyNumberSet copies its arguments into fields, builds the FamilyNumberSet request and stores
 * the raw reply in result. returnStateStr reads that reply, so it must come after a
 * familyNumberSet call.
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

public class FamilyNumberSetDAL {

	private String result;
	private String numberStr1;
	private String numberStr2;
	private String numberStr3;
	private String numberStr4;
	private int deviceIDInt;
	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void familyNumberSet(Context context, int deviceID,
			String number1, String number2) {

		deviceIDInt = deviceID;
		numberStr1 = number1;
		numberStr2 = number2;
		contextCon = context;
		// The reply is stored for returnStateStr, and each new call replaces the previous one.
		result = FamilyNumberSet(contextCon, deviceIDInt, numberStr1,
				numberStr2);

	}

	private String FamilyNumberSet(Context context, int deviceIDInt,
			String numberStr1, String numberStr2) {

		WebService ws = new WebService(context, "FamilyNumberSet");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		// deviceID, Number1 and Number2 are the parameter names the service receives. The numbers
		// are passed exactly as given, because no argument is checked here.
		property.add(new WebServiceProperty("deviceID", deviceIDInt));
		property.add(new WebServiceProperty("Number1", numberStr1));
		property.add(new WebServiceProperty("Number2", numberStr2));
		

		Log.i("FamilyNumberSet", "请求参数：deviceID=" + deviceIDInt
				+ ",Number1=" + numberStr1 + ",Number2=" + numberStr2);

		ws.SetProperty(property);

		// The reply is taken from the FamilyNumberSetResult field of the response.
		return ws.Get("FamilyNumberSetResult");

	}

	/**
	 * Status codes 1001, 1002 and 2001 become the matching geoFence_status string resources; any
	 * other reply is returned as is. For example, a reply of "1002" returns the text of
	 * geoFence_status_1002.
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

		Log.i("FamilyNumberSet", "请求返回=" + result+resultStr);

		return resultStr;

	}
}
