/*
 * Lets the logged-in user change a password. A custom title bar holds back and save buttons, and
 * three fields collect the old, new and confirmation text; save hands the old and new values to a
 * background task. The task chooses the account or device path from the "LoginType" stored in the
 * "globalvariable" preferences. On success it writes the new password back to those preferences
 * and, when the remember flag is set, to the saved-login preferences.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ChangeDevicePasswordDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ChangePasswordDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;

public class PasswordEditActivity extends Activity
{
	private TextView textview_title = null; 
	/** 返回Button **/ 
	private Button button_Back = null; 
	/** 保存 **/ 
	private Button button_Save = null; 
	
	private EditText editTextPwdOld;
	private EditText editTextPwdNew;
	private EditText editTextPwdConfirm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView; its layout can only
		// be attached after the content is set, which is why setFeatureInt follows.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.passwordedit);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.main_title);
		// initView must run before the listeners below are attached, because it is what fills
		// button_Back and button_Save; without it both are null here.
		initView();
		
		button_Back.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View arg0) 
			{
				PasswordEditActivity.this.finish();
			}
		});
		
		button_Save.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View arg0) 
			{
				String old_string=editTextPwdOld.getText().toString();
				String new_string=editTextPwdNew.getText().toString();
				String confirm_string=editTextPwdConfirm.getText().toString();
				// The new password and its confirmation are compared exactly, so case and trailing
				// spaces count; a mismatch only shows a toast, a match sends the change.
				if(!new_string.equals(confirm_string))
					Toast.makeText(PasswordEditActivity.this, R.string.password_Inconsistent, 3000).show();
				else
					new AsyncChangePassword().execute(old_string, new_string);
			}
		});
	}

	/**
	 * The title text and both buttons are looked up in the main_title layout and reused for this
	 * screen; the three password fields come from the passwordedit layout.
	 */
	private void initView()
	{
		textview_title =(TextView)findViewById(R.id.main_title_textview_center);
		textview_title.setText(R.string.password_edit);
		textview_title.setVisibility(View.VISIBLE);
		
		button_Back=(Button)findViewById(R.id.main_title_button_left);
		button_Back.setText(R.string.app_back);
		button_Back.setVisibility(View.VISIBLE);

		button_Save=(Button)findViewById(R.id.main_title_button_right);
		button_Save.setText(R.string.password_save);
		button_Save.setVisibility(View.VISIBLE);
		
		editTextPwdOld=(EditText)findViewById(R.id.password_old_edittext);
		editTextPwdNew=(EditText)findViewById(R.id.password_new_edittext);
		editTextPwdConfirm=(EditText)findViewById(R.id.password_confirm_edittext);
	}

	/**
	 * Sends old and new password through ChangePasswordDAL (LoginType 0, UserID) or
	 * ChangeDevicePasswordDAL (LoginType 1, DeviceID). State 0 keeps the new password where the
	 * login reads it and closes the screen; other states show CaseData's text.
	 */
	class AsyncChangePassword extends AsyncTask<String, Integer, Integer> {
		/**
		 * Kept from doInBackground so that onPostExecute, which runs later on the UI thread, can
		 * store the same value the server accepted.
		 */
		private String newPassword;

		@Override
		protected Integer doInBackground(String... params) {
			newPassword = params[1];
			// "LoginType" defaults to 0 when absent, so an unset value takes the user-account
			// path; "DeviceID" and "UserID" likewise fall back to 0.
			SharedPreferences globalvariablesp = getSharedPreferences("globalvariable", Context.MODE_PRIVATE);
			if (globalvariablesp.getInt("LoginType", 0) == 1) {
				ChangeDevicePasswordDAL changeDevicePasswordDAL = new ChangeDevicePasswordDAL();
				changeDevicePasswordDAL.getChangeDevicePasswordData(PasswordEditActivity.this,
						globalvariablesp.getInt("DeviceID", 0), params[0], params[1]);
				// The DAL is queried for its state only after the request call returns;
				// onPostExecute treats 0 as success and any other code as an error.
				return changeDevicePasswordDAL.returnState();
			}
			ChangePasswordDAL changePasswordDAL = new ChangePasswordDAL();
			changePasswordDAL.getChangePasswordData(PasswordEditActivity.this,
					globalvariablesp.getInt("UserID", 0), params[0], params[1]);
			return changePasswordDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer state) {
			if (state == 0) {
				getSharedPreferences("globalvariable", Context.MODE_PRIVATE).edit()
						.putString("Password", newPassword).commit();
				// "MY_GPS_UserInfo" holds the remembered login, so the stored password is replaced
				// only when "isSave" is true; otherwise nothing is written there.
				SharedPreferences sp = getSharedPreferences("MY_GPS_UserInfo", Context.MODE_PRIVATE);
				// 记住密码时保存新密码
				if (sp.getBoolean("isSave", false)) {
					sp.edit().putString("userPassword_Account", newPassword).commit();
				}
				Toast.makeText(PasswordEditActivity.this, R.string.password_edit_success, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Any non-zero state is turned into a message by CaseData under the "state" key,
				// and the screen stays open so the user can retry.
				Toast.makeText(PasswordEditActivity.this, new CaseData().returnStr(PasswordEditActivity.this, "state", state),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
