/*
 * Sets a device's wake time and wake interval and sends them to the device. On creation, device
 * type and ID are read from the "globalvariable" preferences and a blocking progress dialog is
 * shown. The current setting is requested with code 127, and the listener fills the fields when
 * the reply's first field is "2". Send runs SpeedSet with command 44 in the background. A known
 * error string is shown in a popup; any other result is treated as a command id. For GT700, GT710
 * and GT350 a one-second timer waits about 28 s and then polls once. Other types poll at once, up
 * to 12 times. secondValue, thirdValue, the progress dialog, the timer and inCont are shared
 * across these steps.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ShowTimeDialog;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ShowTimeDialog.GetTimeDialogValueListener;

import java.util.Timer;
import java.util.TimerTask;

public class ShengDianModelActivity extends Activity {
	private Context context;
	private TextView huanxingTimeText;
	private Spinner huanxingjiangeTimeText;
	private Button sendButton;
	/**
	 * Empty means no wake time has been chosen, and Send refuses to run.
	 */
	private String secondValue = "";
	/**
	 * Set by the spinner listener or by returnSelect, and sent as the interval.
	 */
	private String thirdValue = "";
	private String deviceType;
	/**
	 * Holds -1 when the preferences have no DeviceID; that value is still passed to every request.
	 */
	private int deviceIDInt;
	private String commandID;
	private Timer timer;
	private TimerTask task;
	/**
	 * Counts timer ticks; it starts at 1 and is reset to 1 after each poll.
	 */
	private int inCont = 1;
	/**
	 * Holds the send result and is later used as the command id for the delayed poll.
	 */
	private String Gt350resultStr = "";
	
	// 弹出窗口
	private PopupWindow popupWindow;
		
	// 标题栏
	private TextView textview_title;
	private ImageView button_Back;
	
	// 发送进度显示
	private ProgressDialog mProgressDialogSend;
	private AsyncSendOrder asyncSendOrder;
	private AsyncGetResponse asyncGetResponse;
	
	private GetResponseDAL getResponseDAL;
	private SpeedSetDAL speedSetDAL;
	
	private SharedPreferences globalvariablesp;
    // 获取设备状态
    private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sheng_dian_model_layout);
		initViews();
		initTitleMenu();
	}

	private void initViews(){
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable",
				Context.MODE_PRIVATE);
		
		// 获取某个设备的生电模式
	    newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
	    newGetDeviceCommandByNewAllDAL.setOnGetDeviceCommandByNewAllListener(getDeviceCommandByNewAllListener);
	    // The default "DeviceType" matches none of the three models, so a missing type takes the
	    // immediate-polling path.
	    deviceType = globalvariablesp.getString("DeviceType", "DeviceType");
        deviceIDInt = globalvariablesp.getInt("DeviceID", -1);
		
		huanxingTimeText = (TextView)findViewById(R.id.huanxing_TimeText);
		huanxingjiangeTimeText = (Spinner)findViewById(R.id.huanxing_jiange_Spinner);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.array_items,
	    		Items);
	    huanxingjiangeTimeText.setAdapter(adapter);
	    // Starts on the last item, "24", which is also the value returnSelect falls back to.
	    huanxingjiangeTimeText.setSelection(Items.length - 1);
		huanxingjiangeTimeText.setOnItemSelectedListener(new OnItemSelectedListener()
		{
	        @Override
	        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
	        {    
	        	thirdValue = Items[position];
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> arg0)
	        {
	   
	        }
	    });
		huanxingTimeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowTimeDialog showTimeDialog = new ShowTimeDialog(context);
				// The listener ignores the "huanxingTimeText" tag; it only takes the chosen time.
				showTimeDialog.showTimeDialog("huanxingTimeText", getTimeDialogValueListener);
			}
		});
		
		sendButton = (Button)findViewById(R.id.button_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(secondValue.equals("")){
					Toast.makeText(context, "请选择唤醒时间", Toast.LENGTH_SHORT).show();
				}else {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(26);
					mProgressDialogSend.show();
				}
			}
		});
		
		// The dialog is built before the initial query and stays up until that query's listener
		// dismisses it.
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(context.getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogSend.setCancelable(false);
		mProgressDialogSend.show();
		newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context, deviceIDInt, 127);
		
	}
	
	/**
	 * Maps a reply value to a spinner index and also stores it in thirdValue. The loop stops
	 * before the last item, but the last item is the default anyway. For example, "6" gives 4,
	 * while "5" matches nothing and gives 7 ("24").
	 */
	private int returnSelect(String s){
		int retn = Items.length - 1;
		for(int i = 0;i<Items.length - 1;i++){
			if(Items[i].equals(s)){
				retn = i;
			}
		}
		thirdValue = Items[retn];
		return retn;
	}
	
	private GetTimeDialogValueListener getTimeDialogValueListener = new GetTimeDialogValueListener(){
    	public void onGetTimeDialogValue(String timeValue, String whichChoose){
    		huanxingTimeText.setText(timeValue);
    		secondValue = timeValue;
    	}
	};
	
	// 获取某个设备，指定类型的状态
    private GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener = new GetDeviceCommandByNewAllListener()
    {
		@Override
		public void onGetDeviceCommandByNewAllListener(String result)
		{
			if (!result.equals(""))
			{
				// A reply such as "2,08:00,6" sets the time to 08:00 and the spinner to index 4. A
				// reply with fewer than three fields throws and is swallowed, possibly after the
				// time has already been set.
				String[] s = result.split(",");
                if (s[0].equals("2"))
                {
                    try
                    {
                        huanxingTimeText.setText(s[1]);
                        secondValue = s[1];
                        huanxingjiangeTimeText.setSelection(returnSelect(s[2]));
                    }
                    catch (Exception e) {}
                }
			}
			// The dialog opened in initViews is dismissed here, whatever the result.
			mProgressDialogSend.dismiss();
		}
    };
	
	/**
	 * These are both the spinner labels and the exact values sent as the interval.
	 */
	private final String[] Items = { "1", "2", "3", "4",
			"6", "8", "12","24" };
	
	private void initTitleMenu() {
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);//标题
		textview_title.setText(getIntent().getStringExtra("TitleText"));
		textview_title.setVisibility(View.VISIBLE);
		button_Back=(ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new View.OnClickListener() { //返回按钮
					public void onClick(View v) {	
						finish();
					}
				});
	}
	/**
	 * With mark 100 the cancel button is hidden, and only confirm has a listener, which closes the
	 * popup. The popup is centred on the window and anchored to the title view.
	 */
	private void NormalpopoFilterMenu(String titleText, int mark) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View menuView = mLayoutInflater.inflate(R.layout.dialog_nomal,
				null, true);
		TextView titleTxt = (TextView) menuView.findViewById(R.id.dialog_title);
		Button confirm = (Button) menuView.findViewById(R.id.confirm);
		Button cancle = (Button) menuView.findViewById(R.id.cancle);
		if(mark == 100){
			cancle.setVisibility(View.GONE);
		}
		titleTxt.setText(titleText);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation(textview_title, Gravity.CENTER,// 弹出
				0, 0);
		// The update call is skipped only on API level 24.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N)// 更新
		{
			popupWindow.update();
		}
	}
	@Override
	protected void onPause() {
			try {
				// cancel(true) interrupts the polling sleep, which breaks the retry loop, so
				// leaving the screen abandons any pending wait.
				asyncSendOrder.cancel(true);
				asyncGetResponse.cancel(true);
				mProgressDialogSend.dismiss();
				timer.cancel();
				task.cancel();
			} catch (Exception e) {
			}
			
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// onPause can throw before it reaches the timer, so the wait ends here at the latest.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	//第一次，指令下发后的响应
		class AsyncSendOrder extends AsyncTask<Integer , Integer , String> {
			@Override
			protected String doInBackground(Integer... params) {
				Log.i("Test", "44   1," + secondValue
						+ "," + thirdValue);
				speedSetDAL = new SpeedSetDAL();
				// The "2" matches the first field that the status listener checks when it reads
				// the setting back.
				speedSetDAL.SpeedSet(context, deviceIDInt, 44, "2", secondValue, thirdValue);
				return speedSetDAL.returnStateStr(context);
			}

			@Override
			protected void onPostExecute(String resultStr) {
				try {
					// Each listed result shows a popup and ends the wait; any other result is
					// taken as a command id.
					if(resultStr.trim().equals("设备不在线!") || resultStr.trim().equals("DeviceID无效") || resultStr.trim().equals("设备无返回") ||resultStr.trim().equals("Error")|| 
							resultStr.trim().equals("1009") || resultStr.trim().equals("1999")){
						if(resultStr.trim().equals("Error")){
							NormalpopoFilterMenu("网络连接超时...", 100);
							mProgressDialogSend.dismiss();
						}else if(resultStr.trim().equals("1009")){
							NormalpopoFilterMenu("下发失败", 100);
							mProgressDialogSend.dismiss();
						}else if(resultStr.trim().equals("1999")){
							NormalpopoFilterMenu("指令已经存入下发队列中", 100);
							mProgressDialogSend.dismiss();
						}else{
							NormalpopoFilterMenu(resultStr, 100);
							mProgressDialogSend.dismiss();
						}
					}else{
						// These three models wait on the timer and poll once, instead of polling
						// in a loop.
						if("GT700".equals(deviceType.trim()) || "GT710".equals(deviceType.trim()) || "GT350".equals(deviceType.trim())){
							Gt350resultStr = resultStr;
							timer = new Timer();
					        task = new TimerTask() {
					            public void run() {
					            	inCont++;
					                Message message = new Message();      
					                message.what = 100;   
					                handler.sendMessage(message); 
					                Log.i("inCont", "inCont=" + inCont);
					            }
					        };
					        // TimerTask runs on the timer's own thread, so it only posts a
					        // message, and the handler acts on the main thread.
					        timer.schedule(task, 0,1000);  // 立即开始，每秒执行一次
						}else{
							commandID = resultStr;
							asyncGetResponse = new AsyncGetResponse();
							asyncGetResponse.execute(commandID);
						}
					}
				} catch (Exception e) {
					mProgressDialogSend.dismiss();
				}
			}
		}
		//第二次循环访问取出返回值
		class AsyncGetResponse extends AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				String returnStr = "";
				// For these models one request is made with the stored command id, and an empty
				// reply passes through unchanged.
				if ("GT700".equals(deviceType.trim()) || "GT710".equals(deviceType.trim()) || "GT350".equals(deviceType.trim())) {
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					returnStr = getResponseDAL.returnStateStr(context);
					if (returnStr.trim().equals("Error")) {
						returnStr = "网络连接超时....";
					}
					return returnStr;
				} else {
					// Each empty reply is followed by a 5 s sleep, including after the twelfth
					// try, so the loop can wait about 60 s before returning "".
					for (int i = 1; i<=12; i++) {

						getResponseDAL = new GetResponseDAL();
						getResponseDAL.getResponse(context, params[0]);

						returnStr = getResponseDAL.returnStateStr(context);// 返回 12 次，目的是跳出循环，如果正常的话，一般前 3 次就会退出循环（三次后一般就能获取到值）

						if (returnStr.trim().equals("Error")) {
							returnStr = "网络连接超时....";
							return returnStr;
						}
						// The first non-empty reply ends the loop.
						if (returnStr.trim().length() > 0) {
							return returnStr;
						}
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}

					return returnStr;
				}
			}

			@Override
			protected void onPostExecute(String resultStr) {
				try {
					// An empty reply shows the nodevicereturn string instead.
					if (resultStr.trim().length() > 0) {
						NormalpopoFilterMenu(resultStr, 100);
						mProgressDialogSend.dismiss();
					} else {
						NormalpopoFilterMenu(
								context.getString(R.string.nodevicereturn), 100);
						mProgressDialogSend.dismiss();

					}
				} catch (Exception e) {
					mProgressDialogSend.dismiss();
				}
			}
		}
		
		/**
		 * This Handler is created with the activity on the main thread, so handleMessage runs
		 * there and may start an AsyncTask.
		 */
		Handler handler = new Handler() {  
		    public void handleMessage(Message msg) {     
		    Log.i("handlerinCont", "inCont=" + inCont);
			// After about 28 s the timer stops and one poll runs with the stored command id.
			// inCont goes back to 1 so the next send counts again. A message handled late may
			// already read past 30, so any count from 30 on polls.
			if(inCont >=30){
				timer.cancel();
				task.cancel();
				inCont = 1;
				asyncGetResponse = new AsyncGetResponse();
				// The poll reuses the command id saved when the send finished.
				asyncGetResponse.execute(Gt350resultStr);
			}
		    super.handleMessage(msg);    
		    }    
		}; 
}
