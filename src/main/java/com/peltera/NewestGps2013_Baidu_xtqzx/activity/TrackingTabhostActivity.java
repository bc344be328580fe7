/*
 * Builds the tracking section as a bottom tab bar in which each tab hosts its own activity:
 * tracking, history, an optional geofence list and alarms. Each tab indicator is the same inflated
 * layout filled with an icon and a label. The geofence tab is added only when the stored device
 * type is not one of four listed values and the stored account is not "guest". The screen opens on
 * the alarm tab.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

public class TrackingTabhostActivity extends TabActivity {

	/**
	 * Holds the "globalvariable" preferences, which supply the device type.
	 */
	private SharedPreferences globalvariablesp;// 声明sharedPreferences对象
	/**
	 * Holds the "MY_GPS_UserInfo" preferences, which supply the account name.
	 */
	private SharedPreferences sp; // 声明sharedPreferences对象
	private Context context;
	private Resources res;
	private TabHost tabHost;// 底部导航栏
	private AppData appData;
	private int isGT08 = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.trackingtabhost);
		tabHost = getTabHost();
		context = this; // 将上下文赋值
		res = context.getResources(); // 获得资源对象
		// 获取预存储的数据 对象
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		sp = getSharedPreferences("MY_GPS_UserInfo", MODE_PRIVATE);
		appData = (AppData) getApplicationContext();// 获得系统应用
		isGT08 = appData.getIsGT08();

		View tabView0 = View.inflate(getApplicationContext(), R.layout.maintabhost_tab, null);// 获得视图
		ImageView img0 = (ImageView) tabView0.findViewById(R.id.tabImage);
		img0.setImageResource(R.drawable.tracking_tab);// 设置图片
		TextView txt0 = (TextView) tabView0.findViewById(R.id.tabDownTxt);
		txt0.setText(R.string.app_tracking);// 设置文本
		// The tab starts TrackingActivity through this intent when the tab is selected.
		TabHost.TabSpec tab5 = tabHost.newTabSpec("Tracking").setIndicator(tabView0).setContent(new Intent(this, TrackingActivity.class));
		tabHost.addTab(tab5);

		// /////////////历史轨迹
		View tabView1 = View.inflate(getApplicationContext(), R.layout.maintabhost_tab, null);// 获得视图
		ImageView img1 = (ImageView) tabView1.findViewById(R.id.tabImage);
		img1.setImageResource(R.drawable.history_tab);// 设置图片
		TextView txt1 = (TextView) tabView1.findViewById(R.id.tabDownTxt);
		txt1.setText(R.string.app_deviceshistory);// 设置文本
		TabHost.TabSpec tab6 = tabHost.newTabSpec("Devicehistory").setIndicator(tabView1).setContent(new Intent(this, DevicesHistoryActivity.class));
		tabHost.addTab(tab6);

		// 电子围栏
		View tabView2 = View.inflate(getApplicationContext(), R.layout.maintabhost_tab, null);// 获得视图
		ImageView img2 = (ImageView) tabView2.findViewById(R.id.tabImage);
		img2.setImageResource(R.drawable.geofence_tab);// 设置图片
		TextView txt2 = (TextView) tabView2.findViewById(R.id.tabDownTxt);
		txt2.setText(R.string.app_geofence);// 设置文本
		// The spec is always built, but it is added only in the branch below.
		TabHost.TabSpec tab7 = tabHost.newTabSpec("more").setIndicator(tabView2).setContent(new Intent(this, NewGeofenceListActivity.class));

		// A missing type reads as "", which matches none of the four values, so the tab then
		// depends only on the guest check.
		if (globalvariablesp.getString("DeviceType", "").equals("GT700") || globalvariablesp.getString("DeviceType", "").equals("GT710") || globalvariablesp.getString("DeviceType", "").equals("GT400")|| globalvariablesp.getString("DeviceType", "").equals("GT410")) {

		} else {

			// 如果是GUEST用戶不添加电子围栏
			if (sp.getString("userAccount", "").equals("guest")) {

			} else {
				tabHost.addTab(tab7);
			}
		}

		// 警告
		View tabView5 = View.inflate(context, R.layout.maintabhost_tab, null);
		ImageView img5 = (ImageView) tabView5.findViewById(R.id.tabImage);
		img5.setImageResource(R.drawable.warn_tab);
		TextView txt5 = (TextView) tabView5.findViewById(R.id.tabDownTxt);
		txt5.setText(R.string.app_warning);
		Intent warmIntent = new Intent(this, WarmActivity.class);
		// These are the same two extras that TrackingTableNewActivity gives the alarm page.
		warmIntent.putExtra("Type", 1);
		warmIntent.putExtra("FromActivity", "TrackingTablehost");
		TabHost.TabSpec tab10 = tabHost.newTabSpec("warm").setIndicator(tabView5).setContent(warmIntent);
		tabHost.addTab(tab10);

		// The screen opens on the alarm tab. Its index is 3 only when the geofence tab was added,
		// so it is chosen by its tag.
		tabHost.setCurrentTabByTag("warm");

	}
}
