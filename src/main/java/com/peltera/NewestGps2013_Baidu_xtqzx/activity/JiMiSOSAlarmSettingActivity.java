/*
 * Reads and sets a tracking device's SOS alarm: an on/off switch drawn by two image buttons, one
 * of four mode radio buttons, and, for the GK306D variant, a number option. On resume, unless the
 * screen has gone off or been unlocked since, it loads the current setting through a
 * listener-based loader and fills the controls from the comma-separated reply; a separate button
 * reloads it through a background task. Confirm sends command 19 with the switch state, the mode
 * value and the number option, then polls for the device's reply. Other types poll at once; GT350
 * first waits for a one-second timer to count to 30 on the main thread. All these paths share
 * ClassStatus, timingLocationInt and paramer3, and one progress dialog that each path shows and
 * dismisses.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetDeviceSettingDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceSettingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ScreenListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself is the click listener of the four mode radio buttons, through onClick below.
 */
public class JiMiSOSAlarmSettingActivity extends Activity implements OnClickListener{
	
	private Context          context;
	private ImageView        button_Back,openBtn,closeBtn;
	private TextView         textview_title,confirmText;
	private RadioButton      radioButton1,radioButton3;
	private ProgressDialog   mProgressDialogSend;
	private SendDeviceCommandDAL sendDeviceCommandDAL;
	private GetResponseDAL   getResponseDAL;
	private PopupWindow      popupWindow;
	private AsyncSendOrder   asyncSendOrder;
	private AsyncGetResponse asyncGetResponse;
	private SharedPreferences globalvariablesp;
	/**
	 * -1 means the state is not known yet, and confirm refuses to send while it is -1.
	 */
	private int ClassStatus  = -1;//0是关闭,1是打开
	/**
	 * Number option, "1" or "3", set only by the GK306D radios or by setAlarmState; otherwise it
	 * stays empty and is still sent as the third parameter.
	 */
	private String paramer3 = "";
	private TextView getSosNumberSet,getSosAlarm;
	private AsyncGetDeviceSetting asyncGetDeviceSetting;
	private GetDeviceSettingDAL getDeviceSettingDAL;
	private DeviceSettingModel deviceSetting;
	/**
	 * Raw device values: mode values 2 and 3 are swapped relative to the radio index.
	 */
	private int SOSAlarm,SOSAlarmMode;//报警参数
	private int timingLocationInt = -1;//-1时为未选中，否则为选中的RadioButton下标
	private RadioButton[] radioButtons;
	/**
	 * Maps radio index 0..3 to its button; get(-1) returns null, so the setChecked calls on it are
	 * wrapped in try blocks.
	 */
	private Map<Integer, RadioButton> radioButtonsMap;
	private ScreenListener screenListener;
	/**
	 * Starts true and becomes false once the screen turns off or the user unlocks; nothing here
	 * sets it back to true, so later resumes skip the reload.
	 */
	private boolean solution = true;
	private LinearLayout getAlarmLinearLayout,SwitchLinearlayout;
	private TextView getAlarmNumber;
	/**
	 * Taken from the "which" intent extra; only "GK306D" turns on the number option views.
	 */
	private String which = "-1";
	private NewGetDeviceCommandByNewAllDAL newGetDeviceCommandByNewAllDAL;
	/**
	 * Tick counter for the GT350 wait. It is bumped on the timer thread, read on the main thread,
	 * and reset to 1 after each wait or cancel.
	 */
	private int inCont = 1;
    private Timer timer;
    private TimerTask task;
    /**
     * The string returned by a GT350 send, kept so the delayed poll can ask about that command.
     */
    private String commandID = "";
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread while
	 * the timer thread only posts messages.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The timer starts at once and ticks every second, bumping inCont before each message,
			// so it reaches 30 on the 29th tick, about 28 seconds after the send. Only then is the
			// reply polled, and the counter is reset for the next send. A message handled late may
			// already read past 30, so any count from 30 on polls.
			if(inCont >= 30){
				// Cancelling both the timer and its task stops further ticks, so the poll starts
				// only once per send.
				timer.cancel();
				task.cancel();
				inCont = 1;
				asyncGetResponse = new AsyncGetResponse();
				asyncGetResponse.execute(commandID);
			}
			super.handleMessage(msg);
		}
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jimisosalarmsetting);
		context = this;
		screenListener = new ScreenListener(context);
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		sendDeviceCommandDAL = new SendDeviceCommandDAL();
		getResponseDAL = new GetResponseDAL();
		// These tasks exist only so the cancel calls in dismissDialog and onPause never meet null
		// before the first real send; each send or poll makes a fresh task.
		asyncSendOrder = new AsyncSendOrder();
		asyncGetResponse = new AsyncGetResponse();
		newGetDeviceCommandByNewAllDAL = new NewGetDeviceCommandByNewAllDAL(context);
		// The listener must be registered before onResume starts the load, or the reply would have
		// nowhere to go.
		newGetDeviceCommandByNewAllDAL.setOnGetDeviceCommandByNewAllListener(getDeviceCommandByNewAllListener);
		initView();
	}

	private void initView() {
		getSosNumberSet = (TextView) findViewById(R.id.getSOSnumber);
		SwitchLinearlayout = (LinearLayout) findViewById(R.id.switch_LinearLayout);
		openBtn = (ImageView) findViewById(R.id.openBtn);
		openBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored when already on. setClick(true) enables and unchecks all modes, then the
				// remembered mode is checked again; with no mode (-1) the lookup gives null and
				// the exception is caught.
				if(ClassStatus != 1){
					openBtn.setImageResource(R.drawable.openbtn);
					closeBtn.setImageResource(R.drawable.closebtn);
					ClassStatus = 1;
					setClick(true);
					try{
						radioButtonsMap.get(timingLocationInt).setChecked(true);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		closeBtn = (ImageView) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching off disables and unchecks the modes; mode index 0 is filled in when
				// none was chosen, so confirm can still send an "off" command.
				openBtn.setImageResource(R.drawable.closebtn);
				closeBtn.setImageResource(R.drawable.openbtn);
				ClassStatus = 0;
				if(timingLocationInt == -1) timingLocationInt = 0;
				setClick(false);
			}
		});
		
		// Array positions 0..3 are the same indexes used as map keys and as timingLocationInt.
		radioButtons = new RadioButton[4];
		radioButtons[0] = (RadioButton) findViewById(R.id.radioButton1);
		radioButtons[1] = (RadioButton) findViewById(R.id.radioButton2);
		radioButtons[2] = (RadioButton) findViewById(R.id.radioButton3);
		radioButtons[3] = (RadioButton) findViewById(R.id.radioButton4);
		radioButtonsMap = new HashMap<Integer, RadioButton>();
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i].setOnClickListener(this);
			radioButtonsMap.put(i, radioButtons[i]);
		}
		
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the back key does not cancel the dialog; back presses go through
		// onKeyListener and onBackPressed, which call dismissDialog.
		mProgressDialogSend.setCancelable(false);
		mProgressDialogSend
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						asyncSendOrder.cancel(true);
						asyncGetResponse.cancel(true);
					}
				});
		mProgressDialogSend.setOnKeyListener(onKeyListener);
		
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		// The title comes from the "TitleText" intent extra.
		textview_title.setText(getIntent().getStringExtra("TitleText"));
		textview_title.setVisibility(View.VISIBLE);
		
		getSosAlarm = (TextView) findViewById(R.id.getSosAlarm);
		try {
			// The GT350, GT300, GT300+ and GT300A types hide the reload button. GT300+ also hides
			// the number-set view, and GT300A hides the switch row as well. Any other type, or an
			// exception, shows the reload button.
			if ("GT350".equals(getIntent().getStringExtra("DeviceType"))
					|| "GT300".equals(getIntent().getStringExtra("DeviceType"))
					|| "GT300+".equals(getIntent().getStringExtra("DeviceType"))
					|| "GT300A".equals(getIntent().getStringExtra("DeviceType"))) {
				getSosAlarm.setVisibility(View.GONE);
				if ("GT300+".equals(getIntent().getStringExtra("DeviceType"))) {
					getSosNumberSet.setVisibility(View.GONE);
				}
				if ("GT300A".equals(getIntent().getStringExtra("DeviceType"))) {
					getSosNumberSet.setVisibility(View.GONE);
					SwitchLinearlayout.setVisibility(View.GONE);
				}
			} else {
				getSosAlarm.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			getSosAlarm.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		
		getSosAlarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the current mode before reloading so a stale choice does not stay
				// checked; with index -1 there is no button, hence the null check.
				RadioButton checkedButton = radioButtonsMap.get(timingLocationInt);
				if (checkedButton != null) {
					checkedButton.setChecked(false);
				}
				asyncGetDeviceSetting = new AsyncGetDeviceSetting();
				asyncGetDeviceSetting.execute();
				mProgressDialogSend.show();
			}
		});
		
		try {
			// A missing extra leaves which null, so equals throws and the empty catch keeps the
			// number option hidden.
			which = getIntent().getStringExtra("which");
			if(which.equals("GK306D")){
				getAlarmLinearLayout = (LinearLayout) findViewById(R.id.getAlarmLinearLayout);
				getAlarmNumber = (TextView) findViewById(R.id.getAlarmNumber);
				getAlarmLinearLayout.setVisibility(View.VISIBLE);
				getAlarmNumber.setVisibility(View.VISIBLE);
				getSosAlarm.setVisibility(View.GONE);
				// These two radios are looked up only for GK306D; for other types they stay null.
				radioButton1 = (RadioButton) findViewById(R.id.radio1);
				radioButton3 = (RadioButton) findViewById(R.id.radio3);
				radioButton1.setOnCheckedChangeListener(onCheckChangeListener);
				radioButton3.setOnCheckedChangeListener(onCheckChangeListener);
			}
		} catch (Exception e) {}
		
		confirmText = (TextView) findViewById(R.id.confirmText);
		confirmText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode is checked first, then the switch, so an unset mode is reported even
				// when the switch is also unset.
				if(timingLocationInt == -1){
					Toast.makeText(context, "请选择Sos报警模式!", Toast.LENGTH_SHORT).show();
				}else if(ClassStatus == -1){
					Toast.makeText(context, "请选择Sos开关！", Toast.LENGTH_SHORT).show();
				}else{
					// 下标2和3与发送的模式值互换
					int mode = timingLocationInt;
					switch (timingLocationInt) {
					case 0:
						mode = 0;
						break;
					case 1:
						mode = 1;
						break;
					case 2:
						mode = 3;
						break;
					case 3:
						mode = 2;
						break;
					}
					asyncSendOrder = new AsyncSendOrder();
					// Only the mode travels as a task parameter; the switch state and number
					// option are read from fields when the task runs.
					asyncSendOrder.execute(mode);
					mProgressDialogSend.show();
				}
			}
		});
		
		// 返回按钮
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops screen-state callbacks before the activity closes.
				screenListener.unregisterListener();
				finish();
			}
		});
	}

	//结果提示弹窗
	private void NormalpopoFilterMenu(String titleText, int mark) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.dialog_nomal, null, true);
		TextView titleTxt = (TextView) menuView.findViewById(R.id.dialog_title);
		Button confirm = (Button) menuView.findViewById(R.id.confirm);
		Button cancle = (Button) menuView.findViewById(R.id.cancle);
		// Every caller here passes 100, so only the confirm button shows, and it just dismisses
		// the popup.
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
		// Focusable popup, centred on screen; the title view serves only as the anchor for its
		// window.
		popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
		popupWindow.showAtLocation(textview_title, Gravity.CENTER, 0, 0);
		popupWindow.update();
		// The popup is updated a second time on every API level except 24 (N).
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
			popupWindow.update();
		}
	}

	@SuppressWarnings("unused")
	private String getParamer(){
		// Joins switch state, radio index (not the swapped mode value) and number option, e.g. on,
		// third button, option 3 gives "1,2,3".
		return ClassStatus+","+timingLocationInt+","+paramer3;
	}
	
	
	/**
	 * 设置UI显示
	 * @param value 以逗号分隔的开关状态、报警模式及号码选项
	 */
	private void setAlarmState(String value) {
		// Expects three parts, e.g. "1,2,3": on, mode value 2 mapped to index 3, and number option
		// 3. Fewer parts throw, an unknown status keeps the old switch, and an unknown mode keeps
		// the old index.
		String[] strings = value.split(",");
		if (strings[0].equals("0")) {
			openBtn.setImageResource(R.drawable.closebtn);
			closeBtn.setImageResource(R.drawable.openbtn);
			ClassStatus = 0;
		} else if (strings[0].equals("1")) {
			openBtn.setImageResource(R.drawable.openbtn);
			closeBtn.setImageResource(R.drawable.closebtn);
			ClassStatus = 1;
		}
		switch (Integer.parseInt(strings[1])) {
		case 0:
			timingLocationInt = 0;
			break;
		case 1:
			timingLocationInt = 1;
			break;
		case 2:
			timingLocationInt = 3;
			break;
		case 3:
			timingLocationInt = 2;
			break;
		}
		radioButtonsMap.get(timingLocationInt).setChecked(true);
		// Touches radioButton1 and radioButton3, which are only found for GK306D.
		if (strings[2].equals("1")) {
			radioButton1.setChecked(true);
			radioButton3.setChecked(false);
			paramer3 = "1";
		} else if (strings[2].equals("3")) {
			radioButton1.setChecked(false);
			radioButton3.setChecked(true);
			paramer3 = "3";
		}
	}
	
	/**
	 * 设置RadioButton的点击性及选中状态
	 * */
	private void setClick(boolean flag) {
		// The map and the array both hold four buttons, so the map size bounds the array safely;
		// timingLocationInt is left unchanged even though every button is unchecked.
		for (int i = 0; i < radioButtonsMap.size(); i++) {
			radioButtons[i].setClickable(flag);
			radioButtons[i].setChecked(false);
		}
	}

	/**
	 * RadioButton的监听
	 */
	public void onClick(View v) {
		// Checks the clicked button and unchecks the other three by hand, so exactly one mode is
		// checked and timingLocationInt follows the click.
		for (int i = 0; i < radioButtonsMap.size(); i++) {
			if (radioButtonsMap.get(i).getId() == v.getId()) {
				radioButtonsMap.get(i).setChecked(true);
				timingLocationInt = i;
			} else {
				radioButtonsMap.get(i).setChecked(false);
			}
		}
	}

	/**
	 * 发送对话框,按返回键之后,异步任务自动取消
	 * */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Reacting only to ACTION_DOWN handles one press once instead of twice; returning
			// false leaves the event to the dialog, which cannot be cancelled.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	public void dismissDialog() {
		// cancel(true) stops onPostExecute from running, and the GT350 wait is stopped with its
		// count reset, so no result popup appears after the user backs out.
		if (!isFinishing() && mProgressDialogSend != null && mProgressDialogSend.isShowing()) {
			mProgressDialogSend.dismiss();
			asyncSendOrder.cancel(true);
			asyncGetResponse.cancel(true);
			// The timer is null until the first GT350 send.
			if (timer != null) {
				timer.cancel();
				inCont = 1;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only stops the pending work; a second one leaves the screen.
		if (mProgressDialogSend != null  && mProgressDialogSend.isShowing()) {
			dismissDialog();
		} else {
			super.onBackPressed();
		}
	}
	
	private OnCheckedChangeListener onCheckChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Both are cleared first, and the one that fired is checked again only when it was
			// turned on, so at most one stays checked and an uncheck leaves paramer3 unchanged.
			radioButton1.setChecked(false);
			radioButton3.setChecked(false);
			switch (buttonView.getId()) {
			case R.id.radio1:
				if (isChecked) {
					radioButton1.setChecked(true);
					paramer3 = "1";
				}
				Log.i("WebServiceObject", paramer3);
				break;
			case R.id.radio3:
				if (isChecked) {
					radioButton3.setChecked(true);
					paramer3 = "3";
				}
				Log.i("WebServiceObject", paramer3);
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		screenListener.begin(new ScreenListener.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				Log.v("-----", "开屏");
			}
			@Override
			public void onScreenOff() {
				solution = false;
				Log.v("-----", "锁屏");
			}
			@Override
			public void onUserPresent() {
				solution = false;
				Log.v("-----", "解屏");
			}
		});
		// Command 62 asks for the SOS switch and mode; the dialog is dismissed by
		// getDeviceCommandByNewAllListener.
		if (solution) {
			solution = true;
			newGetDeviceCommandByNewAllDAL.getDeviceCommandByNewAll(
					context,globalvariablesp.getInt("DeviceID", -1),62);
			mProgressDialogSend.show();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The timer and task are null until a GT350 send, so those cancels may throw; the task
		// cancels and dismiss come first so they still run, and the exception is swallowed.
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
	
	//获取sos报警参数
	class AsyncGetDeviceSetting extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Returns null on success and "100" on failure, but onPostExecute ignores it and reads
			// deviceSetting, which keeps any earlier value, or stays null, when the fetch throws.
			String state = "100";
			try {
				getDeviceSettingDAL = new GetDeviceSettingDAL();
				getDeviceSettingDAL.getGetDeviceSettingData(context,globalvariablesp.getInt("DeviceID", -1));
				deviceSetting = getDeviceSettingDAL.returnDeviceSettingModel();
				state = null;
			} catch (Exception e) {
				state = "100";
			}
			return state;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				SOSAlarm = deviceSetting.SOSAlarm;//SOS报警，0：关闭，1：打开
				SOSAlarmMode = deviceSetting.SOSAlarmMode;
				Log.v("SOSAlarm,SOSAlarmMode", SOSAlarm+","+SOSAlarmMode);
				if(SOSAlarm == 0){//0是关闭,1是打开
					openBtn.setImageResource(R.drawable.closebtn);
					closeBtn.setImageResource(R.drawable.openbtn);
					ClassStatus = 0;
				}else if(SOSAlarm == 1){
					openBtn.setImageResource(R.drawable.openbtn);
					closeBtn.setImageResource(R.drawable.closebtn);
					ClassStatus = 1;
				}else{
					// Any other value shows both images off and sets -1, which blocks confirm
					// until the user picks a state.
					openBtn.setImageResource(R.drawable.closebtn);
					closeBtn.setImageResource(R.drawable.closebtn);
					ClassStatus = -1;
				}
				
				// Device mode values 2 and 3 map to radio indexes 3 and 2; any other value keeps
				// the previous index.
				switch (SOSAlarmMode) {
				case 0:
					timingLocationInt = 0;
					break;
				case 1:
					timingLocationInt = 1;
					break;
				case 2:
					timingLocationInt = 3;
					break;
				case 3:
					timingLocationInt = 2;
					break;
				}
			} catch (Exception e) {}
			mProgressDialogSend.dismiss();
			try{
				radioButtonsMap.get(timingLocationInt).setChecked(true);
			}catch(Exception e){}
			
			// When the alarm is off, the modes are disabled and cleared, except for GT300A, whose
			// switch row is hidden and whose status is forced to 1.
			if(SOSAlarm == 0 && !getIntent().getStringExtra("DeviceType").equals("GT300A")) setClick(false);
			if(getIntent().getStringExtra("DeviceType").equals("GT300A")) ClassStatus = 1;
		}
	}
	 
	//读取是否设置SOS成功
	class AsyncGetResponse extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String state = "";
			// Polls up to 12 times, sleeping 5 seconds after each empty answer, about 60 seconds
			// at most. "Error" becomes a timeout text, any other non-empty answer ends the loop,
			// and cancel(true) interrupts the sleep to break out.
			for (int i = 1; i <= 12; i++) {
				getResponseDAL = new GetResponseDAL();
				getResponseDAL.getResponse(context, params[0]);
				state = getResponseDAL.returnStateStr(context);
				if (state.trim().equals("Error")) {
					state = "网络连接超时....";
					break;
				} else if (state.trim().length() > 0) {
					break;
				} else {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			return state;
		}
		
		@Override
		protected void onPostExecute(String resultStr) {
			try{
				// An answer still empty after all the polls is shown as the "no device return"
				// message.
				if(resultStr.trim().length() > 0){
					NormalpopoFilterMenu(resultStr,100);
					mProgressDialogSend.dismiss();
				}else{
					NormalpopoFilterMenu(context.getResources().getString(R.string.nodevicereturn),100);
					mProgressDialogSend.dismiss();
				}
			}catch(Exception e){
				mProgressDialogSend.dismiss();
			}
		}
	}
	
	//发送sos报警指令
	class AsyncSendOrder extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			sendDeviceCommandDAL = new SendDeviceCommandDAL();
            // Command 19 carries the on/off status, the mode value and the GK306D number option
            // (empty elsewhere) as text. The returned string is either an error text or a command ID.
            sendDeviceCommandDAL.sendDeviceCommand(context,
                    globalvariablesp.getInt("DeviceID", -1), 19,
                    ClassStatus+"", params[0]+"",paramer3);
            return sendDeviceCommandDAL.returnStateStr(context);
		}

		@Override
		protected void onPostExecute(String resultStr) {
			try{
				// These known texts mean the command was not tracked, so they are shown right
				// away: "Error" as a network timeout, "1999" as queued for delivery, the rest as
				// they are. Any other answer is taken as a command ID.
				if(resultStr.trim().equals("设备不在线!") || resultStr.trim().equals("DeviceID无效") || resultStr.trim().equals("设备无返回") || resultStr.trim().equals("Error") || resultStr.trim().equals("1999")){
					if(resultStr.trim().equals("Error")){
						NormalpopoFilterMenu("网络连接超时...",100);
						mProgressDialogSend.dismiss();
					}else if(resultStr.trim().equals("1999")){
						NormalpopoFilterMenu("指令已经存入下发队列中",100);
						mProgressDialogSend.dismiss();
					}else{
						NormalpopoFilterMenu(resultStr,100);
						mProgressDialogSend.dismiss();
					}
				}else{
					// For GT350 the dialog stays up while the timer counts to 30, then one polling
					// run starts; other types start polling immediately.
					if("GT350".equals(getIntent().getStringExtra("DeviceType"))){
						commandID = resultStr;
						// Each send makes a new timer and task; earlier ones are cancelled by the
						// handler, dismissDialog or onPause.
						timer = new Timer();
						task = new TimerTask() {
                       	 @Override
                            public void run() {
                       		   inCont++;
                                   Message message=new Message();
                                   message.what=100;
                                   handler.sendMessage(message);
                            }
                       };
                       // Zero delay makes the first tick, and its increment, happen at once.
                       timer.schedule(task, 0, 1000); 
					}else{
						asyncGetResponse = new AsyncGetResponse();
						asyncGetResponse.execute(resultStr);
					}
				}
			}catch(Exception e){
				mProgressDialogSend.dismiss();
			}
		}
	}
	
	/**获取SOS报警开关及模式 监听回调*/
	private NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener getDeviceCommandByNewAllListener = new NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener() {
		@Override
		public void onGetDeviceCommandByNewAllListener(String string) {
			// An empty reply leaves the controls as they were; GT300A is still forced on so
			// confirm can send.
			if(string.equals("")){
				if(getIntent().getStringExtra("DeviceType").equals("GT300A")) ClassStatus = 1;
				mProgressDialogSend.dismiss();
			}else{
				// A reply such as "ON,2" turns the switch on and selects index 3; a missing part
				// throws and the catch skips the rest of the parsing.
				String[] s = string.split(",");
				String SOSAlarm = "";
				try {
					SOSAlarm = s[0];
					String SOSAlarmMode = s[1];
					if(SOSAlarm.equals("OFF")){//0是关闭,1是打开
						openBtn.setImageResource(R.drawable.closebtn);
						closeBtn.setImageResource(R.drawable.openbtn);
						ClassStatus = 0;
					}else if(SOSAlarm.equals("ON")){
						openBtn.setImageResource(R.drawable.openbtn);
						closeBtn.setImageResource(R.drawable.closebtn);
						ClassStatus = 1;
					}else{
						closeBtn.setImageResource(R.drawable.closebtn);
						openBtn.setImageResource(R.drawable.closebtn);
						ClassStatus = -1;
					}
					
					if("0".equals(SOSAlarmMode)){
						timingLocationInt = 0;
					}else if("1".equals(SOSAlarmMode)){
						timingLocationInt = 1;
					}else if("2".equals(SOSAlarmMode)){
						timingLocationInt = 3;
					}else if("3".equals(SOSAlarmMode)){
						timingLocationInt = 2;
					}
				} catch (Exception e) {}
				
				mProgressDialogSend.dismiss();
				try{
					radioButtonsMap.get(timingLocationInt).setChecked(true);
				}catch(Exception e){}
				
				// SOSAlarm stays empty when s[0] is missing, so then the modes are not disabled.
				if(SOSAlarm.equals("OFF") && !getIntent().getStringExtra("DeviceType").equals("GT300A")) setClick(false);
				if(getIntent().getStringExtra("DeviceType").equals("GT300A")) ClassStatus = 1;
			}
		}
	};
	
}
