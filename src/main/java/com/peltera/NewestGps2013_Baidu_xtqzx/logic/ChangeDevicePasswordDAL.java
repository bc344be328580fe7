/*
 * Sends a device password change to the web service method ChangeDevicePassword and turns its
 * reply into a numeric state. getChangeDevicePasswordData must be called first. It stores the
 * inputs, creates the ResolveData parser and keeps the raw reply in result, and returnState later
 * reads all of these.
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
 * 设备密码更改
 *
 */
public class ChangeDevicePasswordDAL {
	
	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private int state;
	private int userid;
	private String oldpassword;
	private String newpassword;
	
	public ChangeDevicePasswordDAL(){
		
	}
	
	public void getChangeDevicePasswordData(Context context, int userid, String oldpassword, String newpassword) {
		this.userid = userid;
		this.oldpassword = oldpassword;
		this.newpassword = newpassword;
		contextCon = context;
		resolveData = new ResolveData();
		// ChangeDevicePassword returns only after ws.Get has produced the reply, so the log line
		// below is written after the request has finished.
		result = ChangeDevicePassword(contextCon, userid, oldpassword, newpassword);
		Log.i("ChangePWD", "toAPI:userID=" + userid);
	}
	
	private String ChangeDevicePassword(Context context, int userid, String oldpassword, String newpassword) {
		WebService ws = new WebService(context, "ChangeDevicePassword");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// The userid argument is sent under the property name DeviceID, not UserID.
		list.add(new WebServiceProperty("DeviceID", userid));
		list.add(new WebServiceProperty("OldPass", oldpassword));
		list.add(new WebServiceProperty("NewPass", newpassword));
		ws.SetProperty(list);
		String result = ws.Get("ChangeDevicePasswordResult");
		Log.i("ChangePWD", "result=" + result);
		return result;
	}

	public int returnState() {
		int state;
		// The literal reply "Error" maps straight to state 100 without parsing. Any other reply
		// goes to ResolveData.returnState, which needs the parser created in
		// getChangeDevicePasswordData.
		if(result.equals("Error")){
			state = 100;
		}else{
			state = resolveData.returnState(result);
		}
		Log.i("ChangePWD", "state=" + state);
		return state;
	}
}
