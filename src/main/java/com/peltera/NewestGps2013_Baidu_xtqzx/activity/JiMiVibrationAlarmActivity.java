/*
 * A vibration alarm form: on or off must be picked, and the report mode starts on 平台. Both are
 * sent as strings built from the chosen indexes.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.VibrationSetNewDAL;

/**
 * 震动报警设置 (GT350): the switch (0/1) and the report mode (0-2) sent as the list's vibration
 * popup sends them, Type 20 through VibrationSetNewDAL.
 */
public class JiMiVibrationAlarmActivity extends DeviceCommandActivity {

	private RadioGroup switchGroup, modeGroup;

	@Override
	protected void initForm() {
		switchGroup = addChoice("震动报警", "开启", "关闭");
		modeGroup = addChoice("上报方式", "平台", "平台+短信", "平台+短信+电话");
		choose(modeGroup, 0);
	}

	@Override
	protected String check(int which) {
		return choice(switchGroup) == -1 ? "请设置震动报警！" : null;
	}

	@Override
	protected String sendOrder(int which) {
		VibrationSetNewDAL vibrationSetNewDAL = new VibrationSetNewDAL();
		// Switch index 0 (开启) sends "1", while the report mode's index 0-2 is sent unchanged.
		vibrationSetNewDAL.pulloutSet(context, deviceIDInt, 20, choice(switchGroup) == 0 ? "1" : "0", choice(modeGroup) + "");
		return vibrationSetNewDAL.returnStateStr(context);
	}
}
