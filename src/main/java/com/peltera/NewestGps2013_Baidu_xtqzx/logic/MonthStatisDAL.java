/*
 * Fetches one device's monthly statistics from the GetMonthStatis web service in two steps.
 * getMonthStatisData sends the device ID, month and time zone and keeps the raw reply together
 * with a fresh ResolveData. returnMonthStatisModel later decodes that stored text, so it depends
 * on getMonthStatisData having run, and each new fetch replaces the reply it decodes.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.MonthStatisModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 月统计 of one month ("yyyy-MM").
 */
public class MonthStatisDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private MonthStatisModel monthStatisModel;

	public void getMonthStatisData(Context context, int deviceId, String month,
			String timeZone) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getMonthStatis(contextCon, deviceId, month, timeZone);
	}

	private String getMonthStatis(Context context, int deviceId, String month,
			String timeZone) {
		WebService ws = new WebService(context, "GetMonthStatis");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("Month", month));
		list.add(new WebServiceProperty("TimeZone", timeZone));
		ws.SetProperty(list);
		String result = ws.Get("GetMonthStatisResult");
		Log.i("GetMonthStatis", deviceId + "," + month + "," + timeZone + "  "
				+ result);
		return result;
	}

	/**
	 * Never null: an unusable reply ("Error" included) gives an empty model.
	 */
	public MonthStatisModel returnMonthStatisModel() {
		monthStatisModel = resolveData.returnMonthStatisModel(result);
		// ResolveData yields null for an unusable reply; the fallback model's five text fields are
		// then all null rather than empty.
		if (monthStatisModel == null) {
			monthStatisModel = new MonthStatisModel();
		}
		return monthStatisModel;
	}
}
