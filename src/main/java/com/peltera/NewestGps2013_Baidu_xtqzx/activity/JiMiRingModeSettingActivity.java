/*
 * A ring-mode screen: a four-option vertical group that must be chosen, whose index is sent as the
 * command's first parameter.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;

/**
 * 铃声模式设置 (GT300, started with "TitleText" only): the chosen mode 0-3 sent as Type
 * RING_MODE_TYPE.
 */
public class JiMiRingModeSettingActivity extends DeviceCommandActivity {

	/** The ring-mode command; no other command of the tree uses this Type. */
	static final int RING_MODE_TYPE = 71;

	private RadioGroup modeGroup;

	@Override
	protected void initForm() {
		modeGroup = addChoice("铃声模式", "响铃", "震动", "响铃+震动", "静音");
	}

	@Override
	protected String check(int which) {
		return choice(modeGroup) == -1 ? "请选择铃声模式" : null;
	}

	@Override
	protected String sendOrder(int which) {
		SendDeviceCommandDAL sendDeviceCommandDAL = new SendDeviceCommandDAL();
		// The index is the mode number: 响铃 0, 震动 1, 响铃+震动 2, 静音 3.
		sendDeviceCommandDAL.sendDeviceCommand(context, deviceIDInt, RING_MODE_TYPE, choice(modeGroup) + "", "", "");
		return sendDeviceCommandDAL.returnStateStr(context);
	}
}
