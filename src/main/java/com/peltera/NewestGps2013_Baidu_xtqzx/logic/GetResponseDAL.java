/*
 * Polls for a device's answer to an earlier command. getResponse sends the CommandID to
 * GetResponse and keeps the reply, and returnStateStr turns known status codes into localized
 * text. The two calls share result, so getResponse must run before returnStateStr.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取设备对指令的回复. The command ID is the text a command request returned. The reply is ""
 * while the device has not answered yet, "Error" on a network failure, otherwise the device's
 * answer.
 */
public class GetResponseDAL {

	private Context contextCon;
	/**
	 * result holds the raw reply; resultStr holds the text last produced by returnStateStr.
	 */
	private String result, resultStr;
	private Resources res;

	public void getResponse(Context context, String commandID) {
		contextCon = context;
		result = GetResponse(contextCon, commandID);
	}

	// 调用的WebServices方法
	private String GetResponse(Context context, String commandID) {
		WebService ws = new WebService(context, "GetResponse");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("CommandID", commandID));
		ws.SetProperty(list);
		String result = ws.Get("GetResponseResult");
		Log.i("GetResponse", "CommandID=" + commandID + ",result=" + result);
		return result;
	}

	/**
	 * Valid only after getResponse. 1001, 1002 and 2001 become the status texts; any other reply
	 * is returned unchanged.
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();
		// Only exact matches count. For example, "1001" gives the 1001 status text, while an empty
		// reply or "Error" falls through to the last branch and is returned unchanged.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		return resultStr;
	}
}
