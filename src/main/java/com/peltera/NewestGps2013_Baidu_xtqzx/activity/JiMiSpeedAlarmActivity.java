/*
 * An overspeed alarm form. It also holds inRange, which the operating-mode and white-list screens
 * reuse for their numeric checks.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;

/**
 * 超速报警设置: sent as the list's overspeed popup sends it, Type 14 through SpeedSetDAL with the
 * switch (0/1), the report mode (0/1) and "time,speed" (5-600 s, 1-255 km/h, needed when on).
 */
public class JiMiSpeedAlarmActivity extends DeviceCommandActivity {

	private RadioGroup switchGroup, modeGroup;
	private EditText timeEdit, speedEdit;

	@Override
	protected void initForm() {
		switchGroup = addChoice("超速报警", "开启", "关闭");
		modeGroup = addChoice("上报方式", "平台", "平台+短信");
		// The report mode starts on 平台, so it never blocks a send.
		choose(modeGroup, 0);
		timeEdit = addEdit("设置时间(5-600秒)", true);
		speedEdit = addEdit("速度设置(1-255km/h)", true);
	}

	@Override
	protected String check(int which) {
		if (choice(switchGroup) == -1) {
			return "请设置超速报警！";
		} else if (choice(switchGroup) == 0) {
			if (!inRange(text(timeEdit), 5, 600)) {
				return "请填写正确的时间";
			} else if (!inRange(text(speedEdit), 1, 255)) {
				return "请填写正确的速度";
			}
		}
		return null;
	}

	static boolean inRange(String value, int min, int max) {
		try {
			// The bounds are inclusive. Blank text, non-numeric text or a value beyond int range
			// fails to parse and counts as out of range. For 5-600, "600" passes and "601" fails.
			return Integer.parseInt(value) >= min && Integer.parseInt(value) <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected String sendOrder(int which) {
		SpeedSetDAL speedSetDAL = new SpeedSetDAL();
		speedSetDAL.SpeedSet(context, deviceIDInt, 14, choice(switchGroup) == 0 ? "1" : "0", choice(modeGroup) + "",
				text(timeEdit) + "," + text(speedEdit));
		return speedSetDAL.returnStateStr(context);
	}
}
