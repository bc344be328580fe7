/*
 * Sends a SendDeviceCommand web-service request carrying a device id, a command type and two text
 * parameters, then turns the reply into display text. pulloutSet copies its arguments into fields,
 * and SendDeviceCommand builds the request from those fields rather than from its own parameters,
 * so the fields must be set first. returnStateStr reads the stored reply, so it must follow
 * pulloutSet.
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

public class PulloutSetDAL {
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private String  shangbfsIDInt;
	private String kaiguanIDInt;
	private int deviceIDInt;	//设备id
	private int typIDInt;	//指令类型
	/**
	 * 发送设备指令
	 */
	public void pulloutSet(Context context, int deviceid,int typeid,String kaiguanid,String sbfsid) {
		contextCon = context;
		deviceIDInt = deviceid;
		typIDInt = typeid;
		kaiguanIDInt = kaiguanid;
		shangbfsIDInt = sbfsid;
		result = SendDeviceCommand(contextCon, deviceIDInt,typIDInt,kaiguanIDInt,shangbfsIDInt);
	}

	private String SendDeviceCommand(Context context, int deviceid,int typeid,String kaiguanid,String sbfsid) {
		WebService ws = new WebService(context, "SendDeviceCommand");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Properties are added in this order: deviceID, Type, then Param1 from kaiguanid and
		// Param2 from sbfsid.
		list.add(new WebServiceProperty("deviceID", deviceIDInt));
		list.add(new WebServiceProperty("Type", typIDInt));
		list.add(new WebServiceProperty("Param1", kaiguanIDInt));
		list.add(new WebServiceProperty("Param2", shangbfsIDInt));
		Log.i("SenSorSet","请求参数：deviceIDInt="+deviceIDInt +",typeID=" +typIDInt+",kaiguanID=" + kaiguanIDInt+",sbfsID="+shangbfsIDInt);
		ws.SetProperty(list);
		// The raw reply is logged under the tag result and then returned, to be kept in the result
		// field.
		String result = ws.Get("SendDeviceCommandResult");
		Log.i("result", result);
		return result;
	}

	/**
	 * 判断请求返回的数据,返回状态描述
	 * 
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();

		// Three known codes become string resources, and any other reply is returned unchanged.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("SenSorSet", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
