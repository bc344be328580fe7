/*
 * Lets the user switch push notifications on or off and saves the choice in the "globalvariable"
 * preferences under "informationpusBtn" ("1" on, which is the default, "0" off). Picking a radio
 * button only changes a pending value in memory. Confirm saves that value and then stops push, or
 * starts it again through AppData. Cancel resets the radio buttons to the saved value. getView
 * must run after setContentView, because it looks up views in that layout.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

public class InformationPushActivity extends Activity {

	// 界面
	private TextView textview_title;
	private ImageView button_Back;
	private RadioGroup informationpush_btn;
	private Button confirmBtn;
	private Button cancleBtn;
	private RadioButton informationpushON;
	private RadioButton informationpushOFF;
	
	/**
	 * Pending choice, "1" or "0". It starts as "1" to match the preference default and is saved
	 * only when confirm is pressed.
	 */
	private String kaiguanIDInt = "1";

	private SharedPreferences globalvariablesp;
	private AppData appData;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.informationpushlayout);
		
		getView();
	}

	private void getView() {
		
		globalvariablesp = this.getSharedPreferences("globalvariable",
				MODE_PRIVATE);
		// The cast works only if the app's Application class is AppData.
		appData = (AppData) getApplicationContext();
		
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText("信息推送开关");
		textview_title.setVisibility(View.VISIBLE);

		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setImageResource(R.drawable.backbaijiantou);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		informationpush_btn = (RadioGroup) findViewById(R.id.informationpush_btn);
		informationpushON = (RadioButton) findViewById(R.id.informationpushON);
		informationpushOFF = (RadioButton) findViewById(R.id.informationpushOFF);
		
		// The radio button is checked before the listener is attached, so the pending value is set
		// by hand here. A stored value other than "0" or "1" leaves both buttons unchecked and the
		// pending value at "1".
		if ("0".equals(globalvariablesp.getString("informationpusBtn", "1"))) {
			informationpushOFF.setChecked(true);
			kaiguanIDInt = "0";
		} else if ("1".equals(globalvariablesp.getString(
				"informationpusBtn", "1"))) {
			informationpushON.setChecked(true);
		}
		
		informationpush_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checkedId of -1 (selection cleared) matches neither branch, so the pending
				// value keeps its old setting.
				if (informationpushON.getId() == checkedId) {
					kaiguanIDInt = "1";
				} else if (informationpushOFF.getId() == checkedId) {
					kaiguanIDInt = "0";
				}
				
			}
		});
		
		confirmBtn = (Button) findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if ("0".equals(kaiguanIDInt)) {
					globalvariablesp.edit()
							.putString("informationpusBtn", "0").commit();
					appData.stopJPush();
					
					Toast.makeText(InformationPushActivity.this, "设置成功!",
							Toast.LENGTH_SHORT).show();
				} else {
					globalvariablesp.edit()
							.putString("informationpusBtn", "1").commit();
					intent = new Intent(InformationPushActivity.this,WarmActivity.class);
					
					// LoginType 1 registers push with the saved DeviceID, and LoginType 0 with the
					// saved UserID. When LoginType is missing (-1) or has another value, only the
					// preference is saved.
					if(globalvariablesp.getInt("LoginType", -1) == 1){

		            	intent.putExtra("Type", 1);
		            	intent.putExtra("Where", 1);
		            	
						// Any exception from initJPush is ignored, and the success toast below is
						// still shown.
						try {
							appData.initJPush(globalvariablesp.getInt("DeviceID", 0));
						} catch (Exception e) {
						}
		            }else if(globalvariablesp.getInt("LoginType", -1) == 0){
		            	try {
		            		appData.initJPush(globalvariablesp.getInt("UserID", 0));
					} catch (Exception e) {
					}
		            }
					Toast.makeText(InformationPushActivity.this, "设置成功!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		cancleBtn = (Button) findViewById(R.id.cancle);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is already attached, so checking a button here also sets the
				// pending value back to the saved one.
				if ("0".equals(globalvariablesp.getString("informationpusBtn", "1"))) {
					informationpushOFF.setChecked(true);
				} else if ("1".equals(globalvariablesp.getString(
						"informationpusBtn", "1"))) {
					informationpushON.setChecked(true);
				}

			}
		});

	}

}
