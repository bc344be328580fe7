/*
 * A form for a device's displacement alarm: an on/off switch, a radius in metres and a report
 * mode. check requires the switch and, when it is on, a radius. sendOrder then either turns the
 * alarm off or switches it on with the radius and the mode index, and queryCurrent fetches the
 * present setting.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MovingQueryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MovingSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.MovingSetOFFDAL;

/**
 * 位移报警 (GT05, started with no extras): on with a radius and a report mode through MovingSetDAL
 * (A "1", R the radius in metres, M 0-2 like the list's displacement popup), off through
 * MovingSetOFFDAL; the current setting through MovingQueryDAL.
 */
public class SetLocationWarningActivity extends DeviceCommandActivity {

	private RadioGroup switchGroup, modeGroup;
	private EditText radiusEdit;

	@Override
	protected void initForm() {
		if (getIntent().getStringExtra("TitleText") == null) {
			textview_title.setText("位移报警设置");
		}
		switchGroup = addChoice("位移报警", "开启", "关闭");
		radiusEdit = addEdit("报警半径(米)", true);
		modeGroup = addChoice("上报方式", "平台", "平台+短信", "平台+短信+电话");
		// The mode starts at index 0, so a mode is always sent. The switch starts unset, and check
		// rejects it until one option is chosen.
		choose(modeGroup, 0);
	}

	@Override
	protected String check(int which) {
		if (choice(switchGroup) == -1) {
			return "请设置移动报警！";
		} else if (choice(switchGroup) == 0 && text(radiusEdit).length() == 0) {
			return "请设置移动报警半径范围！";
		}
		return null;
	}

	@Override
	protected String sendOrder(int which) {
		if (choice(switchGroup) == 1) {
			MovingSetOFFDAL movingSetOFFDAL = new MovingSetOFFDAL();
			movingSetOFFDAL.movingSetOFF(context, deviceIDInt);
			return movingSetOFFDAL.returnStateStr(context);
		}
		MovingSetDAL movingSetDAL = new MovingSetDAL();
		// The mode index is sent as text; for example, the second option, 平台+短信, gives "1".
		movingSetDAL.movingSet(context, deviceIDInt, "1", text(radiusEdit), choice(modeGroup) + "");
		return movingSetDAL.returnStateStr(context);
	}

	@Override
	protected String queryCurrent() {
		MovingQueryDAL movingQueryDAL = new MovingQueryDAL();
		movingQueryDAL.movingQuery(context, deviceIDInt);
		return reply(movingQueryDAL.returnStateStr(context));
	}
}
