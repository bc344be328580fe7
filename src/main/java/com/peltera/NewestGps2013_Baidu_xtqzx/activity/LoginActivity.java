/*
 * The login screen. It restores the saved account, password and checkbox states, then runs
 * Login2DAL off the main thread with type 0 for an account or 1 for an IMEI. On success, it writes
 * the session into "globalvariable" and the remembered credentials into MY_GPS_UserInfo, then
 * opens the main tabs. onResume pushes the saved server address into AppData each time the screen
 * comes to the front. Failures stay on this screen with a toast.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.Login2DAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;

/**
 * @Description 登录页：账号或IMEI登录，保存登录信息后进入主界面
 */
public class LoginActivity extends Activity {

	public static final String PREFS_NAME = "MY_GPS_UserInfo";
	private SharedPreferences sp, globalvariablesp;
	private EditText accountEdit, passwordEdit;
	private CheckBox saveCheck, autoCheck;
	private RadioButton imeiRadio;
	private ProgressDialog mProgressDialogSend;
	private Login2DAL login2dal;
	/**
	 * Captured on the main thread before the task starts; doInBackground and onPostExecute use
	 * these copies, not the edit fields.
	 */
	private String accountStr, passwordStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);

		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		saveCheck = (CheckBox) findViewById(R.id.login_save);
		autoCheck = (CheckBox) findViewById(R.id.login_auto);
		imeiRadio = (RadioButton) findViewById(R.id.login_type_imei);
		//读取保存的登录信息
		accountEdit.setText(sp.getString("userAccount", ""));
		// The password is restored only when isSave was set; otherwise the field starts empty.
		passwordEdit.setText(sp.getBoolean("isSave", false) ? sp.getString("userPassword_Account", "") : "");
		saveCheck.setChecked(sp.getBoolean("isSave", false));
		autoCheck.setChecked(sp.getBoolean("isAuto", false));
		// Restores the IMEI choice when the last saved LoginType was 1.
		imeiRadio.setChecked(globalvariablesp.getInt("LoginType", 0) == 1);

		mProgressDialogSend = new ProgressDialog(this);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_logining));
		mProgressDialogSend.setCancelable(false);

		((Button) findViewById(R.id.login_btn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				accountStr = accountEdit.getText().toString().trim();
				passwordStr = passwordEdit.getText().toString().trim();
				// Both values are already trimmed, so input made only of spaces counts as empty.
				if (accountStr.length() == 0 || passwordStr.length() == 0) {
					Toast.makeText(LoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				mProgressDialogSend.show();
				new AsyncLogin().execute(imeiRadio.isChecked() ? 1 : 0);
			}
		});
		((TextView) findViewById(R.id.login_setting)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, SettingActivity.class));
			}
		});
		((TextView) findViewById(R.id.login_findpwd)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, HtmlFindpasswordActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		//读取保存的服务器地址
		((AppData) getApplicationContext()).setHost(sp.getString("url", ""));
	}

	//登录接口异步调用
	class AsyncLogin extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// A new DAL is made for each attempt; onPostExecute reads it afterwards, and AsyncTask
			// runs that step after doInBackground.
			login2dal = new Login2DAL();
			login2dal.getLoginData(LoginActivity.this, accountStr, passwordStr, params[0]);
			return login2dal.returnState();
		}

		@Override
		protected void onPostExecute(Integer state) {
			mProgressDialogSend.dismiss();
			if (state == 0) {
				// The type reported by the DAL, not the radio button, decides what is saved. Type
				// 0 stores the user fields, type 1 stores the device fields, and any other value
				// stores neither.
				int loginType = login2dal.returnLoginType();
				if (loginType == 0) {
					UserInfoModel userInfo = login2dal.returnUserModel();
					// commit writes synchronously, so these values are stored before
					// MainTabhostActivity starts.
					globalvariablesp.edit()
					.putInt("UserID", userInfo.userID)
					.putInt("LoginType", loginType)
					.putString("TimeZone", userInfo.timeZone)
					.putString("Password", passwordStr)
					.putString("userName", userInfo.userName)
					.putString("firstName", userInfo.firstName)
					.putString("phoneNumber", userInfo.phoneNumber)
					.putString("email", userInfo.email)
					.putString("address", userInfo.address)
					.commit();
				} else if (loginType == 1) {
					DeviceInfoModel deviceInfo = login2dal.returnDeviceModel();
					// The typed IMEI is saved as Imei, and DeviceID becomes the device that the
					// detail and command screens act on.
					globalvariablesp.edit()
					.putInt("DeviceID", deviceInfo.deviceID)
					.putInt("LoginType", loginType)
					.putString("TimeZone", deviceInfo.timeZone)
					.putString("DeviceName", deviceInfo.deviceName)
					.putString("Password", passwordStr)
					.putString("Imei", accountStr)
					.commit();
				}
				// 记住密码或自动登录时保存密码；自动登录由ShowActivity根据LoginSuccess进行
				boolean keepPassword = saveCheck.isChecked() || autoCheck.isChecked();
				sp.edit().putString("userAccount", accountStr)
				.putString("userPassword_Account", keepPassword ? passwordStr : "")
				.putBoolean("isSave", keepPassword)
				.putBoolean("isAuto", autoCheck.isChecked())
				.commit();
				// LoginSuccess is true only when auto-login is ticked; AdPageActivity reads it to
				// choose between the main tabs and this screen.
				globalvariablesp.edit().putBoolean("LoginSuccess", autoCheck.isChecked()).commit();
				startActivity(new Intent(LoginActivity.this, MainTabhostActivity.class));
				finish();
			} else if (state == 100) {
				Toast.makeText(LoginActivity.this, "网络连接超时...", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, new CaseData().returnStr(LoginActivity.this, "state", state), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
