/*
 * Fetches the current setting of one kind of device command from GetDeviceCommandByNewAll, keyed
 * by deviceID and Type. The getter stores the reply and a new ResolveData. returnState and
 * returnDeviceCommandBy306DInfo then read that stored reply, so the getter must run first.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备某类指令的当前设置. The reply carries state 100 together with the setting
 * as comma-separated text under "value" (for example "1,30,600"), which
 * NewGetDeviceCommandByNewAllDAL hands to its listener.
 */
public class GetDeviceCommandByNewAllDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private int state;

	public void getGetDeviceCommandByNewAllDAL(Context context, int deviceID,
			int Type) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getDeviceCommandByNewAll(contextCon, deviceID, Type);
	}

	private String getDeviceCommandByNewAll(Context context, int deviceID,
			int Type) {
		WebService ws = new WebService(context, "GetDeviceCommandByNewAll");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// This key is spelled deviceID, not DeviceID as in the other requests.
		list.add(new WebServiceProperty("deviceID", deviceID));
		list.add(new WebServiceProperty("Type", Type));
		ws.SetProperty(list);
		String result = ws.Get("GetDeviceCommandByNewAllResult");
		Log.i("GetDeviceCommandByNewAll", "deviceID=" + deviceID + ",Type="
				+ Type + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100 as everywhere; any other reply is decoded by ResolveData, 100 meaning
	 * the reply carries the setting.
	 */
	public int returnState() {
		// Both branches overwrite the 0. "Error" and a reply that carries the setting can both
		// give 100, so it is the empty value text that marks the failure.
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	/**
	 * The setting text, never null: "" for "Error" or a reply without "value", which the
	 * listeners take as nothing set.
	 */
	public String returnDeviceCommandBy306DInfo() {
		return resolveData.returnValue(result);
	}
}
