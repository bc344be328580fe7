/*
 * A white-list form in which only the place number is validated, so an empty name or number is
 * sent as an empty string. queryCurrent reads all fifteen stored pairs and lists the occupied
 * ones.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.EditText;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendDeviceCommandDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.WhiteNameGetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WhiteNameGetModel;

/**
 * 白名单设置 (GT300): one of the fifteen places set to a name and number (Type WHITE_LIST_TYPE:
 * place, name, number; an empty number clears the place). The stored list is read with
 * WhiteNameGetDAL and shown.
 */
public class JiMiWhiteListActivity extends DeviceCommandActivity {

	/** The white-list command; no other command of the tree uses this Type. */
	static final int WHITE_LIST_TYPE = 70;

	private EditText placeEdit, nameEdit, numberEdit;

	@Override
	protected void initForm() {
		placeEdit = addEdit("序号(1-15)", true);
		nameEdit = addEdit("名称", false);
		numberEdit = addEdit("号码", true);
	}

	@Override
	protected String check(int which) {
		return JiMiSpeedAlarmActivity.inRange(text(placeEdit), 1, 15) ? null : "请输入序号(1-15)";
	}

	@Override
	protected String sendOrder(int which) {
		SendDeviceCommandDAL sendDeviceCommandDAL = new SendDeviceCommandDAL();
		sendDeviceCommandDAL.sendDeviceCommand(context, deviceIDInt, WHITE_LIST_TYPE, text(placeEdit), text(nameEdit), text(numberEdit));
		return sendDeviceCommandDAL.returnStateStr(context);
	}

	@Override
	protected String queryCurrent() {
		WhiteNameGetDAL whiteNameGetDAL = new WhiteNameGetDAL();
		whiteNameGetDAL.getWhiteNameData(context, deviceIDInt);
		// Any non-zero state is shown as the timeout text in the current-values area.
		if (whiteNameGetDAL.returnState() != 0) {
			return "网络连接超时...";
		}
		WhiteNameGetModel model = whiteNameGetDAL.returnWhiteNameGetModel();
		// The fifteen name and number pairs are gathered in order, so index i + 1 is the place
		// number.
		String[][] list = { { model.name1, model.number1 }, { model.name2, model.number2 }, { model.name3, model.number3 },
				{ model.name4, model.number4 }, { model.name5, model.number5 }, { model.name6, model.number6 },
				{ model.name7, model.number7 }, { model.name8, model.number8 }, { model.name9, model.number9 },
				{ model.name10, model.number10 }, { model.name11, model.number11 }, { model.name12, model.number12 },
				{ model.name13, model.number13 }, { model.name14, model.number14 }, { model.name15, model.number15 } };
		String shown = "";
		for (int i = 0; i < list.length; i++) {
			// A place counts as occupied only by its number; a null or empty number skips the
			// place even if a name is stored.
			if (list[i][1] != null && list[i][1].length() > 0) {
				// Lines are joined with newlines, so places 2 and 5 give "2. name number" and "5.
				// name number" on two lines.
				shown += (shown.length() > 0 ? "\n" : "") + (i + 1) + ". " + list[i][0] + " " + list[i][1];
			}
		}
		return shown.length() > 0 ? shown : "白名单为空";
	}
}
