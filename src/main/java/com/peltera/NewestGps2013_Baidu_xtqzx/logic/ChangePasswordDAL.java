/*
 * Sends a user password change to the web service method ChangePassword and turns its reply into a
 * numeric state. getChangePasswordData must run first, because it creates the ResolveData parser
 * and stores the raw reply in result. returnState reads both of these afterwards.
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
 * 用户密码更改
 *
 */
public class ChangePasswordDAL {
	
	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private int state;
	private int userid;
	private String oldpassword;
	private String newpassword;
	
	public ChangePasswordDAL(){
		
	}
	
	public void getChangePasswordData(Context context, int userid, String oldpassword, String newpassword) {
		this.userid = userid;
		this.oldpassword = oldpassword;
		this.newpassword = newpassword;
		contextCon = context;
		resolveData = new ResolveData();
		// The request is finished when this returns, so the log line below follows it; each call
		// overwrites the previous reply.
		result = ChangePassword(contextCon, userid, oldpassword, newpassword);
		Log.i("ChangePWD", "toAPI:userID=" + userid);
	}
	
	private String ChangePassword(Context context, int userid, String oldpassword, String newpassword) {
		WebService ws = new WebService(context, "ChangePassword");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// Unlike ChangeDevicePasswordDAL, the same kind of int argument is sent under the name
		// UserID.
		list.add(new WebServiceProperty("UserID", userid));
		list.add(new WebServiceProperty("OldPass", oldpassword));
		list.add(new WebServiceProperty("NewPass", newpassword));
		ws.SetProperty(list);
		String result = ws.Get("ChangePasswordResult");
		Log.i("ChangePWD", "result=" + result);
		return result;
	}

	public int returnState() {
		int state;
		// A reply of exactly "Error" gives state 100. Any other reply is parsed by
		// ResolveData.returnState, so a call before getChangePasswordData has no parser to use.
		if(result.equals("Error")){
			state = 100;
		}else{
			state = resolveData.returnState(result);
		}
		Log.i("ChangePWD", "state=" + state);
		return state;
	}
}
