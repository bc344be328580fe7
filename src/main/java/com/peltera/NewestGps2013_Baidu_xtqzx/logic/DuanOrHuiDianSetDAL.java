/*
 * Sends one command to a device through the SendDeviceCommand web service and turns the reply into
 * display text. pulloutSet must run first, because it stores the arguments and the raw reply in
 * fields. returnStateStr later reads that reply, mapping three known codes to string resources and
 * returning any other reply unchanged.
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

public class DuanOrHuiDianSetDAL {
	private Context contextCon;
	private int deviceIDInt,typIDInt;
	private String kaiguanIDInt;
	private Resources res;	
	private String result,resultStr;
	public DuanOrHuiDianSetDAL() {
		super();
	}
	public void pulloutSet(Context context,int deviceid,int typeid,String kaiguanid){
		contextCon=context;	
		deviceIDInt=deviceid;	
		typIDInt=typeid;
		kaiguanIDInt=kaiguanid;
		// The reply is kept in result for returnStateStr. Calling returnStateStr before this
		// method finds result null, and its equals call throws.
		result = SendDeviceCommand(contextCon,deviceIDInt,typIDInt,kaiguanIDInt);
}
	private String SendDeviceCommand(Context c,int deviceid,int typeid,String kaiguanid) {

		WebService ws = new WebService(c, "SendDeviceCommand");
		List<WebServiceProperty> propertys = new LinkedList<WebServiceProperty>();
		// The request is built from the fields rather than from this method's parameters. They
		// hold the same values because pulloutSet assigns them just before the call.
		propertys.add(new WebServiceProperty("deviceID", deviceIDInt));
		propertys.add(new WebServiceProperty("Type", typIDInt));
		propertys.add(new WebServiceProperty("Param1", kaiguanIDInt));
		Log.i("SenSorSet", "请求参数：deviceIDInt="+deviceIDInt+",typeID="+typIDInt+",kaiguanID="+kaiguanIDInt);
		ws.SetProperty(propertys);
		
		String result = ws.Get("SendDeviceCommandResult");
		Log.i("result", result);
		
		return result;
	}	
	
	   /**
     * @方法功能 將返回碼 1001、1002、2001 轉換為對應的提示文字, 其他結果原樣返回
     * @param c
     * @return
     */
    public String returnStateStr(Context c) {

        res = c.getResources();

        if (result.equals("1001"))
        {
            resultStr = res.getString(R.string.geoFence_status_1001);
        } else if (result.equals("1002"))
        {
            resultStr = res.getString(R.string.geoFence_status_1002);
        } else if (result.equals("2001"))
        {
            resultStr = res.getString(R.string.geoFence_status_2001);
        } else {
            resultStr = result;
        }

        Log.i("SenSorSet", "请求返回="+result+resultStr);

        return resultStr;
    }

}
