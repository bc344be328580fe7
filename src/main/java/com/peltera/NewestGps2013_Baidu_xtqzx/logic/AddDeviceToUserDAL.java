/*
 * Binds a device to a user account. getAddDeviceToUserData sends UserID and IMEI to
 * AddDeviceToUser and keeps the reply text, and returnState then turns that text into a status
 * code. The calls must come in that order, because result stays null until the request has run.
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
 * webservice 添加设备到账户 by its IMEI.
 */
public class AddDeviceToUserDAL {

	/**
	 * Reply text of the last request; each call replaces it.
	 */
	private String result;

	public void getAddDeviceToUserData(Context context, int userId, String imei) {
		result = addDeviceToUser(context, userId, imei);
	}

	private String addDeviceToUser(Context context, int userId, String imei) {
		WebService ws = new WebService(context, "AddDeviceToUser");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("UserID", userId));
		list.add(new WebServiceProperty("IMEI", imei));
		ws.SetProperty(list);
		String result = ws.Get("AddDeviceToUserResult");
		Log.i("AddDeviceToUser", userId + "," + imei + "    " + result);
		return result;
	}

	/**
	 * "Error" gives 100. Otherwise the "state" of the reply: 3001 added, 2001 IMEI format
	 * invalid, 2002 IMEI unknown.
	 */
	public int returnState() {
		int state;
		if (result.equals("Error")) {
			state = 100;
		} else {
			ResolveData resolveData = new ResolveData();
			state = resolveData.returnState(result);
		}
		return state;
	}
}
