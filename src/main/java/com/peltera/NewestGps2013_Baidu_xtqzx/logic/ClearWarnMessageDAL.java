/*
 * Clears alarm messages by sending ID and TypeID to ClearWarnMessage. clearWarnMessageData runs
 * the request and keeps the reply, and returnState then maps that reply to a code.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 清除报警信息. The two ints are sent as ID and TypeID, the pair GetWarnList takes
 * (a UserID with 0, a DeviceID with 1).
 */
public class ClearWarnMessageDAL {

	private String result;

	public void clearWarnMessageData(Context context, int ID, int typeID) {
		result = clearWarnMessage(context, ID, typeID);
	}

	private String clearWarnMessage(Context context, int ID, int typeID) {
		WebService ws = new WebService(context, "ClearWarnMessage");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("ID", ID));
		list.add(new WebServiceProperty("TypeID", typeID));
		ws.SetProperty(list);
		String result = ws.Get("ClearWarnMessageResult");
		Log.i("ClearWarnMessage", ID + "," + typeID + "    " + result);
		return result;
	}

	/**
	 * clearWarnMessageData must run first, or result is null. "Error" becomes 100, and any other
	 * reply is decoded by a new ResolveData.
	 */
	public int returnState() {
		int state;
		if (result.equals("Error")) {
			state = 100;
		} else {
			ResolveData resolveData = new ResolveData();
			state = resolveData.returnState(result);
		}
		return state;
	}
}
