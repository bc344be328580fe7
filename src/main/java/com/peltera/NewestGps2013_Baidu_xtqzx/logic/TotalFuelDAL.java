/*
 * Fetches one device's monthly fuel figures from the GetTotalFuel web service in two steps.
 * getTotalFuelData sends the device ID, month and time zone and keeps the raw reply together with
 * a fresh ResolveData. returnTotalFuelModel later decodes that stored text, so it depends on
 * getTotalFuelData having run, and each new fetch replaces the reply it decodes.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.TotalFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 油耗统计 of one month ("yyyy-MM").
 */
public class TotalFuelDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private TotalFuelModel totalFuelModel;

	public void getTotalFuelData(Context context, int deviceId, String month,
			String timeZone) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getTotalFuel(contextCon, deviceId, month, timeZone);
	}

	private String getTotalFuel(Context context, int deviceId, String month,
			String timeZone) {
		WebService ws = new WebService(context, "GetTotalFuel");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("Month", month));
		list.add(new WebServiceProperty("TimeZone", timeZone));
		ws.SetProperty(list);
		String result = ws.Get("GetTotalFuelResult");
		Log.i("GetTotalFuel", deviceId + "," + month + "," + timeZone + "  "
				+ result);
		return result;
	}

	/**
	 * Never null: an unusable reply ("Error" included) gives an empty model, which the screen
	 * shows as no data.
	 */
	public TotalFuelModel returnTotalFuelModel() {
		totalFuelModel = resolveData.returnTotalModel(result);
		// The fallback model has every field null, its day list included, so totalFuelLvDataList
		// can be null even though the model never is.
		if (totalFuelModel == null) {
			totalFuelModel = new TotalFuelModel();
		}
		return totalFuelModel;
	}
}
