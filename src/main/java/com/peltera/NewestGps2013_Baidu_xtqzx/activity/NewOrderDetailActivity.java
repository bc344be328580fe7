/*
 * Shows and sends one device setting, chosen by the integer typeId extra. Each type reveals its
 * own input block, and types 39, 40 and 41 first ask NewGetDeviceCommandByNewAllDAL for the
 * current value, which comes back through a listener and is split into the widgets. Input handlers
 * write into the shared param1 to param3 strings; the send button checks them per type, then
 * AsyncSendOrder posts them. Its reply either ends in a popup or becomes the key AsyncGetResponse
 * fetches with, at once or after a timer wait driven through the Handler. The progress dialog
 * stays up from send until one of those paths dismisses it.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ShowTimeDialog;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 新智能指令详情页面
 * */
public class NewOrderDetailActivity extends Activity{
	private Context context;
	/**
	 * The "globalvariable" preferences supply DeviceType, DeviceID and DeviceName for this screen.
	 */
	private SharedPreferences globalvariablesp;
	private TextView textview_title;
	private ImageView button_Back;
	//默认为空
	private String param1 = "";
	/**
	 * param2 and param3 are only filled for type 39 in tracking-on mode; every other type sends
	 * them as empty strings, and an empty param1 is what the send checks treat as "nothing
	 * chosen".
	 */
	private String param2 = "";
	private String param3 = "";
	
	private SendDeviceCommandDAL sendDeviceCommandDAL;
	private ProgressDialog mProgressDialogSend;
	private AsyncSendOrder asyncSendOrder;
	private GetResponseDAL getResponseDAL;
	private AsyncGetResponse asyncGetResponse;
	/**
	 * Parsed from the string extra "typeId"; it picks both the visible block and the checks run by
	 * the send button, and setValue switches on it when the lookup reply arrives.
	 */
	private int typeId;
	private String deviceType;
	
	private LinearLayout cheMenJianCeLinearLayout;
	private RadioButton zhengChuFaRadioButton, fuChuFaRadioButton;
	
	private LinearLayout zuiZhongMoShiLinearLayout;
	private RadioGroup zuiZhongMoShiRadioGroup;
	private RadioButton jinZuiZhongMoShiRadioButton, chuZuiZhongMoShiRadioButton;
	private RelativeLayout zhuizhong1, zhuizhong2;
	
	private RelativeLayout jiZhunRelativeLayout;
	private TextView huanxingTimeText;
	
	private RelativeLayout shangChuanRelativeLayout;
	private EditText shangChuanEdit;
	
	private EditText huiChuangEdit, chiXuEit;
	
	private PopupWindow popupWindow;
	/**
	 * Read with default 0 for the lookup; AsyncSendOrder reads DeviceID again with default -1.
	 */
	private int deviceId;
	private String commandID;
	
	private TextView orderName, deviceName;
	private Button sendButton;
	
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	
	private Timer timer;
	private TimerTask task;
	/**
	 * Tick counter for the offline-command wait: it starts at 1, each timer tick adds one, and the
	 * handler puts it back to 1 when it starts the fetch.
	 */
	private int inCont = 1;
	/**
	 * Send reply kept for the delayed fetch, because the handler runs long after onPostExecute has
	 * returned.
	 */
	private String Gt350resultStr="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_order_detail_layout);
		
