/*
 * Sends a two-parameter command to a device through the SendDeviceCommand web service and turns
 * the reply into display text. pulloutSet builds the request from the device ID, the Type, Param1
 * and Param2, and stores the reply. returnStateStr then maps that stored reply through the string
 * resources, so it must follow pulloutSet.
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
 * 震动报警: switch and report mode sent as Param1 and Param2 of SendDeviceCommand, like
 * PulloutSetDAL.
 */
public class VibrationSetNewDAL {

	private Context contextCon;
	private String result, resultStr;
	private Resources res;

	/**
	 * 发送设备指令
	 */
	public void pulloutSet(Context context, int deviceid, int typeid,
			String kaiguanid, String sbfsid) {
		contextCon = context;
		result = SendDeviceCommand(contextCon, deviceid, typeid, kaiguanid,
				sbfsid);
	}

	private String SendDeviceCommand(Context context, int deviceid,
			int typeid, String kaiguanid, String sbfsid) {
		WebService ws = new WebService(context, "SendDeviceCommand");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", deviceid));
		list.add(new WebServiceProperty("Type", typeid));
		list.add(new WebServiceProperty("Param1", kaiguanid));
		// No Param3 is added, so this request carries one parameter fewer than those built by
		// SpeedSetDAL and WeiYiBaoJingDAL.
		list.add(new WebServiceProperty("Param2", sbfsid));
		Log.i("VibrationSet", "请求参数：deviceIDInt=" + deviceid + ",typeID="
				+ typeid + ",kaiguanID=" + kaiguanid + ",sbfsID=" + sbfsid);
		ws.SetProperty(list);
		return ws.Get("SendDeviceCommandResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述. Codes other than 1001, 1002 and 2001 are returned
	 * unchanged.
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();
		// Matching is exact; a reply such as "Error" or "1009" is returned as is.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		// Reply and text are joined with no separator, so "1001" is logged as 1001 directly
		// followed by its resource text.
		Log.i("VibrationSet", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
