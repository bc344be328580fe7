/*
 * A DatePickerDialog limited to year and month. The day spinner is hidden, and the day passed to
 * the superclass is fixed at 1 so that every month is valid. The title shows the chosen year and
 * month and follows every spinner change through onDateChanged.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年和月的日期对话框: 日一栏隐藏, 回调的dayOfMonth总是1.
 */
public class MDatePickerDialog extends DatePickerDialog {

	public MDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
		// Holo主题的DatePicker是滚轮样式, 才有可以隐藏的日一栏
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, 1);
		DatePicker datePicker = getDatePicker();
		datePicker.setCalendarViewShown(false);
		// getIdentifier returns 0 when the platform has no "day" id; in that case nothing is
		// hidden and the dialog still works with the day visible.
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View dayView = dayId == 0 ? null : datePicker.findViewById(dayId);
		if (dayView != null) {
			dayView.setVisibility(View.GONE);
		}
		setTitle(year, monthOfYear);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		super.onDateChanged(view, year, month, dayOfMonth);
		setTitle(year, month);
	}

	/**
	 * monthOfYear is zero-based, so year 2024 with month 4 gives the title "2024年5月".
	 */
	private void setTitle(int year, int monthOfYear) {
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}
}
