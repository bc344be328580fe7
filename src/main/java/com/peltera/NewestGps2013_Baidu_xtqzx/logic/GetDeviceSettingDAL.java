/*
 * Fetches a device's parameter settings from GetDeviceSetting. getGetDeviceSettingData sends
 * DeviceID and stores the reply with a new ResolveData, and returnDeviceSettingModel parses that
 * reply. There is no state check here, so a failed request shows only in the model's values.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceSettingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备参数设置
 */
public class GetDeviceSettingDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private DeviceSettingModel deviceSettingModel;

	public void getGetDeviceSettingData(Context context, int deviceId) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getDeviceSetting(contextCon, deviceId);
	}

	private String getDeviceSetting(Context context, int deviceId) {
		WebService ws = new WebService(context, "GetDeviceSetting");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		ws.SetProperty(list);
		String result = ws.Get("GetDeviceSettingResult");
		Log.i("GetDeviceSetting", "DeviceID=" + deviceId + ",result=" + result);
		return result;
	}

	/**
	 * Never null: an unusable reply gives a model with every value 0.
	 */
	public DeviceSettingModel returnDeviceSettingModel() {
		// Parsed anew on each call and kept in the field, which nothing else reads.
		deviceSettingModel = resolveData.returnDeviceSettingModel(result);
		return deviceSettingModel;
	}
}
