package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MonthStatisDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.MonthStatisModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.MDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 月统计: a month's average speed, distance, driving time, fuel and fuel cost. dateStr ("yyyy-MM")
 * selects the month, chosen as in TotalFuelActivity.
 */
public class MonthStatisActivity extends Activity {
	private Button dateBtn, beforeBtn, nextBtn;
	private TextView avgSpeedTxt, totalDistanceTxt, totalTimeTxt, monthFuelTxt, monthFuelCostsTxt;
	private String dateStr;
	private MDatePickerDialog mDatePickerDialog; // 日期控件
	private AppData appData;
	private int deviceId;
	private String TimeZoneStr;
	private Context context;
	private ProgressDialog mProgressDialogDownload;// 数据处理进度条
	private MonthStatisDAL monthStatisDAL;// 服务接口获取数据
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthstatis);
		context = this;
		appData = ((AppData) getApplicationContext());
		monthStatisDAL = new MonthStatisDAL();
		beforeBtn = (Button) findViewById(R.id.month_beforeBtn);
		dateBtn = (Button) findViewById(R.id.month_dataBtn);
		nextBtn = (Button) findViewById(R.id.month_nextBtn);
		avgSpeedTxt = (TextView) findViewById(R.id.monthStatis_avgSpeedTxt);
		totalDistanceTxt = (TextView) findViewById(R.id.monthStatis_totalDistanceTxt);
		totalTimeTxt = (TextView) findViewById(R.id.monthStatis_totalTimeTxt);
		monthFuelTxt = (TextView) findViewById(R.id.monthStatis_monthFuelLvTxt);
		monthFuelCostsTxt = (TextView) findViewById(R.id.monthStatis_monthFuelCostsTxt);
		dateStr = dateFormat.format(new Date());
		dateBtn.setText(dateStr);

		// 上一月 / 下一月
		beforeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stepMonth(-1);
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stepMonth(1);
			}
		});
		dateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePickerDialog.show();
			}
		});
		Calendar calendar = Calendar.getInstance();
		mDatePickerDialog = new MDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar chosen = Calendar.getInstance();
				chosen.clear();
				chosen.set(year, monthOfYear, 1);
				dateStr = dateFormat.format(chosen.getTime());
				load();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
	}

	// Calendar.add carries into the year: "2024-01" and -1 give "2023-12".
	private void stepMonth(int months) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(dateFormat.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MONTH, months);
		dateStr = dateFormat.format(calendar.getTime());
		load();
	}

	private void load() {
		dateBtn.setText(dateStr);
		mProgressDialogDownload.show();
		new AsyncLoader().execute(dateStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tracker chosen on the map (or the one logged in), read again on every return.
		deviceId = getSharedPreferences("globalvariable", MODE_PRIVATE).getInt("DeviceID", -1);
		TimeZoneStr = appData.getTimeZone();
		mProgressDialogDownload = new ProgressDialog(context);
		mProgressDialogDownload.setMessage(getString(R.string.app_dialog_downloading));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogDownload.setCancelable(false);
		load();
	}

	// 异步加载月统计
	class AsyncLoader extends AsyncTask<String, Integer, MonthStatisModel> {

		@Override
		protected MonthStatisModel doInBackground(String... params) {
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
