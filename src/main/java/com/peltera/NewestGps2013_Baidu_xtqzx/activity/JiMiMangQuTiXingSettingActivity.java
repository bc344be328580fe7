/*
 * A blind-zone reminder screen on the DeviceCommandActivity template: a two-option group that must
 * be set before sending, plus a query that turns the device setting into the current-state line.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetDeviceSettingDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;

/**
 * 盲区提醒设置 (GT350): on "1" or off "0" sent as Type BLIND_ZONE_TYPE; the current state is the
 * device setting's BlindZone (GetDeviceSettingDAL).
 */
public class JiMiMangQuTiXingSettingActivity extends DeviceCommandActivity {

	/** The blind-zone reminder command; no other command of the tree uses this Type. */
	static final int BLIND_ZONE_TYPE = 72;

	private RadioGroup switchGroup;

	@Override
	protected void initForm() {
		switchGroup = addChoice("盲区提醒", "开启", "关闭");
	}

	@Override
	protected String check(int which) {
		return choice(switchGroup) == -1 ? "请设置盲区提醒！" : null;
	}

	@Override
	protected String sendOrder(int which) {
		SendDeviceCommandDAL sendDeviceCommandDAL = new SendDeviceCommandDAL();
		// Index 0 (开启) maps to "1" and index 1 maps to "0"; check has already ruled out -1.
		sendDeviceCommandDAL.sendDeviceCommand(context, deviceIDInt, BLIND_ZONE_TYPE, choice(switchGroup) == 0 ? "1" : "0", "", "");
		return sendDeviceCommandDAL.returnStateStr(context);
	}

	@Override
	protected String queryCurrent() {
		GetDeviceSettingDAL getDeviceSettingDAL = new GetDeviceSettingDAL();
		getDeviceSettingDAL.getGetDeviceSettingData(context, deviceIDInt);
		// Only BlindZone equal to 1 reads as on; any other value shows 关闭.
		return "当前盲区提醒: " + (getDeviceSettingDAL.returnDeviceSettingModel().BlindZone == 1 ? "开启" : "关闭");
	}
}
