/*
 * Fetches advertising page data for a given date and reads single values out of the reply.
 * getAdPage sends NowDate through the GetAdPage operation and stores the raw reply in result.
 * Every accessor then works on that stored string, so getAdPage has to run first. State, status
 * and name are read through ResolveData, while the image path, dates and show time are parsed here
 * by treating the reply as a JSON object.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdPageDAL {

	private String NowDate;
	private String result;
	private Context context;

	public void getAdPage(Context context, String NowDate) {

		this.context = context;
		this.NowDate = NowDate;
		Log.i("WebServiceObject", "request=" + this.NowDate);
		// The reply is kept in result for all the accessors below.
		result = getAdPageResult(this.context, this.NowDate);
	}

	private String getAdPageResult(Context context, String NowDate) {

		WebService ws = new WebService(context, "GetAdPage");
		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();
		property.add(new WebServiceProperty("NowDate", NowDate));
		ws.SetProperty(property);
		String result = ws.Get("GetAdPageResult");
		Log.i("WebServiceObject", "GetAdPage:result=" + result);
		return result;

	}

	/**
	 * The literal reply "Error" is reported as state 100 without any parsing; any other reply is
	 * handed to ResolveData.
	 */
	public int returnState() {
		int state = 0;
		if (result.equals("Error"))
			state = 100;
		else {
			state = new ResolveData().returnState(result);
		}
		return state;
	}

	public int returnStatus() {
		return new ResolveData().returnStatus(result);
	}

	public String returnImeName() {
		return new ResolveData().returnImeName(result);
	}

	/**
	 * The reply is parsed again on each call. If it is not JSON or has no imgPath, the
	 * JSONException is caught and an empty string is returned.
	 */
	public String returnImgPath() {
		String imgPath = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			imgPath = jsonObject.getString("imgPath");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgPath;
	}

	/**
	 * Works the same way as returnImgPath: startDate is read as a string, and an empty string is
	 * returned when parsing fails.
	 */
	public String returnStartDate() {
		String startDate = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			startDate = jsonObject.getString("startDate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	
	/**
	 * endDate is read as a string, and an empty string is returned when the reply cannot be parsed
	 * or lacks the key.
	 */
	public String returnEndDate() {
		String endDate = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			endDate = jsonObject.getString("endDate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return endDate;
	}

	/**
	 * showTime defaults to -1 when the reply cannot be parsed or has no integer showTime, so -1
	 * marks a missing value rather than 0.
	 */
	public int returnshowTime() {
		int showTime = -1;
		try {
			JSONObject jsonObject = new JSONObject(result);
			showTime = jsonObject.getInt("showTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return showTime;
	}
	
	
}
