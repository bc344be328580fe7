/*
 * Lets the user send a phone number to the tracked device and shows the device's reply. A tap on
 * send checks the input, shows a blocking spinner and runs AsyncSendOrder, whose result either
 * ends the flow with a popup or is handed on to AsyncGetResponse, which polls for the reply. Each
 * branch of both onPostExecute methods dismisses the spinner, and the dialog cannot be cancelled,
 * so it stays up until a result arrives. The device ID and name come from the "globalvariable"
 * preferences.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;

import java.util.concurrent.Executors;

public class SimNumberActivity extends Activity {

	private TextView  						textview_title;
	private ImageView 						button_Back;			//主菜单返回键
	private Context 						context;						//上下文参数
	private EditText 						simEditText;
	private TextView 						simNameText;
	private Button  						sendButton;	
	/**
	 * Replaced with a new instance on each send, so it only holds the latest command call.
	 */
	private SendDeviceCommandDAL  			sendDeviceCommandDAL;
	private SharedPreferences 				globalvariablesp;
	private AsyncSendOrder  				asyncSendOrder;	
	private AsyncGetResponse   				asyncGetResponse;
	private GetResponseDAL 					getResponseDAL;
	/**
	 * Holds the most recent popup so that its confirm button can dismiss it.
	 */
	private PopupWindow 	    			popupWindow;
	private ProgressDialog          		mProgressDialogSend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sim_number_layout);			
		initViews();	
		initTitleMenu();
	}
	
	private void initTitleMenu() {
	    textview_title=(TextView)this.findViewById(R.id.main_title_textview_center);
	    // The title comes from the launching intent's "TitleText" extra.
	    textview_title.setText(this.getIntent().getStringExtra("TitleText"));
	    textview_title.setVisibility(View.VISIBLE);

	    button_Back=(ImageView)this.findViewById(R.id.main_title_button_left);
	    button_Back.setImageResource(R.drawable.backbaijiantou);
	    button_Back.setVisibility(View.VISIBLE);

	    button_Back.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    finish();				
		}
	    });
	} 
	private void initViews() {		
		context = this;	
		globalvariablesp =getSharedPreferences("globalvariable", MODE_PRIVATE);
		simNameText = (TextView)findViewById(R.id.deviceName);
		simEditText = (EditText)findViewById(R.id.phoneNumber);
		sendButton = (Button)findViewById(R.id.button_send);
		
		sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed input falls into three cases: empty gives a prompt, three or more
				// characters are sent, and one or two characters (e.g. "12") give the length hint.
				if(simEditText.getText().toString().trim().equals("")){
					Toast.makeText(context, "请输入接收短信的手机号码", Toast.LENGTH_SHORT).show();
				}else if(simEditText.getText().toString().trim().length() >= 3){
					mProgressDialogSend.show();
					asyncSendOrder = new AsyncSendOrder();
					// Each send builds a new cached thread pool rather than using AsyncTask's
					// shared serial executor.
					asyncSendOrder.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{simEditText.getText().toString().trim()});
				}else{
					Toast.makeText(context, context.getString(R.string.please_input_3_20numbers), Toast.LENGTH_SHORT).show();
				}
			}
		});
		simNameText.setText(globalvariablesp.getString("DeviceName", ""));
		   // Built after the click listener is attached but still within onCreate, so it exists
		   // before any tap can reach show().
		   mProgressDialogSend = new ProgressDialog(context);      
	       mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
	          mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	       mProgressDialogSend.setCancelable(false);
		simNameText.setText(globalvariablesp.getString("DeviceName", ""));
	}   

	/**
	 * Inflates a one-message dialog and shows it centred over the title view. Every caller passes
	 * mark 100, which hides the cancel button and leaves only confirm, which dismisses the popup.
	 */
	private void NormalpopoFilterMenu(String titleText, int mark)
	{
		LayoutInflater mLayoutInflater  = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View mMenuView = mLayoutInflater.inflate(R.layout.dialog_nomal, null,true);

		TextView titleTxt = (TextView) mMenuView.findViewById(R.id.dialog_title);
		Button confirm = (Button) mMenuView.findViewById(R.id.confirm);		
		Button cancle = (Button) mMenuView.findViewById(R.id.cancle);		
		if(mark==100){
		    cancle.setVisibility(View.GONE);
		}
		titleTxt.setText(titleText);					
		confirm.setOnClickListener(new Button.OnClickListener(){

		    @Override
		    public void onClick(View v) {
			popupWindow.dismiss();				
		    }

		});		
		popupWindow = new PopupWindow(mMenuView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);

		popupWindow.showAtLocation(textview_title, Gravity.CENTER, 0, 0);
		// The update() call is skipped on API level 24 only.
		if(android.os.Build.VERSION.SDK_INT !=  android.os.Build.VERSION_CODES.N){
		    popupWindow.update();
		}
	}

	
	class AsyncSendOrder extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... para) {
			// Sends command 46 with the entered number as its first parameter, then reads the
			// state string the DAL reports.
			sendDeviceCommandDAL = new SendDeviceCommandDAL();									        
			sendDeviceCommandDAL.sendDeviceCommand(context, globalvariablesp.getInt("DeviceID",-1), 46,para[0], "", "");
			return sendDeviceCommandDAL.returnStateStr(context);
		}
		protected void onPostExecute(String result) {
			try{
				// These five results end the flow with a popup: "Error" maps to a timeout message,
				// "1999" to a queued-for-delivery message, and the others are shown as they are.
				// Any other string is passed on as the argument for polling. A null result throws
				// on trim() and lands in the catch.
				if(result.trim().equals("设备不在线!") || result.trim().equals("DeviceID无效") || result.trim().equals("设备无返回") || result.trim().equals("Error") || result.trim().equals("1999")){
					if(result.trim().equals("Error")){
							NormalpopoFilterMenu("网络连接超时...",100);
							mProgressDialogSend.dismiss(); 
					}
					else if(result.trim().equals("1999")){
						
						NormalpopoFilterMenu("指令已经存入下发队列",100);
						 mProgressDialogSend.dismiss();
					}
					else{
							
						NormalpopoFilterMenu(result,100);
						 mProgressDialogSend.dismiss();
					}
				}else {
					asyncGetResponse = new AsyncGetResponse();
					asyncGetResponse.execute(new String[]{result});
				}
			}catch(Exception e){
				Toast.makeText(context, "Wrong", 5000).show();
				mProgressDialogSend.dismiss();
			}
		}
	}
	
	/**
	 * Polls for the device's reply using the string returned by the send step.
	 */
	class AsyncGetResponse extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... para) {
			String result ="";
			// Up to 12 attempts with a 5-second sleep after each empty reply, so a device that
			// never answers takes about 60 seconds and yields an empty string. "Error" stops the
			// loop at once with a timeout message, and any non-empty reply also stops it.
			for(int i = 1   ; i <= 12   ;i++){
				getResponseDAL = new GetResponseDAL();
				getResponseDAL.getResponse(context, para[0]);
				result = getResponseDAL.returnStateStr(context);
				if(result.trim().equals("Error")){
					result = "网络连接超时....";
					break;
				}
				if(result.trim().length()<=0){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}                                               // 线程睡眠5秒
				}else{
					break;	
				}
			    }
			 return result;
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				
				    // An empty result means every attempt came back blank, so the no-return string
				    // resource is shown instead.
				    if(result.trim().length()>0){
				    
					NormalpopoFilterMenu(result,100);
					    mProgressDialogSend.dismiss();
				    }else{
					NormalpopoFilterMenu(context.getResources().getString(R.string.nodevicereturn),100);
					    mProgressDialogSend.dismiss();
				    }
			}catch(Exception e){
				Toast.makeText(context, "Wrong", 5000).show();
				mProgressDialogSend.dismiss();
			}
		}
	}	
}
