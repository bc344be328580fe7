/*
 * Deletes remote-listening recordings. deleteRemoteListeningData sends VoiceIDs to DeleteVoice and
 * stores the reply, and returnState reads it afterwards, so the two must be called in that order.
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
 * webservice 删除远程监听录音. voiceIds is sent as one string, so the caller joins several
 * record IDs itself (comma-separated), as for DeletedWarnMessages.
 */
public class DeleteRemoteListeningDAL {

	/**
	 * Null until the delete has run; returnState reads it.
	 */
	private String result;

	public void deleteRemoteListeningData(Context context, String voiceIds) {
		result = deleteVoice(context, voiceIds);
	}

	private String deleteVoice(Context context, String voiceIds) {
		WebService ws = new WebService(context, "DeleteVoice");
		List<WebServiceProperty> list = new LinkedList<WebServiceProperty>();
		list.add(new WebServiceProperty("VoiceIDs", voiceIds));
		ws.SetProperty(list);
		String result = ws.Get("DeleteVoiceResult");
		Log.i("DeleteVoice", voiceIds + "    " + result);
		return result;
	}

	/**
	 * "Error" gives 100; otherwise the "state" of the reply, 3001 meaning deleted.
	 */
	public int returnState() {
		int state;
		if (result.equals("Error")) {
			state = 100;
		} else {
			ResolveData resolveData = new ResolveData();
			// A new ResolveData is made on each call, since this class keeps no parser between
			// requests.
			state = resolveData.returnState(result);
		}
		return state;
	}
}
