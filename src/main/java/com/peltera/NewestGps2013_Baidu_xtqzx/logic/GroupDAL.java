/*
 * Fetches a user's groups from the GetGroupByUserID web service in two steps. getGroupData sends
 * the user ID and keeps the raw reply together with a fresh ResolveData, and returnState and
 * returnGroupList then decode that stored text each time they are called. Both readers depend on
 * getGroupData having run, and every new fetch replaces the reply they read.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserGroupModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * webservice 获取用户分组列表
 */
public class GroupDAL {

	private Context contextCon;
	private ResolveData resolveData;
	private String result;
	private ArrayList<UserGroupModel> groupList;
	private int state;

	public void getGroupData(Context context, int userId) {
		contextCon = context;
		resolveData = new ResolveData();
		result = getGroupByUserID(contextCon, userId);
	}

	private String getGroupByUserID(Context context, int userId) {
		WebService ws = new WebService(context, "GetGroupByUserID");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("UserID", userId));
		ws.SetProperty(list);
		String result = ws.Get("GetGroupByUserIDResult");
		Log.i("GetGroupByUserID", "UserID=" + userId + ",result=" + result);
		return result;
	}

	/**
	 * "Error" gives 100; any other reply is decoded by ResolveData, 0 meaning success.
	 */
	public int returnState() {
		state = 0;
		// The literal "Error" is matched before decoding, so ResolveData is only handed other
		// replies.
		if (result.equals("Error")) {
			state = 100;
		} else {
			state = resolveData.returnState(result);
		}
		return state;
	}

	public ArrayList<UserGroupModel> returnGroupList() {
		// Unlike returnState, this makes no "Error" check; the stored reply goes straight to
		// ResolveData.
		groupList = resolveData.returnGroupList(result);
		return groupList;
	}
}
