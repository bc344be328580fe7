/*
 * Fetches the details of one device from GetDeviceDetail. getDeviceDetailData sends DeviceID and
 * stores the reply together with a new ResolveData. returnState and returnDeviceDetailModel then
 * both read that same reply.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceDetailModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取设备详情
 */
public class DeviceDetailDAL {

	private Context contextCon;
	/**
	 * Created in getDeviceDetailData; both readers fail on null if they are called before it.
	 */
	private ResolveData resolveData;
	private String result;
	private DeviceDetailModel deviceDetail;
	private int state;

	public void getDeviceDetailData(Context context, int deviceId) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getDeviceDetail(contextCon, deviceId);
	}

	private String getDeviceDetail(Context context, int deviceId) {
		WebService ws = new WebService(context, "GetDeviceDetail");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		ws.SetProperty(list);
		String result = ws.Get("GetDeviceDetailResult");
		Log.i("GetDeviceDetail", "DeviceID=" + deviceId + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning success.
	 */
	public int returnState() {
		// One of the two branches always overwrites this 0.
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	/**
	 * Null when the reply cannot be parsed; read it after state 0.
	 */
	public DeviceDetailModel returnDeviceDetailModel() {
		deviceDetail = resolveData.returnDeviceDetailModel(result);
		return deviceDetail;
	}
}
