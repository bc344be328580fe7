/*
 * Shows one month's driving statistics for the current tracker. The base class calls loadMonth
 * with a "yyyy-MM" string. An AsyncTask then asks MonthStatisDAL for that month off the main
 * thread, and onPostExecute fills five text views. deviceId and TimeZoneStr come from the base
 * class's onResume, and onPostExecute dismisses the progress dialog that the base class shows.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MonthStatisDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.MonthStatisModel;

/**
 * 月统计: a month's average speed, distance, driving time, fuel and fuel cost; the month is chosen
 * through MonthPageActivity.
 */
public class MonthStatisActivity extends MonthPageActivity {
	private TextView avgSpeedTxt, totalDistanceTxt, totalTimeTxt, monthFuelTxt, monthFuelCostsTxt;
	private MonthStatisDAL monthStatisDAL;// 服务接口获取数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthstatis);
		// initMonthChooser comes after setContentView because it looks up the month buttons. The
		// text views are still found in time, since the first load happens in onResume after
		// onCreate returns.
		initMonthChooser();
		monthStatisDAL = new MonthStatisDAL();
		avgSpeedTxt = (TextView) findViewById(R.id.monthStatis_avgSpeedTxt);
		totalDistanceTxt = (TextView) findViewById(R.id.monthStatis_totalDistanceTxt);
		totalTimeTxt = (TextView) findViewById(R.id.monthStatis_totalTimeTxt);
		monthFuelTxt = (TextView) findViewById(R.id.monthStatis_monthFuelLvTxt);
		monthFuelCostsTxt = (TextView) findViewById(R.id.monthStatis_monthFuelCostsTxt);
	}

	@Override
	protected void loadMonth(String month) {
		new AsyncLoader().execute(month);
	}

	// 异步加载月统计
	class AsyncLoader extends AsyncTask<String, Integer, MonthStatisModel> {

		@Override
		protected MonthStatisModel doInBackground(String... params) {
			// This call fills the DAL's own state, which returnMonthStatisModel reads back on the
			// next line. The single DAL field is shared by every load.
			monthStatisDAL.getMonthStatisData(context, deviceId, params[0], TimeZoneStr);
			return monthStatisDAL.returnMonthStatisModel();
		}

		@Override
		protected void onPostExecute(MonthStatisModel result) {
			mProgressDialogDownload.dismiss();
			// A month without data comes back as an empty model.
			boolean noData = result.monthFuelCostsStr == null;
			avgSpeedTxt.setText(noData ? "No Data" : result.avgSpeedStr);
			totalDistanceTxt.setText(noData ? "No Data" : result.totalDistanceStr);
			totalTimeTxt.setText(noData ? "No Data" : result.totalTimeStr);
			monthFuelTxt.setText(noData ? "No Data" : result.monthFuelLvStr);
			monthFuelCostsTxt.setText(noData ? "No Data" : result.monthFuelCostsStr);
		}
	}
}
