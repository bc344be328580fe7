package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.AvgFuelDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.AvgFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.MDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 平均油耗: one month's average fuel use and each day's as a bar chart. dateStr ("yyyy-MM") selects
 * the month, chosen as in TotalFuelActivity.
 */
public class AvgFuelActivity extends Activity {
	private Button dateBtn, beforeBtn, nextBtn;
	private TextView monthAvgFuelTxt;
	private String dateStr;
	private MDatePickerDialog mDatePickerDialog; // 日期控件
	private AppData appData;
	private int deviceId;
	private String TimeZoneStr;
	private Context context;
	private Resources res;

	private ProgressDialog mProgressDialogDownload;// 数据处理进度条
	private AvgFuelDAL avgFuelDAL;// 服务接口获取数据
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	private GraphicalView mChartView;// 图形视图类
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private XYSeries mCurrentSeries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avgfuel);
		context = this;
		res = context.getResources();
		appData = ((AppData) getApplicationContext());
		mCurrentSeries = new XYSeries(res.getString(R.string.oil_avgFuel));
		mDataset.addSeries(mCurrentSeries);
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(Color.CYAN);
		mRenderer.addSeriesRenderer(renderer);
		mRenderer.setLabelsTextSize(15);
		mRenderer.setAxisTitleTextSize(20);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setLabelsColor(Color.BLACK);
		// Days 1..31 with a margin on each side, as in TotalFuelActivity; the y axis follows the data.
		mRenderer.setYAxisMin(0);
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(32);
		mRenderer.setShowGrid(true);
		mRenderer.setXLabels(15);
		mRenderer.setYLabels(5);
		mRenderer.setChartTitle(res.getString(R.string.avgFuel_dayAvgFuel));
		mRenderer.setXTitle(res.getString(R.string.avgFuel_date));
		mRenderer.setYTitle("L/100km");
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setBarSpacing(0.5);

		avgFuelDAL = new AvgFuelDAL();
		beforeBtn = (Button) findViewById(R.id.month_beforeBtn);
		dateBtn = (Button) findViewById(R.id.month_dataBtn);
		nextBtn = (Button) findViewById(R.id.month_nextBtn);
		monthAvgFuelTxt = (TextView) findViewById(R.id.avgFuel_monthAvgFuelTxt);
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
		mProgressDialogDownload.setMessage((String) res.getText(R.string.app_dialog_downloading));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogDownload.setCancelable(false);
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.avgfuel_chart);
			mChartView = ChartFactory.getBarChartView(this, mDataset, mRenderer, BarChart.Type.DEFAULT);
			layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		load();
	}

	// 异步加载平均油耗
	class AsyncLoader extends AsyncTask<String, Integer, AvgFuelModel> {

		@Override
		protected AvgFuelModel doInBackground(String... params) {
			avgFuelDAL.getAvgFuelData(context, deviceId, params[0], TimeZoneStr);
			return avgFuelDAL.returnAvgFuelModel();
		}

		@Override
		protected void onPostExecute(AvgFuelModel result) {
			mProgressDialogDownload.dismiss();
			mCurrentSeries.clear();
			// A month without data comes back without the list (an empty model).
			if (result.fuelLvDataList == null) {
				monthAvgFuelTxt.setText("No Data");
			} else {
				monthAvgFuelTxt.setText(result.monthAvgFuelStr);
				// List index 0 is day 1.
				for (int i = 0; i < result.fuelLvDataList.size(); i++) {
					mCurrentSeries.add(i + 1, Double.parseDouble(result.fuelLvDataList.get(i)));
				}
			}
			mChartView.repaint();
		}
	}
}
