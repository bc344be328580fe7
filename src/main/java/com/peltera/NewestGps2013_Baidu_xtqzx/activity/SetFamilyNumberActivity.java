/*
 * A form for a device's family numbers, built on DeviceCommandActivity. initForm builds the
 * fields, check validates them before sending, sendOrder issues the set or delete request, and
 * queryCurrent fetches the current setting. Whether the intent carries "DeviceType" chooses
 * between two layouts and two sets of requests, and jiMi keeps that choice for the later calls.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.view.View;
import android.widget.EditText;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.FamilyNumberDeleteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.FamilyNumberQueryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.FamilyNumberQueryForJiMiDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.FamilyNumberSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.FamilyNumberSetForJiMiDAL;

/**
 * 亲情号码设置. The TR300 row starts it with no extras: two numbers, FamilyNumberQueryDAL,
 * FamilyNumberSetDAL and FamilyNumberDeleteDAL (the numbers entered). The GT300 row passes
 * "TitleText" and "DeviceType": three names and numbers, FamilyNumberQueryForJiMiDAL and
 * FamilyNumberSetForJiMiDAL.
 */
public class SetFamilyNumberActivity extends DeviceCommandActivity {

	/**
	 * True when the intent carries "DeviceType". It then selects three name and number pairs and
	 * the JiMi requests.
	 */
	private boolean jiMi;
	/**
	 * The arrays are sized for three entries. Without jiMi only the first two number slots are
	 * filled, and the third slot and all name slots stay null.
	 */
	private EditText[] nameEdits = new EditText[3];
	private EditText[] numberEdits = new EditText[3];

	@Override
	protected void initForm() {
		jiMi = getIntent().getStringExtra("DeviceType") != null;
		if (getIntent().getStringExtra("TitleText") == null) {
			textview_title.setText("亲情号码设置");
		}
		// For jiMi, each pass adds a name field before its number field, giving 名称1, 亲情号码1, 名称2
		// and so on. The plain form gets only 亲情号码1 and 亲情号码2.
		for (int i = 0; i < (jiMi ? 3 : 2); i++) {
			if (jiMi) {
				nameEdits[i] = addEdit("名称" + (i + 1), false);
			}
			numberEdits[i] = addEdit("亲情号码" + (i + 1), true);
		}
		if (!jiMi) {
			secondButton.setText("删除");
			secondButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String check(int which) {
		for (EditText edit : numberEdits) {
			// The null test skips the empty third slot of the plain form. One non-empty number is
			// enough to pass.
			if (edit != null && text(edit).length() > 0) {
				return null;
			}
		}
		return "请输入亲情号码";
	}

	@Override
	protected String sendOrder(int which) {
		if (jiMi) {
			FamilyNumberSetForJiMiDAL familyNumberSetForJiMiDAL = new FamilyNumberSetForJiMiDAL();
			familyNumberSetForJiMiDAL.familyNumberSetForJiMi(context, deviceIDInt, text(nameEdits[0]), text(numberEdits[0]),
					text(nameEdits[1]), text(numberEdits[1]), text(nameEdits[2]), text(numberEdits[2]));
			return familyNumberSetForJiMiDAL.returnStateStr(context);
		} else if (which == 0) {
			FamilyNumberSetDAL familyNumberSetDAL = new FamilyNumberSetDAL();
			familyNumberSetDAL.familyNumberSet(context, deviceIDInt, text(numberEdits[0]), text(numberEdits[1]));
			return familyNumberSetDAL.returnStateStr(context);
		}
		FamilyNumberDeleteDAL familyNumberDeleteDAL = new FamilyNumberDeleteDAL();
		familyNumberDeleteDAL.familyNumberDelete(context, deviceIDInt, text(numberEdits[0]), text(numberEdits[1]));
		return familyNumberDeleteDAL.returnStateStr(context);
	}

	@Override
	protected String queryCurrent() {
		if (jiMi) {
			FamilyNumberQueryForJiMiDAL familyNumberQueryForJiMiDAL = new FamilyNumberQueryForJiMiDAL();
			familyNumberQueryForJiMiDAL.familyNumberQueryForJiMi(context, deviceIDInt);
			return reply(familyNumberQueryForJiMiDAL.returnStateStr(context));
		}
		FamilyNumberQueryDAL familyNumberQueryDAL = new FamilyNumberQueryDAL();
		familyNumberQueryDAL.familyNumberQuery(context, deviceIDInt);
		return reply(familyNumberQueryDAL.returnStateStr(context));
	}
}
