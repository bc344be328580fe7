/*
 * Lets the user view and change a stored host address. Each time the screen resumes, the text
 * field is filled from the private preferences file under the key "url". Save trims the field,
 * passes it to the application object through setHost, writes it to the same key and closes the
 * screen. Cancel closes without writing anything.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

public class SettingActivity extends Activity {
	private Context context;
	private AppData appData;
	private String urlStr;
	private Resources res;
	private EditText urlEdit;
	private Button settingSaveBtn, settingCancelBtn;
	
	private SharedPreferences sp;
	private final String PREFS_NAME="MY_GPS_UserInfo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settinglayout);

		context = this;
		res = context.getResources();
		// The cast needs the application class to be AppData; any other application class throws
		// ClassCastException here.
		appData = (AppData)getApplicationContext();
		
		urlEdit = (EditText) findViewById(R.id.setting_ip);
		urlEdit.setHint(R.string.loginIP);
		
		settingSaveBtn = (Button) findViewById(R.id.setting_btn_save);
		settingSaveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The text is stored as it stands after trimming, so an empty field saves and sets
				// an empty host.
				urlStr = urlEdit.getText().toString().trim();
				// SaveUserData reads the urlStr field, so it must run after this assignment.
				appData.setHost(urlStr);
				
				//保存主机地址
				SaveUserData();	
				
				finish();
			}
		});
		
		settingCancelBtn = (Button) findViewById(R.id.setting_btn_cancel);
		settingCancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	//读取主机地址
	private void LoadUserData()
	{
		try
		{
			sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	//初始化UserInfo对象
			// With no saved "url" the field gets "" and the hint from onCreate shows.
			urlEdit.setText(sp.getString("url", ""));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//保存主机地址
	private void SaveUserData()
	{
		try
		{
			sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	//初始化UserInfo对象
			// commit writes synchronously; if it throws, the trace is printed and the earlier
			// value stays stored.
			sp.edit().putString("url", urlStr).commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		// This runs on every resume, so text typed but not saved is replaced by the stored value
		// after the screen returns from the background.
		LoadUserData();//读取主机地址
		super.onResume();
	}
}
