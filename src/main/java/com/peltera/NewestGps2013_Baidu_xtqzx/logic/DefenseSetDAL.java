/*
 * Sends a defense setting for one device to the web service method DefenseSet and converts the
 * reply code into display text. defenseSet stores its inputs and the raw reply in fields.
 * returnStateStr reads result, so it must follow a defenseSet call.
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
 * webservice 设防设置
 *
 */
public class DefenseSetDAL {
	
	private Context contextCon;
	private String result;
	private String resultStr;
	private int deviceIDInt;
	private int Type;
	private String modeStr;
	private String switchStr;
	private String radiusStr;
	private Resources res;

	public void defenseSet(Context context, int deviceId, int type) {
		deviceIDInt = deviceId;
		contextCon = context;
		Type = type;
		// The reply is kept in result for returnStateStr, and each new call overwrites it.
		result = DefenseSet(contextCon, deviceIDInt, Type);
	}
	
	private String DefenseSet(Context context, int deviceId, int type) {
		WebService ws = new WebService(context, "DefenseSet");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", deviceId));	
		list.add(new WebServiceProperty("type", type));		
		ws.SetProperty(list);
		// The log reads the deviceIDInt field, which defenseSet has already set to the same value
		// as deviceId.
		Log.i("DefenseSet" , "请求参数：," + "deviceIDInt=" + deviceIDInt + ",type=" + type);
		return ws.Get("DefenseSetResult");
	}
	//返回状态
	public String returnStateStr(Context context) {
		res = context.getResources();
        // 1001, 1002 and 2001 become localized texts. Anything else, such as "42", passes through
        // as the raw reply "42".
        if(result.equals("1001")){
        	resultStr = res.getString(R.string.geoFence_status_1001);
        } else if(result.equals("1002")) {
        	resultStr = res.getString(R.string.geoFence_status_1002);
        } else if(result.equals("2001")) {
        	resultStr = res.getString(R.string.geoFence_status_2001);
        } else {
        	resultStr = result;
        }
        Log.i("DefenseSet", "请求返回=" + result + resultStr);
		return resultStr;
	}
}
