/*
 * Sends one Relay web-service request with a device id and a control value, and turns the reply
 * into display text. relay keeps the raw reply in result for returnStateStr, which must be called
 * after relay on the same instance.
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

public class RelayDAL 
{
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private int deviceIDInt,levelInt;	//设备id、控制值
	
	/**
	 * 继电器控制
	 */
	public void relay(Context context,int deviceid,int level)
	{
		deviceIDInt = deviceid;
		levelInt =level;
		
		contextCon = context;
		
		result = Relay(contextCon, deviceIDInt,levelInt);
	}
				
	private String Relay(Context context,int deviceid,int levle)
	{   
		WebService ws = new WebService(context,"Relay");		
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Both properties come from the fields that relay sets just before, so the deviceid and
		// levle parameters are not read here.
		list.add(new WebServiceProperty("deviceID",deviceIDInt));
		list.add(new WebServiceProperty("val", levelInt));
		
		ws.SetProperty(list);
		Log.i("Relay","请求参数：deviceIDInt="+deviceIDInt+",levelInt="+levelInt);
		return ws.Get("RelayResult");
	}
	
	/**
	 * 判断请求返回的数据,返回状态描述
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context)
	{
		res = context.getResources();
		
		// Three reply codes map to string resources, and any other reply, including an unlisted
		// code, is returned unchanged.
		if (result.equals("1001")) 
		{
			resultStr = res.getString(R.string.geoFence_status_1001);
		}
		else if(result.equals("1002"))
		{
			resultStr = res.getString(R.string.geoFence_status_1002);
		}
		else if(result.equals("2001"))
		{
			resultStr = res.getString(R.string.geoFence_status_2001);
		}
		else
		{
			resultStr = result;
		}
		Log.i("Relay", "请求返回="+result + resultStr);
		return resultStr;
	}
}
