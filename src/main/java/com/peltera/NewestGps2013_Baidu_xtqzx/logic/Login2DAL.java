/*
 * Logs in with an account name, password and login type through the Login2 operation and exposes
 * the parsed reply. getLoginData creates the ResolveData and stores the raw reply in result.
 * returnState, returnLoginType, returnUserModel and returnDeviceModel each parse that stored
 * reply, so they require getLoginData to run first.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

public class Login2DAL {

	private String accountStr;
	private String passwordStr;
	private int    loginTypeInt;
	
	private Context contextCon;
	private String result;
	private ResolveData resolveData;
	private UserInfoModel userInfo;
	private DeviceInfoModel deviceInfo;
	
	private int state;
	
	public void getLoginData(Context context,String account,String password,int loginType){
		
		accountStr=account;
		passwordStr=password;
		loginTypeInt=loginType;
		
		contextCon=context;
		
		resolveData=new ResolveData();
		
		// The reply is kept in result, and every accessor below parses it again.
		result=Login(contextCon,accountStr,passwordStr,loginTypeInt);
		
	}
	
	private String Login(Context context,String account,String password,int loginType) {

		WebService ws = new WebService(context, "Login2");

		List<WebServiceProperty> property = new LinkedList<WebServiceProperty>();
		property.add(new WebServiceProperty("Name", account));
		property.add(new WebServiceProperty("Pass", password));
		property.add(new WebServiceProperty("LoginType", loginType));
		// ParamList is always sent as the fixed string "1,1" and is not taken from the caller.
		property.add(new WebServiceProperty("ParamList", "1,1"));

		ws.SetProperty(property);
		// The log line records the account and login type but not the password.
		Log.i("Login2","account="+account+",loginType="+loginType);

		String result = ws.Get("Login2Result");
		Log.i("Login2","result="+result);

		return result;

	}

	/**
	 * "Error" maps to state 100 without parsing; otherwise ResolveData reads the state from the
	 * reply.
	 */
	public int returnState() {
		state = 0;
		if (result.equals("Error"))
			state = 100;
		else {
			state = resolveData.returnState(result);
		}
		return state;
	}
	
	/**
	 * The login type read from the reply is stored in the same state field, so after this call
	 * state no longer holds the value from returnState.
	 */
	public int returnLoginType(){
		state=resolveData.returnLoginType(result);
		return state;
	}
	
	public UserInfoModel returnUserModel(){
		
		userInfo=resolveData.returnUserModel(result);
		return userInfo;
		
	}
	
	/**
	 * The device model is parsed from the same stored reply as the user model and is cached in
	 * deviceInfo.
	 */
	public DeviceInfoModel returnDeviceModel(){
		
		deviceInfo=resolveData.returnDeviceModel(result);
		return deviceInfo;
	}

}
