package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DefenseModeDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DefenseSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DuanOrHuiDianSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MoneyQueryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ParamSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.PulloutSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.RelayDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ResetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSGetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SenSorSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.VibrationSetNewDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.WeiYiBaoJingDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OrderSetActivity extends Activity {
	private Context context;

	private ProgressDialog mProgressDialogSend;
	private AsyncGetResponse asyncGetResponse;
	private String commandID;// 命令ID
	private Timer timer;
	private TimerTask task;
	private String time;
	private String kilometer;

	private List<String> data;
	private int deviceIDInt;
	private String deviceType;

	private int levelId = 10;

	private String Switch = "";

	private WeiYiBaoJingDAL weiYiBaoJingDAL;
	private String kaiguanIDInt = "0";
	private String shangbfsIDInt = "10";
	private int typIDInt = 0;

	private ResetDAL resetDAL;
	private RelayDAL relayDAL;
	private ParamSetDAL paramSetDAL;
	private DefenseSetDAL defenseSetDAL;
	private SOSGetDAL sosGetDAL;
	private PulloutSetDAL pulloutSetDAL;
	private DefenseModeDAL defenseModeDAL;
	private SpeedSetDAL speedSetDAL;
	private MoneyQueryDAL moneyQueryDAL;
	private DuanOrHuiDianSetDAL duanOrHuiDianSetDAL;

	private int inCont = 1;
	private String Gt350resultStr = "";

	private String dianhuodianya;
	private String xihuodianya;
	private String zhendongjianceshijian;
	private String zhendongyanshi;
	private String zhendongjingmoshijian;
	private String weiyifanwei;
	private String zidongshefangshijian;
	private String zhongxinhaoma;
	private String whichModelValue = "2";
	private String secondValue = "";
	private String thirdValue = "";

	private String orderStr;

	private VibrationSetNewDAL vibrationSetNewDAL;
	private SenSorSetDAL senSorSetDAL;

	/*
	 * 发送数据
	 */
	class AsyncSendOrder extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... position) {
			// Stays null when the code matches no branch (14 and 19 have none); trim() in
			// onPostExecute then throws, and the catch only dismisses the dialog.
			String resultStr = null;

			// The code passed to execute() picks the command. Every branch reads its arguments
			// from activity fields, so those fields must be set before execute() is called.
			if (position[0] == 1) {
				senSorSetDAL = new SenSorSetDAL();
				senSorSetDAL.sendSorSet(context, deviceIDInt, levelId);
				resultStr = senSorSetDAL.returnStateStr(context);
			} else if (position[0] == 2) {

				weiYiBaoJingDAL = new WeiYiBaoJingDAL();
				weiYiBaoJingDAL.WeiYiBaoJingDAL(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt, weiyifanwei);
				resultStr = weiYiBaoJingDAL.returnStateStr(context);
			} else if (position[0] == 3) {

				resetDAL = new ResetDAL();
				resetDAL.reset(context, deviceIDInt);
				resultStr = resetDAL.returnStateStr(context);

			} else if (position[0] == 4) {
				relayDAL = new RelayDAL();
				// Codes 4 and 5 call the same relay method, with 1 and 0 respectively.
				relayDAL.relay(context, deviceIDInt, 1);
				resultStr = relayDAL.returnStateStr(context);

			} else if (position[0] == 5) {
				relayDAL = new RelayDAL();
				relayDAL.relay(context, deviceIDInt, 0);
				resultStr = relayDAL.returnStateStr(context);
			} else if (position[0] == 6) {
				paramSetDAL = new ParamSetDAL();
				paramSetDAL.paramSet(context, deviceIDInt);
				resultStr = paramSetDAL.returnStateStr(context);
			} else if (position[0] == 7 || position[0] == 8) {

				orderStr = "余额查询指令";
				moneyQueryDAL = new MoneyQueryDAL();
				// Codes 7 and 8 send the same balance query and differ only in the "1" or "2"
				// argument.
				if (position[0] == 7) {
					moneyQueryDAL.moneyQuery(context, deviceIDInt, "1");
				} else {
					moneyQueryDAL.moneyQuery(context, deviceIDInt, "2");
				}

				resultStr = moneyQueryDAL.returnStateStr(context);

			} else if (position[0] == 9) {
				defenseSetDAL = new DefenseSetDAL();
				// Codes 9 and 10 differ only in the value passed, 1 versus 2.
				defenseSetDAL.defenseSet(context, deviceIDInt, 1);
				resultStr = defenseSetDAL.returnStateStr(context);

			} else if (position[0] == 10) {

				defenseSetDAL = new DefenseSetDAL();
				defenseSetDAL.defenseSet(context, deviceIDInt, 2);
				resultStr = defenseSetDAL.returnStateStr(context);

			} else if (position[0] == 11) {

				sosGetDAL = new SOSGetDAL();
				sosGetDAL.sosGet(context, deviceIDInt);
				resultStr = sosGetDAL.returnStateStr(context);

			} else if (position[0] == 12) {
				vibrationSetNewDAL = new VibrationSetNewDAL();
				vibrationSetNewDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = vibrationSetNewDAL.returnStateStr(context);
			} else if (position[0] == 13) {

				defenseModeDAL = new DefenseModeDAL();
				defenseModeDAL.getDefenseModeData(context, deviceIDInt, Switch);
				resultStr = defenseModeDAL.returnStateStr(context);
			} else if (position[0] == 16) {
				// Codes 16, 20 and 21 make the identical call; the result differs only by the
				// field values set beforehand.
				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (position[0] == 15) {
				// Nulls join as the text "null". For example, time "30" and kilometer "5" send
				// "30,5".
				String timeandkilometer = time + "," + kilometer;
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt, timeandkilometer);
				resultStr = speedSetDAL.returnStateStr(context);

			} else if (position[0] == 17) {

				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				// Codes 17 and 18 always pass 21 as the type, not typIDInt, and send "1" or "0".
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, 21, "1");
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);

			} else if (position[0] == 18) {
				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, 21, "0");
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);
			} else if (position[0] == 20) {

				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (position[0] == 21) {
				pulloutSetDAL = new PulloutSetDAL();
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, kaiguanIDInt, shangbfsIDInt);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (position[0] == 22) {
				pulloutSetDAL = new PulloutSetDAL();
				// Same method as code 16, but the two voltage fields take the place of the switch
				// and report values.
				pulloutSetDAL.pulloutSet(context, deviceIDInt, typIDInt, xihuodianya, dianhuodianya);
				resultStr = pulloutSetDAL.returnStateStr(context);
			} else if (position[0] == 23) {
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, zhendongjianceshijian, zhendongyanshi, zhendongjingmoshijian);
				resultStr = speedSetDAL.returnStateStr(context);
			} else if (position[0] == 24) {

				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, typIDInt, zidongshefangshijian);
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);
			} else if (position[0] == 25) {
				duanOrHuiDianSetDAL = new DuanOrHuiDianSetDAL();
				duanOrHuiDianSetDAL.pulloutSet(context, deviceIDInt, typIDInt, zhongxinhaoma);
				resultStr = duanOrHuiDianSetDAL.returnStateStr(context);

			} else if (position[0] == 26) {
				Log.i("Test", typIDInt + "   " + whichModelValue + "," + secondValue + "," + thirdValue);
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, whichModelValue, secondValue, thirdValue);

				resultStr = speedSetDAL.returnStateStr(context);
			} else if (position[0] == 27) {
				speedSetDAL = new SpeedSetDAL();
				// Code 27 uses the same call as code 26, with all three values empty.
				speedSetDAL.SpeedSet(context, deviceIDInt, typIDInt, "", "", "");
				resultStr = speedSetDAL.returnStateStr(context);
			}
            
			return resultStr;
		}

		@Override
		protected void onPostExecute(String resultStr) {

			try {
				// Only these exact trimmed strings count as failure. Any other text is treated as
				// a command ID on the paths below.
				if (resultStr.trim().equals("设备不在线!") || resultStr.trim().equals("DeviceID无效") || resultStr.trim().equals("设备无返回") || resultStr.trim().equals("Error")
						|| resultStr.trim().equals("1009") || resultStr.trim().equals("1999")) {
					if (resultStr.trim().equals("Error")) {
						NormalpopoFilterMenu("网络连接超时...", 100);
						mProgressDialogSend.dismiss();
					} else if (resultStr.trim().equals("1009")) {
						NormalpopoFilterMenu("下发失败", 100);

						mProgressDialogSend.dismiss();
					} else if (resultStr.trim().equals("1999")) {
						// "1999" is still routed here, so the dialog closes and no response is
						// polled.
						NormalpopoFilterMenu("指令已经存入下发队列中", 100);

						mProgressDialogSend.dismiss();
					} else {
						NormalpopoFilterMenu(resultStr, 100);
						mProgressDialogSend.dismiss();
					}
				} else {

					// Every failure branch above dismisses the dialog. The paths below leave it
					// open.
					if (ToolClass.isOffLineCommand(deviceType)) {

						// On offline-command device types, only type 45 polls by command ID. Other
						// types keep the raw result and tick a timer instead.
						if (typIDInt == 45) {
							commandID = resultStr;
							asyncGetResponse = new AsyncGetResponse();
							asyncGetResponse.execute(commandID);
						} else {
							Gt350resultStr = resultStr;
							// A new Timer is created on each call, and this code never cancels it.
							timer = new Timer();
							task = new TimerTask() {
								@Override
								public void run() {
									inCont++;
									Message message = new Message();
									message.what = 100;
									handler.sendMessage(message);
									Log.i("inCont", "inCont=" + inCont);
								}
							};
							// Fires at once and then every 1000 ms on the timer's own thread.
							// inCont is raised there and the handler is told with what = 100.
							timer.schedule(task, 0, 1000);
						}

					} else {
						commandID = resultStr;
						asyncGetResponse = new AsyncGetResponse();
						asyncGetResponse.execute(commandID);
					}
				}
			} catch (Exception e) {
				// Any exception here, including a null result, just closes the dialog with no
				// message.
				mProgressDialogSend.dismiss();

			}

		}
	}

	/*
	 * 滚动数据列表
	 */
	private class CheckingListAdapter extends BaseAdapter {
		/**
		 * Built views are cached by position for the adapter's lifetime. convertView is never
		 * reused.
		 */
		private Map<Integer, View> checkingViews = new HashMap<Integer, View>();
		private String itemStr;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the ID, so IDs are not stable if data is reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View checkingView = null;
			// Text is set only when a position is first inflated. Later changes to data at that
			// position do not show on a cached view.
			checkingView = checkingViews.get(position);
			if (checkingView == null) {
				checkingView = LayoutInflater.from(OrderSetActivity.this).inflate(R.layout.orderlistitemview, null);
				ImageView itemImg = (ImageView) checkingView.findViewById(R.id.itemImage);
				itemImg.setVisibility(View.GONE);
				TextView itemTxt = (TextView) checkingView.findViewById(R.id.nameTxt);
				itemStr = data.get(position).trim();
				itemTxt.setText(itemStr);
			}
			return checkingView;
		}

	}

}
