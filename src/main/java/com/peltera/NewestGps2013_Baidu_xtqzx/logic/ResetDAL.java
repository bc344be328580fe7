/*
 * Sends one Reset web-service request for a device id and turns the reply into display text. reset
 * stores the raw reply in result. returnStateStr reads that reply, so it must follow reset on the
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

public class ResetDAL 
{
	private Context contextCon;
	private String result, resultStr;
	private Resources res;
	private int deviceIDInt;	//设备id
	
	/**
	 * 发送设备复位请求
	 */
	public void reset(Context context,int deviceid)
	{
		deviceIDInt = deviceid;
		
		contextCon = context;
		
		result = Reset(contextCon, deviceIDInt);
	}
				
	private String Reset(Context context,int deviceid)
	{   
		WebService ws = new WebService(context,"Reset");		
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// This reads the field deviceIDInt set by reset, not the deviceid parameter.
		list.add(new WebServiceProperty("deviceID",deviceIDInt));
		
		ws.SetProperty(list);
		Log.i("Reset","请求参数：deviceIDInt="+deviceIDInt);
		return ws.Get("ResetResult");
	}
	
	/**
	 * 判断请求返回的数据,返回状态描述
	 * @param context
	 * @return
	 */
	public String returnStateStr(Context context)
	{
		res = context.getResources();
		
		// Three codes become string resources and any other reply comes back as is. The log line
		// joins the code and the text with no separator.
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
		Log.i("Reset", "请求返回="+result + resultStr);
		return resultStr;
	}
}
