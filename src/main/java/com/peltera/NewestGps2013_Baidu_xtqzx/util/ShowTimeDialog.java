/*
 * Opens a 24-hour TimePickerDialog that starts at the current time. The picked time is handed back
 * as zero-padded "HH:mm" text, together with the caller's tag.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选择时间(时:分, 24小时制), 以"HH:mm"回调给GetTimeDialogValueListener.
 */
public class ShowTimeDialog {
	private Context mContext;

	public ShowTimeDialog(Context context) {
		mContext = context;
	}

	/**
	 * whichChoose原样传回, 调用者用它区分是哪个控件要的时间.
	 */
	public void showTimeDialog(final String whichChoose, final GetTimeDialogValueListener listener) {
		Calendar calendar = Calendar.getInstance();
		TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Zero padding keeps the text a fixed width; for example, 9 and 5 become "09:05".
				String timeValue = String.format("%02d:%02d", hourOfDay, minute);
				if (listener != null) {
					listener.onGetTimeDialogValue(timeValue, whichChoose);
				}
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		// Only onTimeSet reaches the listener, so a cancelled dialog reports nothing.
		timePickerDialog.show();
	}

	public interface GetTimeDialogValueListener {
		public void onGetTimeDialogValue(String timeValue, String whichChoose);
	}
}
