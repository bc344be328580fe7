/*
 * Tests of the screens that the command list's rows open. setUp signs in as the demo account, and
 * open picks a tracker, launches OrderSetActivity, clicks one row and drives until the expected
 * screen is in front. The helpers address inputs by position among the form's EditText and
 * RadioGroup children. click returns the reply popup's title and dismisses it, and refused asserts
 * a toast with no new server call. Results are checked through d.server.calls, the per-tracker
 * "settings" in d.server.data, and the screen's current_text line, which changes after each
 * successful send.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.CustomCommandActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiMangQuTiXingSettingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiOperatingModeActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiRingModeSettingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiSpeedAlarmActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiVibrationAlarmActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiWhiteListActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.OrderSetActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SetFamilyNumberActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SetLocationWarningActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SetSOSNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens OrderSetActivity's rows open (issues 9 and 10): each sends through its DAL and shows the reply. */
@RunWith(RobolectricTestRunner.class)
public class OrderSubTest {

	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
		d.login("demo", "123456");
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** The tracker chosen as the app keeps it, the command list, its row clicked: the screen opened. */
	private <T extends Activity> T open(int deviceId, String type, int row, Class<T> screen) {
		// Only DeviceID and DeviceType are written here; unlike OrderSetTest.open, no name or
		// password is set.
		RuntimeEnvironment.getApplication().getSharedPreferences("globalvariable", 0).edit()
				.putInt("DeviceID", deviceId).putString("DeviceType", type).commit();
		d.launch(new Intent(RuntimeEnvironment.getApplication(), OrderSetActivity.class));
		// The front activity is the list that was just launched.
		ListView list = (ListView) d.front().findViewById(R.id.checkingListView);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		T activity = d.driveTo(screen);
		// The extra drive lets the opened screen's first query finish, so current_text shows the
		// tracker's current setting.
		d.drive();
		return activity;
	}

	/** The screen's inputs (edit texts and radio groups) in order. */
	private static View field(Activity activity, int index) {
		ViewGroup form = (ViewGroup) activity.findViewById(R.id.form_layout);
		int n = 0;
		// Only direct children of form_layout are counted. EditText and RadioGroup views share one
		// index: in the location warning screen, 0 is a group, 1 the radius text and 2 another
		// group.
		for (int i = 0; i < form.getChildCount(); i++) {
			View child = form.getChildAt(i);
			// n++ compares before it increments, so the first matching child is index 0.
			if ((child instanceof EditText || child instanceof RadioGroup) && n++ == index) {
				return child;
			}
		}
		throw new AssertionError("no field " + index);
	}

	private static void type(Activity activity, int index, String text) {
		((EditText) field(activity, index)).setText(text);
	}

	private static void choose(Activity activity, int index, int option) {
		RadioGroup group = (RadioGroup) field(activity, index);
		// option is a child position inside the group, and that child's id is what gets checked.
		group.check(group.getChildAt(option).getId());
	}

