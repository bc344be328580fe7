/*
 * Sends a sensor level setting for one device and maps the reply code to display text. sendSorSet
 * copies the device ID and level into fields and calls the "SenSorSet" WebService operation with
 * deviceID and value properties. It stores the string read back under "SenSorSetResult" in result.
 * returnStateStr then converts that stored code, so it must follow sendSorSet on the same
 * instance.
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
 * 传感器设置
 */
public class SenSorSetDAL {

	private Context contextCon;

	private int deviceIDInt;
	private int levelInt;
	private String result;
	private String resultStr;
	private Resources res;

	public void sendSorSet(Context context, int deviceId, int level) {
		deviceIDInt = deviceId;
		levelInt = level;
		contextCon = context;
		result = SenSorSet(contextCon, deviceIDInt, levelInt);
	}

	// 调用的WebServices方法
	private String SenSorSet(Context context, int deviceId, int levle) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SenSorSet");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Both properties come from the fields set by sendSorSet, not from this method's
		// parameters.
		list.add(new WebServiceProperty("deviceID", deviceIDInt));
		// The level goes out under the key "value"; the key strings are sent literally, so
		// renaming them changes the request.
		list.add(new WebServiceProperty("value", levelInt));
		Log.i("SenSorSet", "请求参数：deviceIDInt=" + deviceIDInt + ",levelInt="
				+ levelInt);
		ws.SetProperty(list);
		// 接收事件返回信息
		return ws.Get("SenSorSetResult");

	}

	public String returnStateStr(Context context) {
		res = context.getResources();
		// Throws NullPointerException if sendSorSet has not stored a result yet. 1001, 1002 and
		// 2001 map to the geoFence_status string resources.
		if (result.equals("1001")) {
			resultStr = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			resultStr = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			resultStr = res.getString(R.string.geoFence_status_2001);
		} else {
			// Unrecognised replies are returned as the raw string.
			resultStr = result;
		}
		Log.i("SenSorSet", "请求返回=" + result + resultStr);
		return resultStr;
	}

}
