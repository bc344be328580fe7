/*
 * Sends three name and number pairs for a device through the FamilyNumberSetForJiMi operation and
 * turns the reply into display text. Unlike the two-number variant, the arguments go straight to
 * the request builder and are not kept in fields. Only the reply is stored, in result, and
 * returnStateStr reads it afterwards.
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

public class FamilyNumberSetForJiMiDAL {

	private String result;
	private String numberStr1;
	private String numberStr2;
	private String numberStr3;
	private String numberStr4;
	private int deviceIDInt;
	private Context contextCon;
	private String resultStr;
	private Resources res;

	public void familyNumberSetForJiMi(Context context, int deviceId,
			String name1, String number1, String name2, String number2,
			String name3, String number3) {

		contextCon = context;
		// Only the raw reply outlives this call. returnStateStr depends on result being set here
		// first.
		result = FamilyNumberSetForJiMi(contextCon, deviceId, name1, number1,
				name2, number2, name3, number3);
	}

	private String FamilyNumberSetForJiMi(Context context, int deviceId,
			String name1, String number1, String name2, String number2,
			String name3, String number3) {

		WebService ws = new WebService(context, "FamilyNumberSetForJiMi");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		// Each name is added just before its number. All seven properties are always added, even
		// when a pair is empty, since nothing here checks the arguments.
		property.add(new WebServiceProperty("deviceID", deviceId));
		property.add(new WebServiceProperty("Name1", name1));
		property.add(new WebServiceProperty("Number1", number1));
		property.add(new WebServiceProperty("Name2", name2));
		property.add(new WebServiceProperty("Number2", number2));
		property.add(new WebServiceProperty("Name3", name3));
		property.add(new WebServiceProperty("Number3", number3));

		Log.i("FamilyNumberSetForJiMi", "请求参数：deviceId=" + deviceId
				+ ",name1=" + name1 + ",number1=" + number1 + ",name2=" + name2
				+ ",number2=" + number2 + ",name3=" + name3 + ",number3="
				+ number3);

		ws.SetProperty(property);

		// The reply is read from the FamilyNumberSetForJiMiResult field of the response.
		return ws.Get("FamilyNumberSetForJiMiResult");

	}

	/**
	 * Maps 1001, 1002 and 2001 to the geoFence_status string resources and passes any other reply
	 * through. For example, a reply of "2001" returns the text of geoFence_status_2001.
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

		Log.i("FamilyNumberSetForJiMi", "请求返回=" + result + "  " + resultStr);

		return resultStr;

	}
}
