/*
 * Requests one page of a device's warning list through the GetWarnList operation and converts the
 * reply into WarmListModel objects. getWarmListData stores the query arguments, creates a
 * ResolveData instance and keeps the raw reply in resultStr. returnState and returnWarmList both
 * use that reply and that ResolveData, so they only work after getWarmListData has run.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WarmListModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GetWarmListDAL {

	private int IDInt;
	private int pageNoInt;
	private int pageCountInt;
	private int typeIDInt;
	private String timeZoneStr;

	private String resultStr;
	private Context contextCon;
	private ResolveData resolveData;
	private ArrayList<WarmListModel> warmList;

	private int state;

	public void getWarmListData(Context context, int ID, int pageNo,
			int pageCount, int typeID, String timeZone) {

		IDInt = ID;
		pageNoInt = pageNo;
		pageCountInt = pageCount;
		typeIDInt = typeID;
		timeZoneStr = timeZone;

		contextCon = context;

		// A new instance is created for each query, and both accessors below use it, so neither
		// can be called before this method.
		resolveData = new ResolveData();

		resultStr = getWarmList(contextCon, IDInt, pageNoInt, pageCountInt,
				typeIDInt, timeZoneStr);

	}

	private String getWarmList(Context context, int IDInt, int pageNoInt,
			int pageCountInt, int typeIDInt, String timeZoneStr) {

		WebService ws = new WebService(context, "GetWarnList");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();

		// The request is sent with the parameters ID, PageNo, PageCount, TypeID and TimeZones, and
		// each value is also logged on its own line.
		property.add(new WebServiceProperty("ID", IDInt));
		Log.i("GetWarnList", IDInt + "");

		property.add(new WebServiceProperty("PageNo", pageNoInt));
		Log.i("GetWarnList", pageNoInt + "");

		property.add(new WebServiceProperty("PageCount", pageCountInt));
		Log.i("GetWarnList", pageCountInt + "");

		property.add(new WebServiceProperty("TypeID", typeIDInt));
		Log.i("GetWarnList", typeIDInt + "");

		property.add(new WebServiceProperty("TimeZones", timeZoneStr));
		Log.i("GetWarnList", timeZoneStr + "");

		ws.SetProperty(property);

		// The reply from the GetWarnListResult field is logged in full before it is returned.
		String result = ws.Get("GetWarnListResult");
		
		Log.i("GetWarnList", result);
		
		return result;
	}

	/**
	 * A literal "Error" reply becomes state 100; anything else is parsed by ResolveData. The
	 * result is also kept in the state field.
	 */
	public int returnState() {
		state = 0;
		if (resultStr.equals("Error"))
			state = 100;
		else {
			state = resolveData.returnState(resultStr);
		}
		return state;

	}
	
	/**
	 * The list is parsed from the stored reply on every call and cached in warmList, replacing any
	 * earlier list.
	 */
	public ArrayList<WarmListModel> returnWarmList(){
		
		warmList=resolveData.returnWarmList(resultStr);
		
		return warmList;
	}
}
