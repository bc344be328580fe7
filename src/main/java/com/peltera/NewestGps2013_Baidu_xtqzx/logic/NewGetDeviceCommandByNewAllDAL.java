/*
 * Runs a GetDeviceCommandByNewAllDAL lookup on a background thread and hands its text to a
 * listener on the main thread. Each getDeviceCommandByNewAll call starts an AsyncTask. Its
 * doInBackground makes the request with the context given to the constructor, and its
 * onPostExecute passes the outcome to whichever listener is stored at that moment.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executors;

public class NewGetDeviceCommandByNewAllDAL {

	private Context context;
	private GetDeviceCommandByNewAllListener mGetDeviceCommandByNewAllListener;
	private AsyncGetDeviceCommandByNewAll asyncGetDeviceCommandByNewAll;

	public NewGetDeviceCommandByNewAllDAL(Context mContext) {
		context = mContext;
	}

	public void getDeviceCommandByNewAll(Context context, int deviceID,
			int Type,
			GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener) {

		mGetDeviceCommandByNewAllListener = getDeviceCommandByNewAllListener;
		asyncGetDeviceCommandByNewAll = new AsyncGetDeviceCommandByNewAll();
		// Each call creates a new cached thread pool and starts a new task, and the field keeps
		// only the most recent task.
		asyncGetDeviceCommandByNewAll.executeOnExecutor(
				Executors.newCachedThreadPool(), deviceID, Type);

	}

	/**
	 * This overload reports to the listener set earlier through
	 * setOnGetDeviceCommandByNewAllListener. If that listener is null, nothing is reported.
	 */
	public void getDeviceCommandByNewAll(Context context, int deviceID,
			int Type) {

		asyncGetDeviceCommandByNewAll = new AsyncGetDeviceCommandByNewAll();
		asyncGetDeviceCommandByNewAll.executeOnExecutor(
				Executors.newCachedThreadPool(), deviceID, Type);

	}

	public void setOnGetDeviceCommandByNewAllListener(
			GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener) {
		mGetDeviceCommandByNewAllListener = getDeviceCommandByNewAllListener;
	}

	private class AsyncGetDeviceCommandByNewAll extends
			AsyncTask<Integer, Integer, Integer> {
		private GetDeviceCommandByNewAllDAL getDeviceCommandByNewAllDAL;

		@Override
		protected Integer doInBackground(Integer... params) {
			getDeviceCommandByNewAllDAL = new GetDeviceCommandByNewAllDAL();
			getDeviceCommandByNewAllDAL.getGetDeviceCommandByNewAllDAL(context,
					params[0], params[1]);
			return getDeviceCommandByNewAllDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer result) {
			String res = "";
			// Only a state of 100 reads the detailed info, and any other state sends the listener
			// an empty string.
			if (result == 100) {
				res = getDeviceCommandByNewAllDAL
						.returnDeviceCommandBy306DInfo();
			}
			if (mGetDeviceCommandByNewAllListener != null) {
				mGetDeviceCommandByNewAllListener
						.onGetDeviceCommandByNewAllListener(res);
			}
			super.onPostExecute(result);
		}

	}

	public interface GetDeviceCommandByNewAllListener {
		public void onGetDeviceCommandByNewAllListener(String value);
	}

}
