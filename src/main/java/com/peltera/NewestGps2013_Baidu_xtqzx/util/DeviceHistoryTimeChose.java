/*
 * Shows a drop-down popup with start and end date and time pickers for the history track query.
 * showTimeChose inflates the layout and builds a new popup on every call. initView wires the
 * pickers and buttons, setPicker fills the pickers from the stored strings, and getPickerTime
 * reads them back. On confirm, an end earlier than the start is refused with a toast; otherwise
 * both times are written to the shared preferences and the listener is told. Every dismissal of
 * the popup reports onPopWindowDimiss to the listener set by the latest showTimeChose call.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 历史轨迹的时间选择弹窗. 确定时把开始和结束时间("yyyy-MM-dd H:mm")存入"globalvariable"的
 * "StartTimeStr"/"EndTimeStr", 再回调onGetChoseTimeValueListener(); 弹窗由回调方关闭.
 */
public class DeviceHistoryTimeChose {
	private Context mContext;
	private View mParentView;
	private SharedPreferences globalvariablesp;
	private PopupWindow timeChosePopWindow;
	private DatePicker startDatePicker, endDatePicker;
	private TimePicker startTimePicker, endTimePicker;
	private OnGetChoseTimeValueListener mOnGetChoseTimeValueListener;
	/**
	 * One formatter both parses the stored strings and writes new ones, so the stored text always
	 * round-trips through the same pattern; "H" has no leading zero, e.g. "2024-05-20 8:05".
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd H:mm");

	/**
	 * parentView: 弹窗宽度与它相同.
	 */
	public DeviceHistoryTimeChose(Context context, View parentView) {
		mContext = context;
		mParentView = parentView;
		globalvariablesp = mContext.getSharedPreferences("globalvariable", Context.MODE_PRIVATE);
	}

	/**
	 * Runs once per showTimeChose on a freshly inflated view, so the pickers always start from the
	 * stored strings rather than from an earlier popup's state.
	 */
	private void initView(View v) {
		startDatePicker = (DatePicker) v.findViewById(R.id.timechose_start_date);
		startTimePicker = (TimePicker) v.findViewById(R.id.timechose_start_time);
		endDatePicker = (DatePicker) v.findViewById(R.id.timechose_end_date);
		endTimePicker = (TimePicker) v.findViewById(R.id.timechose_end_time);
		// The 24-hour view makes getHour and setHour values 0 to 23 map straight onto the
		// formatter's H field, with no AM/PM.
		startTimePicker.setIs24HourView(true);
		endTimePicker.setIs24HourView(true);
		Button confirmBtn = (Button) v.findViewById(R.id.timechose_confirm);
		Button cancelBtn = (Button) v.findViewById(R.id.timechose_cancel);

		// 上次选的时间(或DevicesHistoryActivity写入的当天0:00到23:59)
		setPicker(startDatePicker, startTimePicker, globalvariablesp.getString("StartTimeStr", ""), 0, 0);
		setPicker(endDatePicker, endTimePicker, globalvariablesp.getString("EndTimeStr", ""), 23, 59);

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar start = getPickerTime(startDatePicker, startTimePicker);
				Calendar end = getPickerTime(endDatePicker, endTimePicker);
				// before() is strict, so equal start and end times pass the check.
				if (end.before(start)) {
					Toast.makeText(mContext, R.string.timechose_end_before_start, Toast.LENGTH_SHORT).show();
					return;
				}
				String startTimeStr = formatter.format(start.getTime());
				String endTimeStr = formatter.format(end.getTime());
				Log.i("DeviceHistoryTimeChose", "StartTimeStr=" + startTimeStr + ",EndTimeStr=" + endTimeStr);
				// commit() writes synchronously, so the listener called next reads the new values
				// from the same preferences.
				globalvariablesp.edit().putString("StartTimeStr", startTimeStr).putString("EndTimeStr", endTimeStr).commit();
				if (mOnGetChoseTimeValueListener != null) {
					mOnGetChoseTimeValueListener.onGetChoseTimeValueListener();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing fires the dismiss listener, so cancel reaches onPopWindowDimiss and
				// never onGetChoseTimeValueListener.
				dismissPopWindow();
			}
		});
	}

	/**
	 * The picker defaults to today at the given hour and minute, and a parsable timeStr replaces
	 * the whole calendar, hour and minute included. For example, "" for the end picker gives today
	 * at 23:59, while "2024-05-20 8:05" gives year 2024, month 4 (zero-based, as updateDate
	 * expects), day 20, at 8:05.
	 */
	private void setPicker(DatePicker datePicker, TimePicker timePicker, String timeStr, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		try {
			// An empty or malformed string throws ParseException, which is swallowed, leaving the
			// defaults set above in place.
			calendar.setTime(formatter.parse(timeStr));
		} catch (ParseException e) {
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * clear() zeroes the seconds and milliseconds that getInstance carries from the current
	 * moment, so comparing two results depends only on the picked date, hour and minute.
	 */
	private Calendar getPickerTime(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getHour(), timePicker.getMinute());
		return calendar;
	}

	/**
	 * The listener is stored before any open popup is dismissed, so closing an earlier popup
	 * reports onPopWindowDimiss to this new listener. The popup is placed below the anchor v.
	 */
	public void showTimeChose(View v, OnGetChoseTimeValueListener onGetChoseTimeValueListener) {
		mOnGetChoseTimeValueListener = onGetChoseTimeValueListener;
		dismissPopWindow();
		View view = LayoutInflater.from(mContext).inflate(R.layout.devicehistory_timechose, null);
		initView(view);
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		// getWidth() is 0 until the parent has been laid out; in that case the popup falls back to
		// MATCH_PARENT.
		if (mParentView != null && mParentView.getWidth() > 0) {
			width = mParentView.getWidth();
		}
		// The fourth argument makes the popup focusable, so it takes key events such as Back; with
		// the background and outside-touchable settings below, a touch outside closes it.
		timeChosePopWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		timeChosePopWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		timeChosePopWindow.setOutsideTouchable(true);
		timeChosePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mOnGetChoseTimeValueListener != null) {
					mOnGetChoseTimeValueListener.onPopWindowDimiss();
				}
			}
		});
		timeChosePopWindow.showAsDropDown(v);
	}

	/**
	 * Does nothing when no popup has been shown yet or the popup is already closed.
	 */
	public void dismissPopWindow() {
		if (timeChosePopWindow != null && timeChosePopWindow.isShowing()) {
			timeChosePopWindow.dismiss();
		}
	}

	/**
	 * onGetChoseTimeValueListener is called only after confirm has stored a valid pair of times.
	 * onPopWindowDimiss is called after every dismissal, whatever caused it.
	 */
	public interface OnGetChoseTimeValueListener {
		public void onGetChoseTimeValueListener();

		public void onPopWindowDimiss();
	}
}
