/*
 * Sends one SOSNumberAdd web-service request with a device id and four number strings, then turns
 * the reply into display text. sosNumberAdd copies all five arguments into fields before the
 * request. SOSNumberAdd then builds the properties from those fields, not from its own parameters.
 * returnStateStr reads the reply kept in result, so it must be called after sosNumberAdd on the
 * same instance.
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

public class SOSNumberAddDAL {
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private String numberStr1, numberStr2,numberStr3,numberStr4;
	private int deviceIDInt; // 设备id

	/**
	 * 添加号码
	 */
	public void sosNumberAdd(Context context, int deviceid,String number1,String number2,String number3,String number4) {
		deviceIDInt = deviceid;
		numberStr1=number1;
		numberStr2=number2;
		numberStr3=number3;
		numberStr4=number4;

		contextCon = context;

		result = SOSNumberAdd(contextCon, deviceIDInt,numberStr1,numberStr2,numberStr3,numberStr4);
	}

	private String SOSNumberAdd(Context context, int deviceid,String number1,String number2,String number3,String number4) {
		WebService ws = new WebService(context, "SOSNumberAdd");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", deviceIDInt));
		// The four numbers are added as Number1 to Number4, in the same order as the arguments.
		list.add(new WebServiceProperty("Number1", numberStr1));
		list.add(new WebServiceProperty("Number2", numberStr2));
		list.add(new WebServiceProperty("Number3", numberStr3));
		list.add(new WebServiceProperty("Number4", numberStr4));

		Log.i("SOSNumberAdd", "请求参数：deviceID=" + deviceIDInt+",Number1="+numberStr1+",Number2="+numberStr2+",Number3="+numberStr3+",Number4="+numberStr4);
		ws.SetProperty(list);
		return ws.Get("SOSNumberAddResult");
	}

	/**
	 * 判断请求返回的数据,返回状态描述
	 * 
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context) {
		res = context.getResources();

		// Three codes become string resources and any other reply is returned unchanged. The log
		// line separates the code and the text with two spaces.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			resultStr = result;
		}
		Log.i("SOSNumberAdd", "请求返回=" + result +"  "+ resultStr);
		return resultStr;
	}
}
