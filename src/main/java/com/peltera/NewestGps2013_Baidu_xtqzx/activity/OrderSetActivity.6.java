package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;
import java.util.Timer;
import java.util.TimerTask;

public class OrderSetActivity extends Activity {

	private Context context;

	private Resources res;

	private ProgressDialog mProgressDialogSend;

	private int typIDInt = 0;

	private Timer timer;

	private TimerTask task;

	private GetResponseDAL getResponseDAL;

	private String deviceType;

	private long lastClickTime = 0;

	private AsyncSendOrder asyncSendOrder;

	private AsyncGetResponse asyncGetResponse;

	@Override
	protected void onPause() {
		// Any field still null throws here, and the catch skips every later step.
		try {
			asyncSendOrder.cancel(true);
			asyncGetResponse.cancel(true);
			mProgressDialogSend.dismiss();
			timer.cancel();
			task.cancel();
		} catch (Exception e) {

		}
		super.onPause();
	}

	class AsyncGetResponse extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String resultString = "";
			if (ToolClass.isOffLineCommand(deviceType)) {
				// 离线指令不用返回；
				if (typIDInt == 45) {
					// Polls up to 12 times, 5 seconds apart, so about a minute at most; an empty
					// reply means nothing yet, while "Error" stops polling at once.
					for (int i = 1; i <= 12; i++) {
						getResponseDAL = new GetResponseDAL();
						getResponseDAL.getResponse(context, params[0]);
						resultString = getResponseDAL
								.returnStateStr(context);

						// 返回超时;
						if (resultString.trim().equals("Error")) {

							return "网络连接超时....";
						}
						// 返回数据;
						if (resultString.trim().length() > 0) {
							return resultString;
						} else {
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				} else {
					// One request with no retry; an empty reply falls through to the no-return
					// message in onPostExecute.
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					resultString = getResponseDAL.returnStateStr(context);
					// 返回超时;
					if (resultString.trim().equals("Error")) {
						resultString = "网络连接超时....";
					}

				}

			} else {
				// Same 12 by 5-second polling as above for device types that are not
				// offline-command ones.
				for (int i = 1; i <= 12; i++) {
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					resultString = getResponseDAL.returnStateStr(context);
					// 返回超时;
					if (resultString.trim().equals("Error")) {

						return "网络连接超时....";
					}
					// 返回数据;
					if (resultString.trim().length() > 0) {
						return resultString;
					} else {

						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}

			}

			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result.trim().length() > 0) {
					NormalpopoFilterMenu(result, 100);
					mProgressDialogSend.dismiss();
				} else {
					NormalpopoFilterMenu(
							res.getString(R.string.nodevicereturn), 100);
					mProgressDialogSend.dismiss();

				}
			} catch (Exception e1) {

				mProgressDialogSend.dismiss();
			}

		}

	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				// Returning true consumes the touch so no child view receives it.
				return true;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A touch-down within 1000 ms of the last accepted one is dropped; a negative gap, from
		// the clock moving back, is accepted and resets lastClickTime.
		if (0 <= timeD && timeD <= 1000) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}

	}

}
