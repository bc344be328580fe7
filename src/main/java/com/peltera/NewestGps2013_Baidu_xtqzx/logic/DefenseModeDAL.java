/*
 * Switches a device's defense mode through the web service method DefenseMode and turns the reply
 * code into display text. getDefenseModeData maps the Switch text to a numeric type and keeps the
 * raw reply in result. returnStateStr must be called afterwards, since it reads that field and
 * looks up messages in the given Context's resources.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 设防模式开关
 *
 */
public class DefenseModeDAL {
	
	private Context contextCon;
	private ResolveData resolveData;
	private UserInfoModel userInfo;
	private DeviceInfoModel deviceInfo;
	private String result;
	private String resultStr;
	private int state;
	private Resources res;

	public void getDefenseModeData(Context context, int DeviceID, String Switch) {
		contextCon = context;
		resolveData = new ResolveData();
		// Only the exact, case-sensitive strings "ON" and "OFF" send a request, with "ON" becoming
		// type 0 and "OFF" type 1. Any other value sends nothing and leaves result as it was.
		if(Switch.equals("ON")){
			result = DefenseMode(contextCon, DeviceID, 0);
		}
		else if(Switch.equals("OFF")){
			result = DefenseMode(contextCon, DeviceID, 1);
		}
	}
	
	private String DefenseMode(Context context, int DeviceID, int Switch) {
		WebService ws = new WebService(context, "DefenseMode");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("deviceID", DeviceID));
		// Switch is already the numeric type here, 0 or 1, and goes out under the property name
		// type.
		list.add(new WebServiceProperty("type", Switch));
		ws.SetProperty(list);
		Log.i("DefenseMode" , "请求参数:DeviceID=" + DeviceID +
				 ",Switch=" + Switch );
		return ws.Get("DefenseModeResult");
	}
	//返回状态
	public String returnStateStr(Context context) {
		res = context.getResources();
        // Codes 1001, 1002 and 2001 are replaced by the geoFence_status resource texts. Any other
        // reply is returned unchanged, for example "5" stays "5".
        if(result.equals("1001")){
        	resultStr = res.getString(R.string.geoFence_status_1001);
        } else if(result.equals("1002")) {
        	resultStr = res.getString(R.string.geoFence_status_1002);
        } else if(result.equals("2001")) {
        	resultStr = res.getString(R.string.geoFence_status_2001);
        } else {
        	resultStr = result;
        }
        Log.i("VibrationSet", "请求返回=" + result + "," +  resultStr);
		return resultStr;
	}
}
