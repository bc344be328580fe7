/*
 * A free-text command screen on the DeviceCommandActivity template: one text field, refused when
 * blank, whose trimmed text goes as the first parameter with the other two left empty.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.EditText;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;

/**
 * 自定义指令下发: the text typed sent to the tracker as Type CUSTOM_COMMAND_TYPE.
 */
public class CustomCommandActivity extends DeviceCommandActivity {

	/** The custom command; no other command of the tree uses this Type. */
	static final int CUSTOM_COMMAND_TYPE = 73;

	private EditText commandEdit;

	@Override
	protected void initForm() {
		commandEdit = addEdit("指令内容", false);
	}

	@Override
	protected String check(int which) {
		return text(commandEdit).equals("") ? "请输入指令内容" : null;
	}

	@Override
	protected String sendOrder(int which) {
		SendDeviceCommandDAL sendDeviceCommandDAL = new SendDeviceCommandDAL();
		// text() trims the input, so leading and trailing spaces never reach the device.
		sendDeviceCommandDAL.sendDeviceCommand(context, deviceIDInt, CUSTOM_COMMAND_TYPE, text(commandEdit), "", "");
		return sendDeviceCommandDAL.returnStateStr(context);
	}
}
