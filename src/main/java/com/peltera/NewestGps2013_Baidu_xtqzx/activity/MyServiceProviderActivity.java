/*
 * Shows the service provider details for the logged-in account. onCreate reads the login type and
 * ID from the "globalvariable" preferences, using DeviceID for login type 1 and UserID for login
 * type 0. Each onResume starts a new AsyncGetParentUserDAL and shows a spinner. The background
 * fetch returns a state code; onPostExecute fills four text views on 10000, shows a network-error
 * toast on 100, and then dismisses the spinner.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetParentUserDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.GetParentUserModel;

public class MyServiceProviderActivity extends Activity{

	private TextView title;
	private ImageView backBtn;
	private Context context;
	private ProgressDialog mProgressDialogDownload;
	
	private AsyncGetParentUserDAL asyncGetParentUserDAL;
	private GetParentUserDAL getParentUserDAL;
	private GetParentUserModel getParentUserModel;
	private SharedPreferences globalvariablesp;
	
	/**
	 * Both stay 0 when LoginType is missing or is neither 0 nor 1.
	 */
	private int userId;
	private int loginType;
	
	private TextView ServiceproviderText;
	private TextView ContactsText;
	private TextView PhoneText;
	private TextView AddressText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.myserviceprovider);
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable", Activity.MODE_PRIVATE);
		// The -1 default makes sure neither branch matches when LoginType was never stored.
		if( globalvariablesp.getInt("LoginType", -1) == 1){
			loginType = 1;
			userId = globalvariablesp.getInt("DeviceID", 0);
		}else if(globalvariablesp.getInt("LoginType", -1) == 0){
			loginType = 0;
			userId = globalvariablesp.getInt("UserID", 0);
		}
		
		getParentUserDAL = new GetParentUserDAL();
		// Creating the task here gives the cancel listener and onDestroy a task to cancel even
		// before onResume runs; onResume replaces it.
		asyncGetParentUserDAL = new AsyncGetParentUserDAL();
		
		getView();
	}
	
	//控件
	public void getView(){
		
		title = (TextView) findViewById(R.id.main_title_textview_center);
		title.setText(R.string.myserviceprovider_Title);
		title.setVisibility(View.VISIBLE);
		backBtn = (ImageView) findViewById(R.id.main_title_button_left);
		backBtn.setImageResource(R.drawable.backbaijiantou);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MyServiceProviderActivity.this.finish();
			}
		});
		
		ServiceproviderText = (TextView) findViewById(R.id.ServiceproviderText);
		ContactsText = (TextView) findViewById(R.id.ContactsText);
		PhoneText = (TextView) findViewById(R.id.PhoneText);
		AddressText = (TextView) findViewById(R.id.AddressText);
		
		mProgressDialogDownload = new ProgressDialog(this);
		mProgressDialogDownload.setMessage((String)getResources().getText(R.string.app_dialog_downloading));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Because the dialog is not cancelable, the back key does not cancel it, so the listener
		// below runs only when cancel() is called on the dialog.
		mProgressDialogDownload.setCancelable(false);
		// 设置onCancelListener
		mProgressDialogDownload.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				asyncGetParentUserDAL.cancel(true);

			}
		});
	}

	@Override
	protected void onResume() {
		
		// An AsyncTask can be executed only once, so each resume needs a new instance.
		asyncGetParentUserDAL = new AsyncGetParentUserDAL();
		asyncGetParentUserDAL.execute();
		// onPostExecute runs later on the UI thread, after this method returns, so the dismiss
		// there always follows this show.
		mProgressDialogDownload.show();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The task still running is cancelled, so it dismisses no dialog of a destroyed screen.
		asyncGetParentUserDAL.cancel(true);
		mProgressDialogDownload.dismiss();
		super.onDestroy();
	}
	
	// 异步线程获取服务商信息
	class AsyncGetParentUserDAL extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {

			int state;

			// Any exception, including one thrown by the DAL, becomes state 100, the network-error
			// code.
			try {
				getParentUserDAL = new GetParentUserDAL();
				getParentUserDAL.getGetParentUserDAL(context, userId, loginType);
				state = getParentUserDAL.returnState();
				
			} catch (Exception e) {
				state = 100;
			}

			return state;

		}

		@Override
		protected void onPostExecute(Integer result) {
			// 10000 means success; codes other than 10000 and 100 leave the texts unchanged and
			// only dismiss the dialog.
			if (result == 10000) {
				
				// Any exception while filling the views is swallowed, so fields that were already
				// set keep their new text.
				try {
					getParentUserModel = getParentUserDAL.returnGetParentUserModel();
					
					ServiceproviderText.setText(getParentUserModel.UserName);
					ContactsText.setText(getParentUserModel.FirstName);
					PhoneText.setText(getParentUserModel.CellPhone);
					AddressText.setText(getParentUserModel.Address);
					
				} catch (Exception e) {
				}

			}else if(result == 100){

				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
				
			}
			// This runs for every result, so the spinner never stays on screen after the task
			// finishes.
			mProgressDialogDownload.dismiss();
			
		}

	}
	
}
