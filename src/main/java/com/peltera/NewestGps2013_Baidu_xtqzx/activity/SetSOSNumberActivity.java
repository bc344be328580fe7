/*
 * A form with four SOS number fields and two buttons. The send button, relabelled 添加, adds the
 * numbers and the second button deletes them. check passes as soon as one field is filled.
 * sendOrder passes all four fields, empty ones included, to the add or the delete request.
 * queryCurrent picks its query by whether the intent carries "DeviceType".
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.view.View;
import android.widget.EditText;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSNumberAddDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSNumberDelDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSQueryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SOSQueryForJiMiDAL;

/**
 * SOS号码设置: up to four numbers, added with SOSNumberAddDAL (each number to its place) and deleted
 * with SOSNumberDelDAL (the numbers entered). The JiMi rows (GT300, GT300+, GT300A, GT350, GT700,
 * GT710) start it with "TitleText" and "DeviceType" and query with SOSQueryForJiMiDAL; the other
 * rows start it with no extras and query with SOSQueryDAL.
 */
public class SetSOSNumberActivity extends DeviceCommandActivity {

	/**
	 * Always four fields, all created in initForm, so check and sendOrder can read every slot
	 * without null checks.
	 */
	private EditText[] numberEdits = new EditText[4];

	@Override
	protected void initForm() {
		if (getIntent().getStringExtra("TitleText") == null) {
			textview_title.setText("SOS号码设置");
		}
		for (int i = 0; i < numberEdits.length; i++) {
			numberEdits[i] = addEdit("SOS号码" + (i + 1), true);
		}
		sendButton.setText("添加");
		secondButton.setText("删除");
		secondButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected String check(int which) {
		for (EditText edit : numberEdits) {
			if (text(edit).length() > 0) {
				return null;
			}
		}
		return "请输入SOS号码";
	}

	@Override
	protected String sendOrder(int which) {
		// A which of 0 adds the numbers; any other value deletes them.
		if (which == 0) {
			SOSNumberAddDAL sosNumberAddDAL = new SOSNumberAddDAL();
			sosNumberAddDAL.sosNumberAdd(context, deviceIDInt, text(numberEdits[0]), text(numberEdits[1]), text(numberEdits[2]), text(numberEdits[3]));
			return sosNumberAddDAL.returnStateStr(context);
		}
		SOSNumberDelDAL sosNumberDelDAL = new SOSNumberDelDAL();
		sosNumberDelDAL.sosNumberDel(context, deviceIDInt, text(numberEdits[0]), text(numberEdits[1]), text(numberEdits[2]), text(numberEdits[3]));
		return sosNumberDelDAL.returnStateStr(context);
	}

	@Override
	protected String queryCurrent() {
		// Read on each query rather than stored, since only the query differs between the device
		// types.
		if (getIntent().getStringExtra("DeviceType") != null) {
			SOSQueryForJiMiDAL sosQueryForJiMiDAL = new SOSQueryForJiMiDAL();
			sosQueryForJiMiDAL.sosQueryForJiMi(context, deviceIDInt);
			return reply(sosQueryForJiMiDAL.returnStateStr(context));
		}
		SOSQueryDAL sosQueryDAL = new SOSQueryDAL();
		sosQueryDAL.sosQuery(context, deviceIDInt);
		return reply(sosQueryDAL.returnStateStr(context));
	}
}
