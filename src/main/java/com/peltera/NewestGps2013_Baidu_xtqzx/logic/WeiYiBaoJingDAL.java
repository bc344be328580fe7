/*
 * Sends a three-parameter command to a device through the SendDeviceCommand web service and turns
 * the reply into display text. The WeiYiBaoJingDAL method builds the request from the device ID,
 * the Type and the three parameters, and stores the reply. returnStateStr then maps that stored
 * reply through the string resources and must run after it. The class has only the implicit
 * no-argument constructor.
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
 * 位移报警: switch, report mode and radius sent as Param1..3 of SendDeviceCommand.
 */
public class WeiYiBaoJingDAL {

	private Context contextCon;
	private String result, resultStr;
	private Resources res;

	/**
	 * 发送设备指令. The method is named like the class, as its callers use it.
	 */
	public void WeiYiBaoJingDAL(Context context, int deviceid, int typeid,
			String kaiguanid, String sbfsid, String weiyifanwei) {
		contextCon = context;
		// This is a method, not a constructor, because it declares void: new WeiYiBaoJingDAL()
		// sends nothing until the method is called on the object.
		result = SendDeviceCommand(contextCon, deviceid, typeid, kaiguanid,
				sbfsid, weiyifanwei);
	}

	private String SendDeviceCommand(Context context, int deviceid,
			int typeid, String kaiguanid, String sbfsid, String weiyifanwei) {
		WebService ws = new WebService(context, "SendDeviceCommand");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", deviceid));
		list.add(new WebServiceProperty("Type", typeid));
		list.add(new WebServiceProperty("Param1", kaiguanid));
		list.add(new WebServiceProperty("Param2", sbfsid));
		list.add(new WebServiceProperty("Param3", weiyifanwei));
		Log.i("WeiYiBaoJing", "请求参数：deviceIDInt=" + deviceid + ",typeID="
				+ typeid + ",kaiguanID=" + kaiguanid + ",sbfsID=" + sbfsid
				+ ",weiyifanwei=" + weiyifanwei);
		ws.SetProperty(list);
		return ws.Get("SendDeviceCommandResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述. Codes other than 1001, 1002 and 2001 are returned
	 * unchanged.
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();
		// Example: "2001" becomes the R.string.geoFence_status_2001 text; "1009" or "Error" is
		// returned unchanged, since matching is exact.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("WeiYiBaoJing", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
