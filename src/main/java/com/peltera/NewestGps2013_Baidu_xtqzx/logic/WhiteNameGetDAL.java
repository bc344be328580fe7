/*
 * Fetches a device's whitelist from the GetWhiteName web service in two steps. getWhiteNameData
 * sends the device ID and keeps the raw reply together with a fresh ResolveData, and returnState
 * and returnWhiteNameGetModel then decode that stored text whenever they are called. Both readers
 * depend on getWhiteNameData having run, and every new fetch replaces the reply they read.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WhiteNameGetModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取白名单
 */
public class WhiteNameGetDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private WhiteNameGetModel whiteNameGetModel;
	private int state;

	public void getWhiteNameData(Context context, int deviceId) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getWhiteName(contextCon, deviceId);
	}

	private String getWhiteName(Context context, int deviceId) {
		WebService ws = new WebService(context, "GetWhiteName");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		ws.SetProperty(list);
		String result = ws.Get("GetWhiteNameResult");
		Log.i("GetWhiteName", "DeviceID=" + deviceId + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning success.
	 */
	public int returnState() {
		state = 0;
		// The literal "Error" is caught before decoding, so ResolveData is only handed other
		// replies.
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	/**
	 * Never null: an unusable reply gives a model with no names or numbers.
	 */
	public WhiteNameGetModel returnWhiteNameGetModel() {
		// Decoded afresh on each call and kept in whiteNameGetModel; "Error" is left to
		// ResolveData here.
		whiteNameGetModel = resolveData.returnWhiteNameGetModel(result);
		return whiteNameGetModel;
	}
}
