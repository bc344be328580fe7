/*
 * Gives the tracking section a radio-button bar. Each choice starts an activity through the
 * LocalActivityManager and puts its window in the center container in place of the previous page.
 * The tracking page is shown first. The geofence button is hidden under the same device-type and
 * guest rule as the tab version.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

public class TrackingTableNewActivity extends ActivityGroup {

	private SharedPreferences sharedPreferences;
	private SharedPreferences globalvariablesp;// 声明sharedPreferences对象
	private RelativeLayout centerContent;
	private RadioGroup buttonRadioGroup;
	private RadioButton geofenceButton;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tracking_table_new_layout);
		initView();
	}

	private void initView() {
		context = this;

		// 获取预存储的数据 对象
		globalvariablesp = this.getSharedPreferences("globalvariable", MODE_PRIVATE);
		sharedPreferences = getSharedPreferences("MY_GPS_UserInfo", Context.MODE_PRIVATE);
		centerContent = (RelativeLayout) this.findViewById(R.id.center_content);
		buttonRadioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
		geofenceButton = (RadioButton) this.findViewById(R.id.geofence);

		// The first page is shown before the listener is attached, so it does not depend on a
		// check event.
		showView(TrackingActivity.class, "tracking");
		buttonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tracking:
					showView(TrackingActivity.class, "tracking");
					break;
				case R.id.history:
					showView(DevicesHistoryActivity.class, "history");
					break;
				case R.id.geofence:
					showView(NewGeofenceListActivity.class, "geofence");
					break;
				case R.id.alarm:
					showView(WarmActivity.class, "warming");
					break;
				default:
					break;
				}
			}
		});

		// A missing type reads as "", so the button is then shown unless the account is "guest".
		if (globalvariablesp.getString("DeviceType", "").equals("GT700") || globalvariablesp.getString("DeviceType", "").equals("GT710") || globalvariablesp.getString("DeviceType", "").equals("GT400")|| globalvariablesp.getString("DeviceType", "").equals("GT410")) {
			geofenceButton.setVisibility(View.GONE);
		} else {
			// 如果是GUEST用戶不添加电子围栏
			if (sharedPreferences.getString("userAccount", "").equals("guest")) {
				geofenceButton.setVisibility(View.GONE);
			} else {
				geofenceButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showView(Class<?> clz, String tag) {
		// Removing the old page first leaves the container with only the newly selected page.
		centerContent.removeAllViews();
		Intent intent = new Intent(context, clz);
		// Only the alarm page receives these extras.
		if (tag.equals("warming")) {
			intent.putExtra("Type", 1);
			intent.putExtra("FromActivity", "TrackingTablehost");
		}
		// The tag is the id under which the LocalActivityManager keeps this page's activity.
		View view = getLocalActivityManager().startActivity(tag, intent).getDecorView();
		// The page fills the container, so a short page (the geofence list) leaves no band below it.
		centerContent.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

}
