/*
 * Fetches the average fuel consumption of one device for one month. getAvgFuelData sends DeviceID,
 * Month and TimeZone to GetAvgFuel and stores the reply, and returnAvgFuelModel parses it.
 * getAvgFuelData must run first, since it also creates the ResolveData the parser uses.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.AvgFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 平均油耗 of one month ("yyyy-MM").
 */
public class AvgFuelDAL {

	/**
	 * Kept only to pass on to the request; nothing else reads it.
	 */
	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private AvgFuelModel avgFuelModel;

	public void getAvgFuelData(Context context, int deviceId, String month,
			String timeZone) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getAvgFuel(contextCon, deviceId, month, timeZone);
	}

	private String getAvgFuel(Context context, int deviceId, String month,
			String timeZone) {
		WebService ws = new WebService(context, "GetAvgFuel");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", deviceId));
		list.add(new WebServiceProperty("Month", month));
		list.add(new WebServiceProperty("TimeZone", timeZone));
		ws.SetProperty(list);
		String result = ws.Get("GetAvgFuelResult");
		Log.i("GetAvgFuel", deviceId + "," + month + "," + timeZone + "  "
				+ result);
		return result;
	}

	/**
	 * Never null: an unusable reply ("Error" included) gives an empty model.
	 */
	public AvgFuelModel returnAvgFuelModel() {
		// Parsed again on every call from the stored reply; the field only keeps the last model.
		avgFuelModel = resolveData.returnAvgFuelModel(result);
		if (avgFuelModel == null) {
			avgFuelModel = new AvgFuelModel();
		}
		return avgFuelModel;
	}
}