		// initViews must run first: it sets context, which initTitleMenu needs to build the
		// progress dialog.
		initViews();
		initTitleMenu();
	}
	
	private void initViews(){
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable",
				Context.MODE_PRIVATE);
		
		newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
		// The listener is attached before initEachOrderView, at the end of this method, issues the
		// lookup request.
		newGetDeviceCommandByNewAllDAL.setOnGetDeviceCommandByNewAllListener(getDeviceCommandByNewAllListener);
		
		deviceType = globalvariablesp.getString("DeviceType", "DeviceType");
		deviceId = globalvariablesp.getInt("DeviceID", 0);
		
		orderName = (TextView) findViewById(R.id.order_name);
		orderName.setText(getIntent().getStringExtra("TitleText"));
		
		deviceName = (TextView) findViewById(R.id.deviceName);
		deviceName.setText(globalvariablesp.getString("DeviceName", ""));
		
		sendButton = (Button) findViewById(R.id.button_send);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// For type 39 an empty param1 means no mode picked; "1" also needs both times,
				// while "0" sends with param2 and param3 empty.
				if (typeId==39) {// 追踪--和其它有点区别。
					if (param1.equals("")) {
						Toast.makeText(context, "请选择追踪模式", Toast.LENGTH_SHORT).show();
						return;
					}else {
						if (param1.equals("1")) {
							if (huiChuangEdit.getText().toString().trim().equals("")||chiXuEit.getText().toString().trim().equals("")) {
								Toast.makeText(context, "请输入回传时间和持续时间", Toast.LENGTH_SHORT).show();
								return;
							}
							param2 = huiChuangEdit.getText().toString().trim();
							param3 = chiXuEit.getText().toString().trim();
							// Both bounds are inclusive: 5 to 300 for the report time and 10 to
							// 28800 for the duration. The fields take digits only; more than nine
							// is out of range and would not fit an int.
							if (param2.length()>9||Integer.parseInt(param2)<5||Integer.parseInt(param2)>300) {
								Toast.makeText(context, "请输入5~300的时间段", Toast.LENGTH_SHORT).show();
								return;
							}
							if (param3.length()>9||Integer.parseInt(param3)<10||Integer.parseInt(param3)>28800) {
								Toast.makeText(context, "请输入10~28800的时间段", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}else if (typeId==40) {//精准定位
					if (param1.equals("")) {
						Toast.makeText(context, "请选择唤醒时间", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if (typeId==42) {//车门检测
					if (param1.equals("")) {
						Toast.makeText(context, "请选择触发方式", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if (typeId==41) {//上传间隔
					// Unlike the other types, type 41 has no listener filling param1, so the text
					// field is read here at click time.
					if (shangChuanEdit.getText().toString().trim().equals("")) {
						Toast.makeText(context, "请输入上传间隔时间", Toast.LENGTH_SHORT).show();
						return;
					}else {
						param1 = shangChuanEdit.getText().toString().trim();
					}
				}
				// The dialog is not cancelable, so it stays until AsyncSendOrder or
				// AsyncGetResponse dismisses it.
				mProgressDialogSend.show();
				asyncSendOrder = new AsyncSendOrder();
				asyncSendOrder.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{param1,param2,param3});
			}
		});
		
		initEachOrderView();
	}
	
	private void initEachOrderView(){
		typeId = Integer.parseInt(getIntent().getStringExtra("typeId"));
		
		/**车门检测*/
		cheMenJianCeLinearLayout = (LinearLayout) findViewById(R.id.che_men_LinearLayout);
		zhengChuFaRadioButton = (RadioButton) findViewById(R.id.zheng_chu_fa_Radio);
		fuChuFaRadioButton = (RadioButton) findViewById(R.id.fu_chu_fa_Radio);
		
		zuiZhongMoShiLinearLayout = (LinearLayout) findViewById(R.id.zui_zhong_LinearLayout);
		zuiZhongMoShiRadioGroup = (RadioGroup) findViewById(R.id.zui_zhong_RadioGroup);
		zhuizhong1 = (RelativeLayout) findViewById(R.id.zuizhong1);
		zhuizhong2 = (RelativeLayout) findViewById(R.id.zuizhong2);
		huiChuangEdit = (EditText) findViewById(R.id.zuizhong_TimeEdit);
		chiXuEit = (EditText) findViewById(R.id.chixu_TimeEdit);
		
		jinZuiZhongMoShiRadioButton = (RadioButton) findViewById(R.id.jin_ru_zhui_zhong);
		chuZuiZhongMoShiRadioButton = (RadioButton) findViewById(R.id.tui_chu_zhui_zhong);
		
		jiZhunRelativeLayout = (RelativeLayout) findViewById(R.id.ji_Zhun_RelativeLayout);
		huanxingTimeText = (TextView) findViewById(R.id.huanxing_TimeText);
		
		shangChuanRelativeLayout = (RelativeLayout) findViewById(R.id.shang_chuan_Jian_ge_RelativeLayout);
		shangChuanEdit = (EditText) findViewById(R.id.shang_chuan_Edittext);
		
		setEachOrderViewVisible(typeId);
	}
	
	private void setEachOrderViewVisible(int typeId){
		switch (typeId) {
		case 39://追踪
			zuiZhongMoShiLinearLayout.setVisibility(View.VISIBLE);
			// Entering shows the two time rows and sets param1 to "1"; leaving hides them and
			// clears param2 and param3 so old times are not sent with "0".
			zuiZhongMoShiRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == jinZuiZhongMoShiRadioButton.getId()) {
						zhuizhong1.setVisibility(View.VISIBLE);
						zhuizhong2.setVisibility(View.VISIBLE);
						param1 = "1";
					}else if (checkedId == chuZuiZhongMoShiRadioButton.getId()) {
						zhuizhong1.setVisibility(View.GONE);
						zhuizhong2.setVisibility(View.GONE);
						param1 = "0";
						param2 = "";
						param3 = "";
					}
				}
			});
			// The reply to this lookup reaches getDeviceCommandByNewAllListener and fills the
			// tracking controls through setValue.
			newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context, deviceId, 129);
			break;
		case 40://精准定位
			jiZhunRelativeLayout.setVisibility(View.VISIBLE);
			huanxingTimeText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The picked time returns through getTimeDialogValueListener, which stores it
					// in param1.
					ShowTimeDialog showTimeDialog = new ShowTimeDialog(context);
					showTimeDialog.showTimeDialog("huanxingTimeText", getTimeDialogValueListener);
				}
			});
			newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context, deviceId, 130);
			break;
		case 41://上传间隔
			shangChuanRelativeLayout.setVisibility(View.VISIBLE);
			newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(context, deviceId, 131);
			break;
		case 42://车门检测
			// Type 42 issues no lookup, so param1 stays empty until one of the two buttons is
			// tapped.
			cheMenJianCeLinearLayout.setVisibility(View.VISIBLE);
			// 正触发 sends "1", 负触发 "0".
			OnClickListener triggerListener = new OnClickListener() {
				public void onClick(View v) {
					param1 = v == zhengChuFaRadioButton ? "1" : "0";
				}
			};
			zhengChuFaRadioButton.setOnClickListener(triggerListener);
			fuChuFaRadioButton.setOnClickListener(triggerListener);
			break;
		default:
			break;
		}
	}
	
	private void setValue(int typeId, String result){
		// The reply is comma-separated, e.g. "1,30,600" checks the enter button and fills 30 and
		// 600, while "0" checks the leave button. Checking a button fires the group listener,
		// which also sets param1. Short replies that index past the array are swallowed by the
		// catch blocks.
		String[] s = result.split(",");			
		switch (typeId) {
		case 39://追踪
			try {
				if (s[0].equals("0")) {
					chuZuiZhongMoShiRadioButton.setChecked(true);
					zhuizhong1.setVisibility(View.GONE);
					zhuizhong2.setVisibility(View.GONE);
				}else if (s[0].equals("1")) {
					jinZuiZhongMoShiRadioButton.setChecked(true);
					huiChuangEdit.setText(s[1]);
					chiXuEit.setText(s[2]);
				}
			} catch (Exception e) {
			}
			break;
		case 40://精准定位
			try {
				// Only the text is filled here; param1 stays empty until a time is picked in the
				// dialog, so the send check still asks for one.
				huanxingTimeText.setText(s[0]);
			} catch (Exception e) {
			}
			break;
		case 41://上传间隔
			try {
				shangChuanEdit.setText(s[0]);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
	
	/**初始化标题信息*/
	private void initTitleMenu() {
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);  //顶部菜单
		textview_title.setText(getIntent().getStringExtra("TitleText"));
		textview_title.setVisibility(View.VISIBLE);
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NewOrderDetailActivity.this.finish();
			}
		});
		
		// Built here rather than at send time so the button handler can show the same dialog on
		// every click.
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		mProgressDialogSend.setCancelable(false);
	}
	
	/** 
	 * 普适性提示框
	 * @param titleText 对话框显示的内容
	 * @param mark 为100时隐藏取消按钮
	 */
	private void NormalpopoFilterMenu(String titleText, int mark) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(R.layout.dialog_nomal, null, true);
		TextView titleTxt = (TextView) mView.findViewById(R.id.dialog_title);
		Button confirm = (Button) mView.findViewById(R.id.confirm);
		Button cancle = (Button)mView.findViewById(R.id.cancle);
		// Every caller in this class passes 100, so only the confirm button is shown.
		if (mark == 100) {
			cancle.setVisibility(View.GONE);
		}
		titleTxt.setText(titleText);
		confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		// 创建popupWindow对象
		popupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
		popupWindow.showAtLocation(textview_title, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		// update() is skipped only on API level 24.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
			popupWindow.update();
		}
	}
	private ShowTimeDialog.GetTimeDialogValueListener getTimeDialogValueListener = new ShowTimeDialog.GetTimeDialogValueListener(){
		// whichChoose is not used; the value goes both to param1 for sending and to the label for
		// display.
		public void onGetTimeDialogValue(String timeValue, String whichChoose) {
			param1 = timeValue;
			huanxingTimeText.setText(timeValue);
		}
	};
	
	/**异步线程发送指令*/
	class AsyncSendOrder extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			sendDeviceCommandDAL = new SendDeviceCommandDAL();
			// The device id is read fresh from preferences, and the parameters arrive in the order
			// param1, param2, param3.
			sendDeviceCommandDAL.sendDeviceCommand(context, globalvariablesp
					.getInt("DeviceID", -1), typeId, params[0], params[1], params[2]);
			return sendDeviceCommandDAL.returnStateStr(context);
		}
		
		@Override
		protected void onPostExecute(String resultStr) {
			try {
				// Five replies end the flow with a popup: "Error" shows a timeout, "1999" a queued
				// notice, the other three are shown as they are. Any other string is used as the
				// key for fetching the response.
				if (resultStr.trim().equals("设备不在线!")	//如果提示“设备不在线!”，不调用获取响应的异步线程。
						|| resultStr.trim().equals("DeviceID无效")
						|| resultStr.trim().equals("设备无返回")
						|| resultStr.trim().equals("Error")
						|| resultStr.trim().equals("1999")) {
					
					if (resultStr.trim().equals("Error")) {
						NormalpopoFilterMenu("网络连接超时...", 100);
						mProgressDialogSend.dismiss();
					} else if (resultStr.trim().equals("1999")) {
						NormalpopoFilterMenu("指令已经存入下发队列", 100);
						mProgressDialogSend.dismiss();
					} else {	//如果提示“设备不在线!”，弹此对话框。
						NormalpopoFilterMenu(resultStr,
								100);
						mProgressDialogSend.dismiss();
					}

				} else {
					// Offline-command device types wait on a timer before one fetch; all others
					// start polling right away.
					if (ToolClass.isOffLineCommand(deviceType)) {
						Gt350resultStr = resultStr;
						timer = new Timer();
						task = new TimerTask() {  
				            @Override  
				            public void run() { 
				            	inCont ++;
				        		Message message = new Message();     
				        		message.what = 100;     
				        		handler.sendMessage(message);  
				        		Log.i("inCont", "inCont="+inCont);
				            }  
				        };
				        // Ticks run at once and then every 1000 ms on the timer thread, giving
				        // inCont 2, 3, … so it reaches 30 on the tick at 28 seconds. The message
				        // moves the check onto the handler's thread.
				        timer.schedule(task, 0, 1000); 
					}else {
						asyncGetResponse = new AsyncGetResponse();
						asyncGetResponse.execute(new String[] { resultStr });
					}
				}
			} catch (Exception e) {
				Toast.makeText(context, "Wrong", 5000).show();
				mProgressDialogSend.dismiss();
			}
		}
	}
	
	
	/**处理定时等待时间到的情况*/
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("handlerinCont", "inCont="+inCont);
			// A message handled late may already read past 30, so any count from 30 on fetches.
			if (inCont>=30) {
				// Cancelling stops further ticks, and the reset lets a later send count from 1
				// again.
				timer.cancel();
		        task.cancel();
		        inCont = 1;
		        asyncGetResponse = new AsyncGetResponse();
				asyncGetResponse.execute(new String[] { Gt350resultStr });
			}
			super.handleMessage(msg);
		}; 
	};
	
	/**异步线程获取设备的响应，用于及时获取指令的反馈以及结果*/
	class AsyncGetResponse extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// For normal devices up to 12 requests are made with a 5-second sleep after each,
			// about 60 seconds at most; an "Error" reply or any non-blank reply stops early.
			// Offline-command devices have already waited, so they get a single request.
			if (!ToolClass.isOffLineCommand(deviceType)) {
				for (int i = 1; i <= 12; i++) {
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					result = getResponseDAL.returnStateStr(context);
					if (result.trim().equals("Error")) {
						result = "网络连接超时....";
						break;
					}
					if (result.trim().length() > 0) {
						break;
					}
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			} else {
				getResponseDAL = new GetResponseDAL();
				getResponseDAL.getResponse(context, params[0]);
				result = getResponseDAL.returnStateStr(context);
				if (result.trim().equals("Error")) {
					result = "网络连接超时....";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String resultStr) {
			try {
				// A blank reply means the device never answered, shown with the nodevicereturn
				// text.
				if (resultStr.trim().length() > 0) {
					NormalpopoFilterMenu(resultStr, 100);
					mProgressDialogSend.dismiss();
				} else {
					NormalpopoFilterMenu(	context
							.getResources().getString(
									R.string.nodevicereturn), 100);
					mProgressDialogSend.dismiss();
				}

			} catch (Exception e) {
				Toast.makeText(context, "Wrong", 5000).show();
				mProgressDialogSend.dismiss();
			}
		}
	}
	
	private GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener = new GetDeviceCommandByNewAllListener() {
		@Override
		public void onGetDeviceCommandByNewAllListener(String result) {
			// An empty reply leaves the controls as laid out; otherwise the current typeId decides
			// which controls setValue fills.
			if (!result.equals("")) {
				setValue(typeId, result);
			}
		}
	};
}
