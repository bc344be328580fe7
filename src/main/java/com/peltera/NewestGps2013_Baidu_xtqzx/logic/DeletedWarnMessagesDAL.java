/*
 * Deletes warning messages, given as one exceptionIds string, through the web service method
 * DeletedWarnMessages and turns the reply into a numeric state. deletedWarnMessagesDate must run
 * before returnState, which reads the stored reply.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

public class DeletedWarnMessagesDAL {
	
	private String result;
	
	public void deletedWarnMessagesDate(Context context, String exceptionIds) {
		result = deletedWarnMessages(context,exceptionIds);
	}
	
	private String deletedWarnMessages(Context context, String exceptionIds) {
		WebService ws = new WebService(context, "DeletedWarnMessages");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		// All IDs travel in this one string property. Nothing in this class splits or checks their
		// format.
		list.add(new WebServiceProperty("exceptionIds", exceptionIds));
		ws.SetProperty(list);
		String result = ws.Get("DeletedWarnMessagesResult");
		Log.i("Test", exceptionIds+"    "+result);
		return result;
	}

	public int returnState() {
		int state;
		// The literal "Error" reply gives state 100. Otherwise a fresh ResolveData parses the
		// reply on each call.
		if(result.equals("Error")){
			state = 100;
		}else{
			ResolveData resolveData = new ResolveData();
			state = resolveData.returnState(result);
		}
		return state;
	}
}
