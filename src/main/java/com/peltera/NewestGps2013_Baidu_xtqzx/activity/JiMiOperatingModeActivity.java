/*
 * A two-mode form in which the chosen mode decides which pair of fields is checked and sent:
 * indexes 0 and 1 for tracking, 2 and 3 for power saving. readCurrent is replaced by a
 * listener-based query that preselects the mode and fills that mode's pair of fields.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.NewGetDeviceCommandByNewAllDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;

/**
 * 工作模式设置 (GT350): tracking mode "1" with the upload interval and duration, or power-saving
 * mode "2" with the wake time and interval, sent as ZuiZhongModelActivity and
 * ShengDianModelActivity send them (Type 44 through SpeedSetDAL). The current mode is read as they
 * read it, GetDeviceCommandByNewAll Type 127 ("1,upload,duration" or "2,wakeTime,hours").
 */
public class JiMiOperatingModeActivity extends DeviceCommandActivity {

	private RadioGroup modeGroup;
	/**
	 * Laid out as pairs, so mode * 2 and mode * 2 + 1 address the two fields of mode 0 or mode 1.
	 */
	private EditText[] edits = new EditText[4];

	@Override
	protected void initForm() {
		modeGroup = addChoice("工作模式", "追踪模式", "省电模式");
		edits[0] = addEdit("上传间隔(10-1800秒)", true);
		edits[1] = addEdit("持续时间(5-43200分钟)", true);
		edits[2] = addEdit("唤醒时间(时:分)", false);
		edits[3] = addEdit("唤醒间隔(小时)", true);
	}

	@Override
	protected void readCurrent() {
		new NewGetDeviceCommandByNewAllDAL(context).getDeviceCommandByNewAll(context, deviceIDInt, 127,
				new NewGetDeviceCommandByNewAllDAL.GetDeviceCommandByNewAllListener() {
					@Override
					public void onGetDeviceCommandByNewAllListener(String state) {
						// Only a three-part reply that starts with 1 or 2 is used. For example,
						// "2,08:00,6" checks 省电模式, puts 08:00 in edits[2] and puts 6 in edits[3].
						// Any other reply leaves the form as it is.
						String[] s = state.split(",");
						if (s.length == 3 && (s[0].equals("1") || s[0].equals("2"))) {
							int mode = Integer.parseInt(s[0]) - 1;
							choose(modeGroup, mode);
							edits[mode * 2].setText(s[1]);
							edits[mode * 2 + 1].setText(s[2]);
						}
					}
				});
	}

	@Override
	protected String check(int which) {
		if (choice(modeGroup) == 0) {
			if (text(edits[0]).equals("") || text(edits[1]).equals("")) {
				return "输入上传间隔或持续时间";
			} else if (!JiMiSpeedAlarmActivity.inRange(text(edits[0]), 10, 1800)) {
				return "请输入正确的上传间隔时间";
			} else if (!JiMiSpeedAlarmActivity.inRange(text(edits[1]), 5, 43200)) {
				return "请输入正确的持续时间";
			}
		} else if (choice(modeGroup) == 1) {
			// The power-saving values only have to be present; they go to the device exactly as
			// typed.
			if (text(edits[2]).equals("")) {
				return "请选择唤醒时间";
			} else if (text(edits[3]).equals("")) {
				return "请输入唤醒间隔";
			}
		} else {
			return "请选择工作模式";
		}
		return null;
	}

	@Override
	protected String sendOrder(int which) {
		int mode = choice(modeGroup);
		SpeedSetDAL speedSetDAL = new SpeedSetDAL();
		// mode + 1 turns the index back into the device's mode number, so index 1 sends "2"
		// together with the wake time and interval.
		speedSetDAL.SpeedSet(context, deviceIDInt, 44, (mode + 1) + "", text(edits[mode * 2]), text(edits[mode * 2 + 1]));
		return speedSetDAL.returnStateStr(context);
	}
}
