/*
 * Deletes one fence, identified by fence number and fence ID, through the web service method
 * DeleteGeofenceNew1 and converts the reply code into text. deleteGeofenceNew stores the raw reply
 * in result, and returnStateStr maps it afterwards. The two must be called in that order.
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
 * 多围栏按围栏ID删除围栏
 *
 */
public class DeleteGeofenceNew1DAL {
	
	private Context contextCon;
	private String result;
	private String resultStr;
	private int deviceIDInt;
	private Resources res;

	public DeleteGeofenceNew1DAL(){
		
	}
	
	public void deleteGeofenceNew(Context context, int DeviceID, int FenceNo,int GeofenceID) {
		contextCon = context;
		result = DeleteGeofenceNew(contextCon, DeviceID, FenceNo,GeofenceID);
	}
	
	/**
	 * Sends three integer properties, DeviceID, FenceNo and GeofenceID, and reads the reply from
	 * the element DeleteGeofenceNew1Result.
	 */
	private String DeleteGeofenceNew(Context context, int DeviceID, int FenceNo, int GeofenceID) {
		WebService ws = new WebService(context, "DeleteGeofenceNew1");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("DeviceID", DeviceID));
		list.add(new WebServiceProperty("FenceNo", FenceNo));
		list.add(new WebServiceProperty("GeofenceID", GeofenceID));
		ws.SetProperty(list);
		Log.i("DeleteGeofenceNew1传入的数据", "DeviceID=" + DeviceID + ",FenceNo=" + FenceNo);
		// This local result shadows the field. deleteGeofenceNew is what copies the returned value
		// into the field.
		String result = ws.Get("DeleteGeofenceNew1Result");	
		Log.i("DeleteGeofenceNew1返回的数据", "result=" + result);
		return result;
	}
	//返回状态
	public String returnStateStr(Context context) {
		res = context.getResources();
        // Four codes map to resource texts: 1001, 1002, 2001 and 3001. Any other reply, for
        // example "9", is returned exactly as received.
        if(result.equals("1001")){
        	resultStr = res.getString(R.string.geoFence_status_1001);
        } else if(result.equals("1002")) {
        	resultStr = res.getString(R.string.geoFence_status_1002);
        } else if(result.equals("2001")) {
        	resultStr = res.getString(R.string.geoFence_status_2001);
        } else if(result.equals("3001")) {
        	resultStr = res.getString(R.string.geoFence_status_3001);
        } else {
        	resultStr = result;
        }
		return resultStr;
	}
}
