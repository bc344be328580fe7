/*
 * Sends an SOS query for one device and turns the server's reply code into display text.
 * sosQueryForJiMi stores the device ID and context, builds a WebService for the "SOSQueryForJiMi"
 * operation with a single deviceID property, and keeps the string read back under
 * "SOSQueryForJiMiResult" in the result field. returnStateStr must be called afterwards on the
 * same instance, because it reads that field.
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

public class SOSQueryForJiMiDAL {

	private Context contextCon;

	private int deviceIDInt;
	private String result;
	private String resultStr;
	private Resources res;

	public void sosQueryForJiMi(Context context, int deviceId) {
		deviceIDInt = deviceId;
		contextCon = context;
		result = SOSQueryForJiMi(contextCon, deviceIDInt);
	}

	// 调用的WebServices方法
	private String SOSQueryForJiMi(Context context, int deviceId) {

		// 创建WebService对象
		WebService ws = new WebService(context, "SOSQueryForJiMi");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// This reads the deviceIDInt field, not the deviceId parameter, so it relies on
		// sosQueryForJiMi assigning the field just before the call.
		list.add(new WebServiceProperty("deviceID", deviceIDInt));
		Log.i("SOSQueryForJiMi", "请求参数：deviceIDInt=" + deviceIDInt);
		ws.SetProperty(list);
		// 接收事件返回信息
		return ws.Get("SOSQueryForJiMiResult");

	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// result stays null until sosQueryForJiMi has run, so calling this first throws a
		// NullPointerException. Codes 1001, 1002 and 2001 are replaced by the matching string
		// resources.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			// Any other reply, including text that is not a code, is returned unchanged.
			resultStr = result;
		}
		Log.i("SOSQueryForJiMi", "请求返回=" + result + "," + resultStr);
		return resultStr;
	}
}
