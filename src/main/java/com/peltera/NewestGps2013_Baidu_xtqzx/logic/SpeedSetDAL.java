/*
 * Sends one command to a device through the SendDeviceCommand web service and turns the reply into
 * display text. SpeedSet builds the request from the device ID, the command Type and three
 * parameters, and keeps the reply in result. returnStateStr then maps that stored reply through
 * the string resources, so it must run after SpeedSet. Only Type tells the server which command is
 * meant.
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

/**
 * Sends a typed device command with three string parameters (超速报警, 工作模式, 立即定位 ...)
 * through SendDeviceCommand, the same request as SendDeviceCommandDAL.
 */
public class SpeedSetDAL {

	private Context contextCon;
	private String result, resultStr;
	private Resources res;

	public void SpeedSet(Context context, int deviceId, int Type,
			String param1, String param2, String param3) {
		contextCon = context;
		result = SendDeviceCommand(contextCon, deviceId, Type, param1, param2,
				param3);
	}

	// 调用的WebServices方法
	private String SendDeviceCommand(Context context, int deviceId, int Type,
			String param1, String param2, String param3) {
		WebService ws = new WebService(context, "SendDeviceCommand");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", deviceId));
		list.add(new WebServiceProperty("Type", Type));
		list.add(new WebServiceProperty("Param1", param1));
		list.add(new WebServiceProperty("Param2", param2));
		// All three parameters are always added, so a command that needs fewer still receives
		// Param2 and Param3 exactly as the caller passed them.
		list.add(new WebServiceProperty("Param3", param3));
		Log.i("SpeedSet", "请求参数：deviceIDInt=" + deviceId + ",Type=" + Type
				+ ",param1=" + param1 + ",param2=" + param2 + ",param3=" + param3);
		ws.SetProperty(list);
		return ws.Get("SendDeviceCommandResult");
	}

	/**
	 * Valid only after SpeedSet. 1001, 1002 and 2001 become the status texts; any other reply (a
	 * command ID, "1009", "1999", "Error") is returned unchanged.
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();
		// Matching is exact: "1002" becomes the R.string.geoFence_status_1002 text, while "57", or
		// " 1001" with a leading space, falls to the else branch and is returned unchanged.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("SpeedSet", "请求返回=" + result + "  " + resultStr);
		return resultStr;
	}
}
