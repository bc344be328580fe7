/*
 * Loads the device list of an account, or of a device that is logged in, from GetDeviceList.
 * getDeviceData runs the request, stores the reply and creates the ResolveData that returnState
 * and returnDeviceList both read, so it must come first. The two readers parse the same stored
 * text independently.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备列表
 */
public class DeviceDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private ArrayList<DeviceStatusModel> deviceList;
	private int state;

	/**
	 * userId is the UserID for an account login (loginType 0) and the DeviceID for a device
	 * login (1). isAll is sent as 1 or 0.
	 */
	public void getDeviceData(Context context, int userId, int loginType,
			boolean isAll) {
		contextCon = context;
		resolveData = new ResolveData();
		// The boolean is sent as an int: true gives 1 and false gives 0.
		result = getDeviceList(contextCon, userId, loginType, isAll ? 1 : 0);
	}

	private String getDeviceList(Context context, int userId, int loginType,
			int isAll) {
		WebService ws = new WebService(context, "GetDeviceList");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("ID", userId));
		list.add(new WebServiceProperty("TypeID", loginType));
		list.add(new WebServiceProperty("IsAll", isAll));
		ws.SetProperty(list);
		String result = ws.Get("GetDeviceListResult");
		Log.i("GetDeviceList", "ID=" + userId + ",TypeID=" + loginType
				+ ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning success.
	 */
	public int returnState() {
		// Reset on each call, so the field holds only the latest outcome.
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	public ArrayList<DeviceStatusModel> returnDeviceList() {
		// Parsed again from the stored reply on every call. Check returnState first to know
		// whether the list means anything.
		deviceList = resolveData.returnDeviceList(result);
		return deviceList;
	}
}
