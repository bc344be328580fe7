/*
 * Builds the main screen after login. It reads the session that login stored in the
 * "globalvariable" preferences, copies it into the application-wide AppData and starts push with
 * an alias. It then fills the TabHost with four tabs, each running its own activity through an
 * intent. addTab uses tabHost, so onCreate fetches it before any tab is added. The login type
 * decides both the push alias and the extras given to the alarm tab.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

/**
 * @Description 主界面：车辆监控、报警信息、油耗统计、更多
 */
@SuppressWarnings("deprecation")
public class MainTabhostActivity extends TabActivity {

	private TabHost tabHost;
	private SharedPreferences globalvariablesp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.maintabhost);
		tabHost = getTabHost();
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		// LoginType is 0 when nothing is stored, and it drives the push alias and the alarm tab's
		// extras below.
		int loginType = globalvariablesp.getInt("LoginType", 0);

		// 登录（或自动登录）后的会话信息交给AppData，并按登录类型设置推送别名
		AppData appData = (AppData) getApplicationContext();
		appData.setLoginType(loginType);
		appData.setUserID(globalvariablesp.getInt("UserID", -1));
		appData.setDeviceID(globalvariablesp.getInt("DeviceID", -1));
		appData.setTimeZone(globalvariablesp.getString("TimeZone", ""));
		// With LoginType 1 the alias is the stored DeviceID, otherwise it is the UserID; either
		// falls back to -1 when missing.
		appData.initJPush(loginType == 1 ? globalvariablesp.getInt("DeviceID", -1) : globalvariablesp.getInt("UserID", -1));

		addTab("MapLocation", R.drawable.maintab_map, R.string.app_carsmonitorTittle, new Intent(this, MapLocationActivity.class));
		Intent warmIntent = new Intent(this, WarmActivity.class);
		warmIntent.putExtra("FromActivity", "MainTablehost");
		warmIntent.putExtra("Type", loginType);
		// Only a type-1 login passes Where=1 to the alarm list; for other types the extra is
		// absent rather than 0.
		if (loginType == 1) {
			warmIntent.putExtra("Where", 1);
		}
		addTab("Warm", R.drawable.warn_tab, R.string.app_warmlist, warmIntent);
		addTab("Oil", R.drawable.maintab_oil, R.string.app_oil, new Intent(this, OilTabhostActivity.class));
		addTab("More", R.drawable.maintab_more, R.string.app_more, new Intent(this, MoreActivity.class));
	}

	/**
	 * Inflates a separate indicator view (icon plus label) for every tab. The tag is the tab's key
	 * in TabHost, and the intent's activity becomes the tab's content.
	 */
	private void addTab(String tag, int icon, int text, Intent intent) {
		View tabView = View.inflate(this, R.layout.maintabhost_tab, null);
		((ImageView) tabView.findViewById(R.id.tabImage)).setImageResource(icon);
		((TextView) tabView.findViewById(R.id.tabDownTxt)).setText(text);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent));
	}
}
