/*
 * Fetches the position of one alarm from the GetWarnLocation web service. getWarmLocationData
 * sends the exception ID and stores the reply text, and returnWarmLocationStr hands that text back
 * unchanged, so it must be called afterwards.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取报警位置. The reply is the text "lat,lng"; "0,0" or "-1,-1" means the alarm has
 * no position. The service spells it Warn, like GetWarnList.
 */
public class GetWarmLocationDAL {

	/**
	 * Raw reply of the latest request; null before the first fetch and replaced by every later
	 * one.
	 */
	private String result;

	public void getWarmLocationData(Context context, int exceptionId) {
		result = getWarnLocation(context, exceptionId);
	}

	private String getWarnLocation(Context context, int exceptionId) {
		WebService ws = new WebService(context, "GetWarnLocation");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("ExceptionID", exceptionId));
		ws.SetProperty(list);
		String result = ws.Get("GetWarnLocationResult");
		Log.i("GetWarnLocation", exceptionId + "    " + result);
		return result;
	}

	public String returnWarmLocationStr() {
		return result;
	}
}
