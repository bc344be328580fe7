/*
 * Turns a coordinate into an address. getAddressData sends Lat, Lng and Language to GetAddress and
 * keeps the reply, which returnAddress hands back unparsed.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 地址解析: the reply is the address text itself.
 */
public class GetAddressDAL {

	/**
	 * Starts empty rather than null, so returnAddress gives "" before any request.
	 */
	private String result = "";

	public void getAddressData(Context context, String lat, String lng,
			String language) {
		// The caller waits for the reply. The stored text replaces the previous address even when
		// it is a failure reply, which is not checked here.
		result = getAddress(context, lat, lng, language);
	}

	private String getAddress(Context context, String lat, String lng,
			String language) {
		WebService ws = new WebService(context, "GetAddress");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("Lat", lat));
		list.add(new WebServiceProperty("Lng", lng));
		list.add(new WebServiceProperty("Language", language));
		ws.SetProperty(list);
		String result = ws.Get("GetAddressResult");
		Log.i("GetAddress", lat + "," + lng + "," + language + "  " + result);
		return result;
	}

	/**
	 * Only returns the stored reply, so it may be called on the main thread.
	 */
	public String returnAddress() {
		return result;
	}
}
