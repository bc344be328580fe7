/*
 * Draws one month of daily average fuel use as a cyan bar chart, with the month's average shown
 * above it. onCreate builds the single series, its renderer and the chart view once. Each month
 * picked through the inherited month chooser arrives in loadMonth, which fetches the data off the
 * main thread. onPostExecute then refills that same series and repaints it. The dialog, context,
 * deviceId and TimeZoneStr all come from MonthPageActivity.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.AvgFuelDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.AvgFuelModel;


import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 平均油耗: one month's average fuel use and each day's as a bar chart; the month is chosen through MonthPageActivity.
 */
public class AvgFuelActivity extends MonthPageActivity {
	private TextView monthAvgFuelTxt;
	private Resources res;
	private AvgFuelDAL avgFuelDAL;// 服务接口获取数据

	private GraphicalView mChartView;// 图形视图类
	/**
	 * The dataset and renderer are made once and handed to the chart view, so later loads change
	 * mCurrentSeries in place instead of building a new chart.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private XYSeries mCurrentSeries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avgfuel);
		initMonthChooser();
		res = context.getResources();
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
		monthAvgFuelTxt = (TextView) findViewById(R.id.avgFuel_monthAvgFuelTxt);
		LinearLayout layout = (LinearLayout) findViewById(R.id.avgfuel_chart);
		mChartView = ChartFactory.getBarChartView(this, mDataset, mRenderer, BarChart.Type.DEFAULT);
		layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void loadMonth(String month) {
		// Each call starts a fresh task, because one AsyncTask instance can only be executed once.
		new AsyncLoader().execute(month);
	}

	// 异步加载平均油耗
	class AsyncLoader extends AsyncTask<String, Integer, AvgFuelModel> {

		@Override
		protected AvgFuelModel doInBackground(String... params) {
			// The fetch and the read-back are separate calls on the shared avgFuelDAL, so they run
			// in this order on the background thread.
			avgFuelDAL.getAvgFuelData(context, deviceId, params[0], TimeZoneStr);
			return avgFuelDAL.returnAvgFuelModel();
		}

		@Override
		protected void onPostExecute(AvgFuelModel result) {
			mProgressDialogDownload.dismiss();
			// Clearing first means a month without data shows an empty chart rather than the
			// previous month's bars.
			mCurrentSeries.clear();
			// A month without data comes back without the list (an empty model).
			if (result.fuelLvDataList == null) {
				monthAvgFuelTxt.setText("No Data");
			} else {
				monthAvgFuelTxt.setText(result.monthAvgFuelStr);
				// List index 0 is day 1.
				for (int i = 0; i < result.fuelLvDataList.size(); i++) {
					// Each entry is parsed as a double, so "7.5" at index 4 becomes the bar (5,
					// 7.5). Text that is not a number throws NumberFormatException here, on the
					// main thread.
					mCurrentSeries.add(i + 1, Double.parseDouble(result.fuelLvDataList.get(i)));
				}
			}
			// Redraws the chart from the series as it now stands.
			mChartView.repaint();
		}
	}
}
