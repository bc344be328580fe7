/*
 * Base class for pages that show one month's figures. Subclasses call initMonthChooser after
 * setContentView and implement loadMonth. This class keeps the chosen month in dateStr and sends
 * every change through load(), which updates the button, shows mProgressDialogDownload and then
 * calls loadMonth. Because load() needs that dialog, onResume creates it before its own load, and
 * that load is also the page's first display. The month starts as the current month.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.MDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 平均油耗和月统计共用的月份选择 (layout month_chooser): previous/next month and the year-month picker
 * change dateStr ("yyyy-MM") as in TotalFuelActivity; every return to the page reads the chosen tracker
 * again and reloads the month.
 */
public abstract class MonthPageActivity extends Activity {
	protected Context context;
	protected AppData appData;
	protected int deviceId;
	protected String TimeZoneStr;
	protected ProgressDialog mProgressDialogDownload;// 数据处理进度条
	private Button dateBtn;
	private String dateStr;
	private MDatePickerDialog mDatePickerDialog; // 日期控件
	/**
	 * Format for the year and month only: parsing "2024-03" gives the first day of that month.
	 * Stepping from day 1 therefore never overflows into the next month.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	/** Fetches the month ("yyyy-MM") in the background and dismisses mProgressDialogDownload when shown. */
	protected abstract void loadMonth(String month);

	/** After setContentView: wires the month chooser to the current month. */
	protected void initMonthChooser() {
		// context and appData are set here and not in onResume, so initMonthChooser must run in
		// onCreate before the first onResume reads appData.
		context = this;
		appData = ((AppData) getApplicationContext());
		dateBtn = (Button) findViewById(R.id.month_dataBtn);
		dateStr = dateFormat.format(new Date());
		dateBtn.setText(dateStr);

		// 上一月 / 下一月
		findViewById(R.id.month_beforeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stepMonth(-1);
			}
		});
		findViewById(R.id.month_nextBtn).setOnClickListener(new View.OnClickListener() {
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
		// The picker opens on today's year and month, not on the currently shown dateStr.
		Calendar calendar = Calendar.getInstance();
		mDatePickerDialog = new MDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar chosen = Calendar.getInstance();
				// clear() drops the current time and day. Setting day 1 then makes the formatted
				// result depend only on the chosen year and month.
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
			// dateStr always comes from dateFormat itself, so it is in the same "yyyy-MM" shape
			// that parse expects.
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
		loadMonth(dateStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tracker chosen on the map (or the one logged in), read again on every return.
		deviceId = getSharedPreferences("globalvariable", MODE_PRIVATE).getInt("DeviceID", -1);
		TimeZoneStr = appData.getTimeZone();
		// A fresh dialog is created on every resume. load() and the subclasses' background tasks
		// all use whatever instance this field holds at that moment.
		mProgressDialogDownload = new ProgressDialog(context);
		mProgressDialogDownload.setMessage(getString(R.string.app_dialog_downloading));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogDownload.setCancelable(false);
		load();
	}
}
