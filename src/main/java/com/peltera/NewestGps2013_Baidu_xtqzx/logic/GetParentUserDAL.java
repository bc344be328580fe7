/*
 * Fetches the service-provider information for an account or a device from GetParentUser.
 * getGetParentUserDAL sends ID and TypeID and stores the reply with a new ResolveData. returnState
 * gives the code and returnGetParentUserModel parses the details, both from that stored reply.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.GetParentUserModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取服务商信息 of a user (loginType 0) or a device (loginType 1).
 */
public class GetParentUserDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private GetParentUserModel getParentUserModel;
	private int state;

	public void getGetParentUserDAL(Context context, int userId, int loginType) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getParentUser(contextCon, userId, loginType);
	}

	private String getParentUser(Context context, int userId, int loginType) {
		WebService ws = new WebService(context, "GetParentUser");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// The same int goes out as ID for both login types; TypeID, sent next to it, carries
		// loginType.
		list.add(new WebServiceProperty("ID", userId));
		list.add(new WebServiceProperty("TypeID", loginType));
		ws.SetProperty(list);
		String result = ws.Get("GetParentUserResult");
		Log.i("GetParentUser", "ID=" + userId + ",TypeID=" + loginType
				+ ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 10000 meaning success.
	 */
	public int returnState() {
		// Success here is 10000, unlike the device requests, so a caller comparing with 0 would
		// take success for failure.
		state = 0;
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	public GetParentUserModel returnGetParentUserModel() {
		// Parsed anew from the stored reply on each call.
		getParentUserModel = resolveData.returnGetParentUserModel(result);
		return getParentUserModel;
	}
}
