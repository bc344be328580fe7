/*
 * Sets a quick fence at a given point for a device and maps the reply to display text.
 * setFastFenceDate calls setFastFence, which sends DeviceId, Lat, Lng and a fixed MapType of
 * "baidu" to the "SetFastFence" WebService operation and returns the string read under
 * "SetFastFenceResult". setFastFenceDate keeps that string in result for returnState. setFastFence
 * is public, so it can also be called directly, but then nothing is stored for returnState.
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

public class SetFastFenceDAL {

	private String result;

	public void setFastFenceDate(Context context, int DeviceId, String Lat,
			String Lng) {
		result = setFastFence(context, DeviceId, Lat, Lng);
	}

	// 调用的WebServices方法
	public String setFastFence(Context context, int DeviceId, String Lat,
			String Lng) {
		// 创建WebService对象
		WebService ws = new WebService(context, "SetFastFence");
		// 填充参数并交给WebService对象
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// The key is "DeviceId", spelled differently from the "DeviceID" used by other fence
		// operations; keys are sent as literal strings.
		list.add(new WebServiceProperty("DeviceId", DeviceId));
		list.add(new WebServiceProperty("Lat", Lat));
		list.add(new WebServiceProperty("Lng", Lng));
		list.add(new WebServiceProperty("MapType", "baidu"));
		ws.SetProperty(list);
		// 接收事件返回信息
		String result = ws.Get("SetFastFenceResult");
		// The parameters are logged only after the reply has arrived, so they do not appear if Get
		// never returns.
		Log.i("WebServiceObject", DeviceId + "  " + Lat + "  " + Lng);
		Log.i("WebServiceObject", "返回的结果：" + result);
		return result;

	}

	public String returnState(Context context) {
		Resources res = context.getResources();
		// Throws NullPointerException unless setFastFenceDate has stored a result.
		if (result.equals("1001")) {
			// The stored field itself is overwritten with the text. A second call therefore
			// compares that text, not the original code, and returns it unchanged.
			result = res.getString(R.string.geoFence_status_1001);
		} else if (result.equals("1002")) {
			result = res.getString(R.string.geoFence_status_1002);
		} else if (result.equals("2001")) {
			result = res.getString(R.string.geoFence_status_2001);
		} else if (result.equals("3001")) {
			result = res.getString(R.string.geoFence_status_3001);
		} else if (result.equals("2005")) {
			result = res.getString(R.string.geoFence_status_2005);
		}
		// No else branch is needed: an unmatched code is never reassigned, so it is returned as
		// received.
		return result;
	}
}
