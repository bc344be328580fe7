/*
 * Builds a three-tab fuel statistics screen: each tab inflates the same indicator layout with its
 * own label and hosts a separate activity through an Intent, for average, total and monthly fuel.
 * init runs before the tabs and the back listener because it looks up backBtn from the title bar,
 * and the back arrow simply finishes this activity.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

/**
 * 油耗统计选项卡菜单
 */
public class OilTabhostActivity extends TabActivity {

	private TabHost tabHost;
	private TextView tittleText;
	private ImageView backBtn;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oiltabhost);
		// Called after setContentView so the TabHost comes from the oiltabhost layout.
		tabHost = getTabHost();
		context = this;
		init();

		View tab1View = View.inflate(context, R.layout.oiltabhost_tab, null);
		TextView tabDown1Txt = (TextView) tab1View.findViewById(R.id.tabDownTxt);
		tabDown1Txt.setText(R.string.oil_avgFuel);
		// The tag only identifies the tab; the visible label is the text set on tabDownTxt.
		TabSpec tab1Spec = tabHost.newTabSpec("Tracking").setIndicator(tab1View)
				.setContent(new Intent(this, AvgFuelActivity.class));
		tabHost.addTab(tab1Spec);

		View tab2View = View.inflate(context, R.layout.oiltabhost_tab, null);
		TextView tabDown2Txt = (TextView) tab2View.findViewById(R.id.tabDownTxt);
		tabDown2Txt.setText(R.string.oil_totalFuel);
		TabSpec tab2Spec = tabHost.newTabSpec("Devicehistory")
				.setIndicator(tab2View)
				.setContent(new Intent(this, TotalFuelActivity.class));
		tabHost.addTab(tab2Spec);

		View tab3View = View.inflate(context, R.layout.oiltabhost_tab, null);
		TextView tabDown3Txt = (TextView) tab3View.findViewById(R.id.tabDownTxt);
		tabDown3Txt.setText(R.string.oil_monthFuel);
		TabSpec tab3Spec = tabHost.newTabSpec("Diagnostic")
				.setIndicator(tab3View)
				.setContent(new Intent(this, MonthStatisActivity.class));
		tabHost.addTab(tab3Spec);

		// The screen opens on the average-fuel tab.
		tabHost.setCurrentTab(0);

		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				OilTabhostActivity.this.finish();
			}
		});
	}

	private void init() {
		tittleText = (TextView) findViewById(R.id.main_title_textview_center);
		tittleText.setText(R.string.app_oil);
		tittleText.setVisibility(View.VISIBLE);
		backBtn = (ImageView) findViewById(R.id.main_title_button_left);
		backBtn.setImageResource(R.drawable.back_btn);
		backBtn.setVisibility(View.VISIBLE);
	}
}
