/*
 * Sends a typed command with up to three string parameters to one device and maps the reply to
 * display text. sendDeviceCommand passes its arguments straight to the "SendDeviceCommand"
 * WebService operation. It keeps the string read under "SendDeviceCommandResult" in result, and
 * returnStateStr later translates that stored value. Unlike the sibling classes, no device ID or
 * argument is kept in a field; only the reply is stored.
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
 * 发送设备指令
 */
public class SendDeviceCommandDAL {

	private Context contextCon;

	private String result;
	private String resultStr;
	private Resources res;

	public void sendDeviceCommand(Context context, int deviceId, int Type,
			String param1, String param2, String param3) {
		contextCon = context;
		result = SendDeviceCommand(contextCon, deviceId, Type, param1, param2,
				param3);
	}

	// 调用的WebServices方法
	private String SendDeviceCommand(Context context, int deviceId, int Type,
			String param1, String param2, String param3) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SendDeviceCommand");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// These properties use the method parameters directly, so the request depends only on the
		// arguments of this call.
		list.add(new WebServiceProperty("deviceID", deviceId));
		list.add(new WebServiceProperty("Type", Type));
		// Param1 to Param3 are sent exactly as given; nothing here checks them or interprets Type.
		list.add(new WebServiceProperty("Param1", param1));
		list.add(new WebServiceProperty("Param2", param2));
		list.add(new WebServiceProperty("Param3", param3));
		// This one logs at verbose level, so it may be filtered out where the others, which log at
		// info, still show.
		Log.v("SendDeviceCommand", "请求参数：deviceIDInt=" + deviceId + ",Type="
				+ Type + ",param1=" + param1 + ",param2=" + param2 + ",param3="
				+ param3);
		ws.SetProperty(list);
		// 接收事件返回信息
		return ws.Get("SendDeviceCommandResult");

	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// Requires sendDeviceCommand to have run first, or result is null and equals throws. Codes
		// 1001, 1002 and 2001 become string resources.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			// Other replies pass through untouched.
			resultStr = result;
		}
		Log.i("SendDeviceCommand", "请求返回=" + result + "  " + resultStr);
		return resultStr;
	}

}
