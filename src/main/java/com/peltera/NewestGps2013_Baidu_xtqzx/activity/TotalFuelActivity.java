/*
 * Shows one device's fuel use for a chosen month, as two totals in text and one bar per day on an
 * AChartEngine bar chart. onCreate builds the single series and its renderer, sets the month
 * string dateStr to the current month and wires three controls: previous month, next month and a
 * month picker. Each control rewrites dateStr, shows the progress dialog and starts an
 * AsyncLoader. onResume reads the device id, creates the dialog and chart view on first use, and
 * reloads dateStr. AsyncLoader fetches through TotalFuelDAL off the UI thread, then refills the
 * series and repaints on the UI thread.
 */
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
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.TotalFuelDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TotalFuelModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.MDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TotalFuelActivity extends Activity {
	public static final String TYPE = "type";
	private Button dateBtn, beforeBtn, nextBtn;
	private TextView dayAvgFuelTxt, monthFuelTxt;
	/**
	 * Selected month as "yyyy-MM". It is the one value the buttons, the picker and onResume share,
	 * and every load is started with it.
	 */
	private String dateStr;
	private MDatePickerDialog mDatePickerDialog; // 日期控件
	private Calendar calendar;
	private AppData appData;
	/**
	 * Read again in each onResume, with -1 when no id is stored, and passed to every fetch.
	 */
	private int deviceId;
	private String TimeZoneStr;
	private Context context;
	private Resources res;

	private ProgressDialog mProgressDialogDownload;// 数据处理进度条
	private TotalFuelModel totalFuelModel;
	private TotalFuelDAL totalFuelDAL;// 服务接口获取数据

	private SimpleDateFormat dateFormat;// 日期格式化

	private GraphicalView mChartView;// 图形视图类
	/**
	 * Created with the field so that onRestoreInstanceState can swap in the saved objects before
	 * onResume builds the chart view on them.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private XYSeriesRenderer mCurrentRenderer;
	private XYSeries mCurrentSeries;
	private String mDateFormat;// 日期格式化

	// 恢复当前界面状态信息
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Android calls this after onCreate and before onResume. The restored dataset and renderer
		// therefore replace the ones built in onCreate before the chart view is first created. The
		// series that later loads fill is the one inside the restored dataset.
		mDataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		mRenderer = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		// The restored series becomes the current one, so onPostExecute fills the series the chart
		// actually draws.
		mCurrentSeries = mDataset.getSeriesAt(0);
		mCurrentRenderer = (XYSeriesRenderer) savedState.getSerializable("current_renderer");
		mDateFormat = savedState.getString("date_format");
	}

	// 保存当前界面状态信息
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("dataset", mDataset);
		outState.putSerializable("renderer", mRenderer);
		outState.putSerializable("current_renderer", mCurrentRenderer);
		outState.putString("date_format", mDateFormat);
	}

	// 创建页面时触发
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.totalfuel);
		context = this;
		res = context.getResources();
		appData = ((AppData) getApplicationContext());
		// Parsing with this pattern gives the first day of the month, so adding or removing a
		// month never hits a day that the target month lacks.
		dateFormat = new SimpleDateFormat("yyyy-MM");
		String title = res.getString(R.string.app_oilFuel);
		// Only one series exists, and its bars are the daily values that AsyncLoader adds.
		XYSeries series = new XYSeries(title);
		mDataset.addSeries(series);
		mCurrentSeries = series;
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(Color.CYAN);
		renderer.setFillBelowLine(false);
		renderer.setFillPoints(true);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setLineWidth(3f);
		mRenderer.addSeriesRenderer(renderer);

		mRenderer.setLabelsTextSize(15);
		mRenderer.setAxisTitleTextSize(20);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setAxesColor(Color.BLACK);// 设置坐标轴线条颜色
		mRenderer.setLabelsColor(Color.BLACK); // 设置标签颜色

		mRenderer.setYAxisMin(-1);
		mRenderer.setYAxisMax(50);
		// X runs from 0 to 32, which brackets the day positions 1 to 31 that onPostExecute uses as
		// x.
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(32);
		mRenderer.setShowGrid(true);
		mRenderer.setXLabels(15);
		mRenderer.setYLabels(5);
		mRenderer.setChartTitle(res.getString(R.string.totalFuel_monthDayFuel));
		mRenderer.setXTitle(res.getString(R.string.avgFuel_date));
		mRenderer.setYTitle(res.getString(R.string.totalFuel_dayFuelUnit));
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setBarSpacing(0.5);
		mRenderer.setFitLegend(true);
		mCurrentRenderer = renderer;

		totalFuelDAL = new TotalFuelDAL();
		TimeZoneStr = appData.getTimeZone();
		// init has to run before the listeners below, because it looks up the buttons they are
		// attached to.
		init();

		beforeBtn.setOnClickListener(new View.OnClickListener() {
			// 点击查看上一月的总耗油量
			@Override
			public void onClick(View arg0) {
				Date date = new Date();
				calendar = Calendar.getInstance();
				try {
					// A dateStr that fails to parse skips the month change and the load, and only
					// prints the stack trace.
					date = dateFormat.parse(dateStr);
					calendar.setTime(date);
					// Calendar carries the year, so January minus one month gives December of the
					// previous year.
					calendar.add(Calendar.MONTH, -1);
					dateStr = dateFormat.format(calendar.getTime());
					setDateBtnTxt(dateStr);

					// 获取耗油数据
					mProgressDialogDownload.show();
					// Each click starts its own task, so fast clicks can run loads in parallel,
					// and the series shows whichever finishes last.
					new AsyncLoader().execute(dateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		// 点击进入查看下一个月的总耗油量
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Date date = new Date();
				calendar = Calendar.getInstance();
				try {
					date = dateFormat.parse(dateStr);
					calendar.setTime(date);
					calendar.add(Calendar.MONTH, 1);
					dateStr = dateFormat.format(calendar.getTime());
					setDateBtnTxt(dateStr);

					// 获取耗油数据
					mProgressDialogDownload.show();
					new AsyncLoader().execute(dateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		// 点击日历 查看月份耗油量统计
		dateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePickerDialog.show();
			}
		});

		// 设置日期响应事件
		DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear counts from 0, so for example 2 becomes "-03": the month is padded
				// to two digits to match "yyyy-MM".
				if (monthOfYear + 1 < 10) {
					dateStr = new StringBuilder().append(year).append("-0").append(monthOfYear + 1).toString();
				} else {
					dateStr = new StringBuilder().append(year).append("-").append(monthOfYear + 1).toString();
				}

				setDateBtnTxt(dateStr);
				Date date = new Date();
				try {
					date = dateFormat.parse(dateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// If parsing failed, date keeps the current time. calendar is not null here
				// because it is assigned before the picker is built.
				calendar.setTime(date);
				mProgressDialogDownload.show();
				new AsyncLoader().execute(dateStr);
			}
		};

		// 日期控件
		calendar = Calendar.getInstance();
		// The picker opens on the current year and month, using Calendar's 0-based month.
		mDatePickerDialog = new MDatePickerDialog(this, mOnDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
	}

	// 显示“日期”按钮的文本 ：年、月
	private void setDateBtnTxt(String text) {
		dateBtn.setText(text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tracker chosen on the map (or the one logged in), read again on every return.
		deviceId = getSharedPreferences("globalvariable", MODE_PRIVATE).getInt("DeviceID", -1); // 获取选择的设备ID
		// The dialog is built on the first resume and shown on every one, and the month in dateStr
		// is reloaded. Returning to the screen refetches the month the user had selected.
		if (mProgressDialogDownload == null)
			mProgressDialogDownload = new ProgressDialog(context);
		mProgressDialogDownload.setMessage((String) res.getText(R.string.app_dialog_downloading));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogDownload.setCancelable(false);
		mProgressDialogDownload.show();

		// On the first resume the chart view is not yet created. That is fine, because
		// onPostExecute is posted to the UI thread and runs only after onResume returns and
		// mChartView is set.
		new AsyncLoader().execute(dateStr);

		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.totalfuel_chart);
			mChartView = ChartFactory.getBarChartView(this, mDataset, mRenderer, BarChart.Type.DEFAULT);
			// The view is added only once, because mChartView survives later resumes.
			layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		}
	}

	private void init() { // 初始化
		beforeBtn = (Button) findViewById(R.id.totalFuel_beforeBtn);
		dateBtn = (Button) findViewById(R.id.totalFuel_dataBtn);
		nextBtn = (Button) findViewById(R.id.totalFuel_nextBtn);

		monthFuelTxt = (TextView) findViewById(R.id.totalFuel_monthFuelTxt_content);
		dayAvgFuelTxt = (TextView) findViewById(R.id.totalFuel_dayFuelTxt_content);

		dateStr = getNowTimeStr();
		setDateBtnTxt(dateStr);
	}

	// 获取当前月份
	private String getNowTimeStr() {
		// Stays null only if formatting throws.
		String monthStr = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
			monthStr = formatter.format(curDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return monthStr;
	}

	// 异步加载部分数据
	class AsyncLoader extends AsyncTask<String, Integer, TotalFuelModel> {

		@Override
		protected TotalFuelModel doInBackground(String... params) {
			try {
				// A fresh model is set first, so a failed fetch returns it instead of the previous
				// month's result.
				totalFuelModel = new TotalFuelModel();
				totalFuelDAL.getTotalFuelData(context, deviceId, params[0], TimeZoneStr);
				totalFuelModel = totalFuelDAL.returnTotalFuelModel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return totalFuelModel;
		}

		@Override
		protected void onPostExecute(TotalFuelModel result) {
			mProgressDialogDownload.dismiss();
			// Clearing first keeps the previous month's bars from mixing with the new ones.
			mCurrentSeries.clear();
			monthFuelTxt.setText(result.monthTotalDistanceStr + "L"); // 给耗油总量赋值

			dayAvgFuelTxt.setText(result.dayAvgDistanceStr + "L"); // 给日均耗油量赋值
			// 为图表添值
			try {
				double x;
				double y;

				// 总耗油量每一天数据
				for (int i = 0; i < result.totalFuelLvDataList.size(); i++) {
					// List index 0 is day 1, so each day's bar sits at its day number on the x
					// axis.
					x = i + 1;
					// A non-numeric entry throws here and sends control to the catch block, which
					// keeps any bars already added.
					y = Double.parseDouble(result.totalFuelLvDataList.get(i));
					mCurrentSeries.add(x, y);
				}
				mChartView.repaint();
			} catch (Exception e) {
				e.printStackTrace();

				// Any failure while filling the chart replaces both totals with "No Data".
				monthFuelTxt.setText("No Data");
				dayAvgFuelTxt.setText("No Data");

				double x;
				double y;
				// Runs once and adds a single zero bar at x = 1.
				for (int i = 0; i < 1; i++) {
					x = i + 1;
					y = 0;
					mCurrentSeries.add(x, y);
				}
				mChartView.repaint();
			}

		}

	}

}