	/** Clicks a button and returns the reply popup's text. */
	private String click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		d.drive();
		// After driving, the latest popup is the reply. Its confirm closes it, so the next click
		// starts with no reply showing.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String shown = ((TextView) popup.findViewById(R.id.dialog_title)).getText().toString();
		popup.findViewById(R.id.confirm).performClick();
		return shown;
	}

	private static String current(Activity activity) {
		return ((TextView) activity.findViewById(R.id.current_text)).getText().toString();
	}

	private boolean called(String method) {
		for (String call : d.server.calls) {
			if (call.startsWith(method + "{")) {
				return true;
			}
		}
		return false;
	}

	private String setting(int deviceId, int type) {
		// Settings are keyed by device id and then by type number, both as strings. setting(102,
		// 14) reads settings["102"]["14"], and an absent type gives "".
		return d.server.data.optJSONObject("settings").optJSONObject(String.valueOf(deviceId)).optString(String.valueOf(type));
	}

	private void refused(Activity activity, String text) {
		// The call count is taken before the click. The same count afterwards proves nothing was
		// sent.
		int calls = d.server.calls.size();
		activity.findViewById(R.id.button_send).performClick();
		d.drive();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertEquals(calls, d.server.calls.size());
	}

	@Test
	public void sosNumbersAddedQueriedAndDeleted() {
		SetSOSNumberActivity sos = open(101, "GT06", 0, SetSOSNumberActivity.class);
		// A tracker with no numbers stored shows four empty slots.
		assertEquals("SOS1:,SOS2:,SOS3:,SOS4:", current(sos));
		refused(sos, "请输入SOS号码");
		type(sos, 0, "13900000001");
		type(sos, 2, "13900000003");
		assertEquals("OK", click(sos, R.id.button_send));
		assertEquals("SOS1:13900000001,SOS2:,SOS3:13900000003,SOS4:", current(sos));
		// With slot 0 cleared and only slot 2's field still filled, the second button removes SOS3
		// and keeps SOS1.
		type(sos, 0, "");
		assertEquals("OK", click(sos, R.id.button_second));
		assertEquals("SOS1:13900000001,SOS2:,SOS3:,SOS4:", current(sos));
		assertTrue(called("SOSQuery") && !called("SOSQueryForJiMi"));
	}

	@Test
	public void sosQueryDalPerTrackerType() {
		// JiMi rows (GT300, GT350 …) pass DeviceType and query SOSQueryForJiMi; the GT05 row passes nothing.
		for (String type : new String[] { "GT300", "GT350" }) {
			SetSOSNumberActivity sos = open(102, type, 0, SetSOSNumberActivity.class);
			assertEquals("SOS号码设置", ((TextView) sos.findViewById(R.id.main_title_textview_center)).getText().toString());
		}
		// Both JiMi types queried only through the JiMi call; the GT05 row uses the plain query.
		assertTrue(called("SOSQueryForJiMi") && !called("SOSQuery"));
		open(106, "GT05", 0, SetSOSNumberActivity.class);
		assertTrue(called("SOSQuery"));
	}

	@Test
	public void familyNumbersOfTr300SetAndDeleted() {
		SetFamilyNumberActivity family = open(105, "TR300", 1, SetFamilyNumberActivity.class);
		assertEquals("FN1:,FN2:", current(family));
		refused(family, "请输入亲情号码");
		type(family, 0, "13700000001");
		type(family, 1, "13700000002");
		assertEquals("OK", click(family, R.id.button_send));
		// TR300 uses the plain call with two numbers. GT300 below sends a name and a number for
		// three slots, leaving the unfilled ones empty.
		assertTrue(d.server.calls.contains("FamilyNumberSet{deviceID=105, Number1=13700000001, Number2=13700000002}"));
		assertEquals("FN1:13700000001,FN2:13700000002", current(family));
		type(family, 0, "");
		assertEquals("OK", click(family, R.id.button_second));
		assertEquals("FN1:13700000001,FN2:", current(family));
	}

	@Test
	public void familyNamesAndNumbersOfGt300Set() {
		SetFamilyNumberActivity family = open(102, "GT300", 1, SetFamilyNumberActivity.class);
		assertEquals("FN1:,FN2:,FN3:", current(family));
		type(family, 0, "爸爸");
		type(family, 1, "13600000001");
		assertEquals("OK", click(family, R.id.button_send));
		assertTrue(d.server.calls.contains("FamilyNumberSetForJiMi{deviceID=102, Name1=爸爸, Number1=13600000001, Name2=, Number2=, Name3=, Number3=}"));
		assertEquals("FN1:爸爸 13600000001,FN2:,FN3:", current(family));
		assertTrue(called("FamilyNumberQueryForJiMi") && !called("FamilyNumberQuery"));
	}

	@Test
	public void locationWarningOfGt05SetAndOff() {
		SetLocationWarningActivity moving = open(106, "GT05", 1, SetLocationWarningActivity.class);
		assertEquals("MOVING:OFF", current(moving));
		refused(moving, "请设置移动报警！");
		// The first option of group 0 turns the alarm on, after which a radius is required. The
		// second option turns it off, and the line reads OFF again.
		choose(moving, 0, 0);
		refused(moving, "请设置移动报警半径范围！");
		type(moving, 1, "300");
		choose(moving, 2, 1);
		assertEquals("OK", click(moving, R.id.button_send));
		assertTrue(d.server.calls.contains("MovingSet{deviceID=106, A=1, R=300, M=1}"));
		assertEquals("MOVING:ON,R=300,M=1", current(moving));
		choose(moving, 0, 1);
		assertEquals("OK", click(moving, R.id.button_send));
		assertEquals("MOVING:OFF", current(moving));
	}

	@Test
	public void speedAlarmSentAsOverspeedCommand() {
		JiMiSpeedAlarmActivity speed = open(102, "GT300", 5, JiMiSpeedAlarmActivity.class);
		choose(speed, 0, 0);
		// A time of 3 is refused and 30 is accepted. The stored Type 14 value matches the
		// overspeed command from the list.
		type(speed, 2, "3");
		type(speed, 3, "100");
		refused(speed, "请填写正确的时间");
		type(speed, 2, "30");
		choose(speed, 1, 1);
		assertEquals("OK", click(speed, R.id.button_send));
		assertEquals("1,1,30,100", setting(102, 14));
	}

	@Test
	public void vibrationAlarmSentAsType20() {
		JiMiVibrationAlarmActivity vibration = open(109, "GT350", 5, JiMiVibrationAlarmActivity.class);
		refused(vibration, "请设置震动报警！");
		choose(vibration, 0, 0);
		choose(vibration, 1, 2);
		assertEquals("OK", click(vibration, R.id.button_send));
		assertEquals("1,2", setting(109, 20));
	}

	@Test
	public void operatingModeSentAsWorkMode() {
		JiMiOperatingModeActivity mode = open(105, "GT350", 6, JiMiOperatingModeActivity.class);
		// Opening the screen queries the current mode. The logged query names device 105 and type
		// 127.
		assertTrue(ShadowLog.getLogsForTag("GetDeviceCommandByNewAll").get(0).msg.startsWith("deviceID=105,Type=127,"));
		refused(mode, "请选择工作模式");
		choose(mode, 0, 0);
		type(mode, 1, "60");
		// Mode option 0 needs both fields 1 and 2. Option 1 uses fields 3 and 4 instead.
		refused(mode, "输入上传间隔或持续时间");
		type(mode, 2, "120");
		assertEquals("OK", click(mode, R.id.button_send));
		assertEquals("1,60,120", setting(105, 44));
		choose(mode, 0, 1);
		type(mode, 3, "08:30");
		type(mode, 4, "12");
		assertEquals("OK", click(mode, R.id.button_send));
		assertEquals("2,08:30,12", setting(105, 44));
	}

	@Test
	public void whiteListSetAndShown() {
		JiMiWhiteListActivity white = open(102, "GT300", 3, JiMiWhiteListActivity.class);
		assertEquals("白名单为空", current(white));
		// The screen asks for an index from 1 to 15 first.
		refused(white, "请输入序号(1-15)");
		type(white, 0, "2");
		type(white, 1, "李四");
		type(white, 2, "13500000002");
		assertEquals("OK", click(white, R.id.button_send));
		assertEquals("2. 李四 13500000002", current(white));
	}

	@Test
	public void ringModeSent() {
		JiMiRingModeSettingActivity ring = open(102, "GT300", 4, JiMiRingModeSettingActivity.class);
		refused(ring, "请选择铃声模式");
		choose(ring, 0, 2);
		assertEquals("OK", click(ring, R.id.button_send));
		// Parts that were not used stay empty, so only the chosen ring mode, 2, is filled.
		assertEquals("2,,", setting(102, 71));
	}

	@Test
	public void blindZoneReminderSent() {
		JiMiMangQuTiXingSettingActivity blind = open(109, "GT350", 2, JiMiMangQuTiXingSettingActivity.class);
		assertEquals("当前盲区提醒: 关闭", current(blind));
		refused(blind, "请设置盲区提醒！");
		choose(blind, 0, 0);
		assertEquals("OK", click(blind, R.id.button_send));
		assertEquals("1,,", setting(109, 72));
		assertEquals("当前盲区提醒: 开启", current(blind));
	}

	@Test
	public void customCommandSent() {
		CustomCommandActivity custom = open(102, "GT300", 9, CustomCommandActivity.class);
		refused(custom, "请输入指令内容");
		type(custom, 0, "STATUS#");
		assertEquals("OK", click(custom, R.id.button_send));
		assertEquals("STATUS#,,", setting(102, 73));
	}
}
