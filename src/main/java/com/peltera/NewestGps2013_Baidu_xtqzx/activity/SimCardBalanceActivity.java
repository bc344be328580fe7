/*
 * Sends a SIM balance query for the logged-in device, then polls for the device's reply and shows
 * it in a popup. A button click starts AsyncMoneyQuery. If that returns a command result,
 * AsyncGetResponse polls with it, and each path ends in NormalpopoFilterMenu. The device ID and
 * name come from the "globalvariable" preferences written at login. The non-cancelable progress
 * dialog shown on click is dismissed at every end of this chain.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MoneyQueryDAL;

import java.util.concurrent.Executors;

public class SimCardBalanceActivity extends Activity{
	//提示信息
	private ProgressDialog mProgressDialogSend;
	private Button sendButton;
	private String choseValue;
	private SharedPreferences globalvariablesp;
	private AsyncMoneyQuery asyncMoneyQuery;
	private MoneyQueryDAL moneyQueryDAL;
	private GetResponseDAL getResponseDAL;
	private Context context;
	private AsyncGetResponse asyncGetResponse;
	private TextView simNameText;
	private Spinner carrierSpinner;
	private TextView textview_title;
	private ImageView button_Back;
	private PopupWindow popupWindow;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.sim_card_balance_layout);
		initViews();
		// 初始化标题栏
		initTitleMenu();
	}
	/**
 	 * 初始化标题栏
 	 */
 	private void initTitleMenu(){
 		textview_title=(TextView) findViewById(R.id.main_title_textview_center);
 		// The title text is supplied by the caller through the "TitleText" intent extra.
 		textview_title.setText(getIntent().getStringExtra("TitleText"));
 		textview_title.setVisibility(View.VISIBLE);
 		
 		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
 		button_Back.setImageResource(R.drawable.backbaijiantou);
 		button_Back.setVisibility(View.VISIBLE);

 		button_Back.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 			   SimCardBalanceActivity.this.finish();
 			}
 		});
 	}
	
	private void initViews(){
        context = this;
        //定义保存全局变量
 	    globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		simNameText = (TextView) findViewById(R.id.deviceName);
		carrierSpinner = (Spinner) findViewById(R.id.phoneNumber);
		sendButton = (Button) findViewById(R.id.button_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressDialogSend.show();				
				asyncMoneyQuery = new AsyncMoneyQuery();
	        	// Each click creates a new cached thread pool and runs the query there.
	        	asyncMoneyQuery.executeOnExecutor(Executors.newCachedThreadPool());		
			}
		});		
		
		// choseValue is set by the selection listener and read by AsyncMoneyQuery on its
		// background thread. The first item is sent as carrier code "1" and the second as "2".
		final String[] Items = {"中国移动" , "中国联通"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.array_items,Items);
		carrierSpinner.setAdapter(adapter);
		carrierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				choseValue = Items[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}			
		});
		simNameText.setText(globalvariablesp.getString("DeviceName", ""));
		//进度提示信息定义
 		mProgressDialogSend = new ProgressDialog(context);
 		mProgressDialogSend.setMessage(getString(R.string.app_dialog_sending));
 		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置成旋转的圆点
 		mProgressDialogSend.setCancelable(false);//点击其他地方不消失
 		
 		simNameText.setText(globalvariablesp.getString("DeviceName", ""));
	}
	
	/**
	 * Shows a modal popup with the given text, centred over the title view. mark 100 hides the
	 * cancel button. Confirm only dismisses the popup. popupWindow holds the most recently shown
	 * popup.
	 */
	private void NormalpopoFilterMenu(String titleText,int mark){
    	 LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	 View menuView = inflater.inflate(R.layout.dialog_nomal, null, true); 		 
    	 TextView titleTxt =(TextView) menuView.findViewById(R.id.dialog_title);
    	 Button confirm = (Button)menuView.findViewById(R.id.confirm);
    	 Button cancle = (Button)menuView.findViewById(R.id.cancle);
    	 if(mark == 100){
    		 cancle.setVisibility(View.GONE);
    	 }
 		 titleTxt.setText(titleText);
 		 confirm.setOnClickListener(new View.OnClickListener()
		 {
 			@Override
 			public void onClick(View v) {   
 				popupWindow.dismiss();
 				
 			}
		  });
 		popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
 	    popupWindow.showAtLocation(textview_title,Gravity.CENTER, 0,0);
 	    // update() is skipped only on API level 24.
 	    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
 	    	popupWindow.update();
 		}
    }
	class AsyncGetResponse extends AsyncTask<String, Integer, String>
	{

		//依次循环调用获取到回传信息，直到成功或者不再调用
		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// Polls up to 12 times with a 5-second sleep after each empty reply, so at most 12
			// sleeps, about 60 seconds plus request time. "Error" stops at once with a timeout
			// message, and any non-empty text stops with that text. If all 12 replies are empty,
			// an empty string is returned.
			for(int i=1;i<=12;i++){
				getResponseDAL = new GetResponseDAL();
				getResponseDAL.getResponse(context, params[0]);
				result = getResponseDAL.returnStateStr(context);
				if(result.trim().equals("Error")){
					result = "网络连接超时....";
					break;
				}else{
					if(result.trim().length()>0){
						break;
					}else{
						try {
							Thread.sleep(5*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;					
					}
				}				
			}

			return result;
		}

		//获取到正确的返回值或者GetResponse条数满足，弹出获取到的返回信息
		@Override
		protected void onPostExecute(String resultStr) {
            try{
            	// An empty result means every poll came back empty, so the nodevicereturn resource
            	// text is shown instead.
            	if(resultStr.trim().length()>0){
            		NormalpopoFilterMenu(resultStr,100);
    				mProgressDialogSend.dismiss();
            	}else{
            		NormalpopoFilterMenu(context.getResources().getString(R.string.nodevicereturn),100);
    		     	mProgressDialogSend.dismiss();
            	}
            	
	 		}catch(Exception e)
	 		{
	         	Toast.makeText(context,"Wrong", 5000).show();
	         	mProgressDialogSend.dismiss();
	 		}
		}
		
	}
	private class AsyncMoneyQuery extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... params) {
			moneyQueryDAL = new MoneyQueryDAL();
			if(choseValue.equals("中国移动")){
				// DeviceID defaults to -1 when login has not stored one.
				moneyQueryDAL.moneyQuery(context, globalvariablesp.getInt("DeviceID", -1), "1");
			}else if(choseValue.equals("中国联通")){
				moneyQueryDAL.moneyQuery(context, globalvariablesp.getInt("DeviceID", -1), "2");
			}
			// The string returned is either one of the terminal results checked in onPostExecute
			// or a value that AsyncGetResponse sends to the server when polling.
			return moneyQueryDAL.returnStateStr(context);
		}
        
        //获取到正确的返回值，调用异步获取回传信息（GetResponse）
		@Override
		protected void onPostExecute(String resultStr) {
            try{
            	// Five results end the flow here. "Error" shows a timeout message, "1999" shows a
            	// queued-command message, and the other three are shown as received. Any other
            	// string is used for polling, and the progress dialog stays up until that polling
            	// finishes.
            	if(resultStr.trim().equals("设备不在线!")||resultStr.trim().equals("DeviceID无效")||
        			resultStr.trim().equals("设备无返回")||resultStr.trim().equals("Error")||
        			resultStr.trim().equals("1999")){
        			if(resultStr.trim().equals("Error")){
       					 NormalpopoFilterMenu("网络连接超时...", 100);
	    				 mProgressDialogSend.dismiss();
       				}else{
       					if(resultStr.trim().equals("1999")){
       						NormalpopoFilterMenu("指令已经存入下发队列", 100);
	    					mProgressDialogSend.dismiss();
       					}else{
       						NormalpopoFilterMenu(resultStr, 100);
	    					mProgressDialogSend.dismiss();
       					}
       				}
        			
        		}else{

    				asyncGetResponse = new AsyncGetResponse();
    				// Runs on AsyncTask's default executor with the query result as its only
    				// parameter, read there as params[0].
    				asyncGetResponse.execute(resultStr);
        		}
	 		}catch(Exception e)
	 		{
	         	Toast.makeText(context,"Wrong", 5000).show();
	         	mProgressDialogSend.dismiss();
	 		}
 
			super.onPostExecute(resultStr);
		}
	}
}
