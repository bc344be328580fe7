/*
 * Tests of the command list screen. open writes the chosen tracker into "globalvariable" and
 * launches OrderSetActivity. rows reads each row's label from the adapter. row clicks a row and
 * waits until its popup shows and is filled. send clicks a popup button and waits for the reply
 * popup, recognised by its R.id.close view, then returns the reply's title. The server appends
 * every command to the "commands" array in its data, so each send is followed by lastCommand,
 * which reads the newest entry. The helpers are static and take the driver as an argument.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.OrderSetActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The command list (OrderSetActivity): its rows per tracker type and each popup kind's command and reply. */
@RunWith(RobolectricTestRunner.class)
public class OrderSetTest {

	/**
	 * The driver, created in setUp and closed in tearDown.
	 */
	AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	/**
	 * The command list of a tracker, opened as the tracking screen's command button does once the map has
	 * chosen the tracker (the prefs "globalvariable" the map writes; the login password unless logged in here).
	 * The map's tracker list is not served in this branch, so the list is started directly.
	 */
	static Activity open(AppDriver d, int deviceId, String type) {
		// Mode 0 is Context.MODE_PRIVATE. A Password already stored is kept, and "123456" is used
		// only when none exists, so an earlier login in the same test, as in passwordCommands,
		// wins.
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("globalvariable", 0);
		// DeviceName is the type and id joined by a dash, e.g. "GT06-101".
		prefs.edit().putInt("DeviceID", deviceId).putString("DeviceType", type).putString("DeviceName", type + "-" + deviceId)
				.putString("Password", prefs.getString("Password", "123456")).commit();
		return d.launch(new Intent(RuntimeEnvironment.getApplication(), OrderSetActivity.class));
	}

	static List<String> rows(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.checkingListView);
		List<String> rows = new ArrayList<String>();
		// Each row view is built straight from the adapter with no view to recycle, so labels can
		// be read without a layout pass.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			rows.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.nameTxt)).getText().toString());
		}
		return rows;
	}

	/** Clicks a row and returns what it opened: the popup's content, after the current setting was read. */
	static View row(AppDriver d, Activity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.checkingListView);
		// Keeping the popup from before the click lets the wait tell the new popup apart from one
		// left by an earlier row.
		PopupWindow before = latest();
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		until(d, () -> latest() != before && latest().isShowing());
		// The extra drive lets the popup be filled with the tracker's current setting before it is
		// returned. armDisarmPrefilled and powerCutAndLowBatteryAlarms check that prefilled state.
		d.drive(300);
		return popup();
	}

	static PopupWindow latest() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Drives the app until the condition holds (at most 20 s). */
	static void until(AppDriver d, java.util.function.BooleanSupplier condition) {
		until(d, 20000, condition);
	}

	static void until(AppDriver d, long millis, java.util.function.BooleanSupplier condition) {
		// The deadline uses the wall clock. Each step advances the app. The final assert reports a
		// timeout, and it still passes when the condition turned true at the last check.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			d.step();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static View popup() {
		return latest().getContentView();
	}

	static void click(View popup, int id) {
		popup.findViewById(id).performClick();
	}

	/** Clicks a button and returns the text of the reply popup that follows. */
	static String send(AppDriver d, View popup, int button) {
		PopupWindow before = latest();
		click(popup, button);
		// The reply must be a new, showing popup that has a close view. That keeps the wait from
		// returning while the command popup is still in front, even one that has its own close
		// button, such as the balance popup.
		until(d, () -> latest() != before && latest().isShowing() && latest().getContentView().findViewById(R.id.close) != null);
		return title();
	}

	static String title() {
		return ((TextView) popup().findViewById(R.id.dialog_title)).getText().toString();
	}

	static String toast() {
		// A click that shows no toast leaves an earlier toast's text here.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last command the stand-in stored, as "web method / Type and its parameters". */
	static String lastCommand(AppDriver d) throws Exception {
		// The array keeps commands in the order they arrived, so the last entry is the one the
		// latest send produced, e.g. "Type 24: 1,1,500".
		JSONArray commands = d.server.data.getJSONArray("commands");
		return commands.getJSONObject(commands.length() - 1).getString("command");
	}

	static void type(View popup, int id, String text) {
		((TextView) popup.findViewById(id)).setText(text);
	}

	@Test
	public void rowsPerType() {
		// Each tracker type has its own fixed row list. An unknown type such as "XX" gives an
		// empty list, and the GT610 title carries the type name.
		assertEquals("[SOS号码设置, 断油电, 恢复油电, 重启, 位移报警设置, 超速报警, 中心号码设置]", rows(open(d, 101, "GT06")).toString());
		assertEquals("[SOS号码设置, 亲情号码设置, 远程设防/撤防, 白名单设置, 铃声模式设置, 超速报警, 震动报警, SIM卡号码, 设备手机卡余额, 自定义指令下发]",
				rows(open(d, 102, "GT300")).toString());
		assertEquals("[SOS号码设置, 设防模式, 远程设防/撤防, 震动报警, 位移报警设置, 重启, 震动灵敏度设置, 超速报警, 拔出报警, ACC电压设置, 震动检测时间, 延时设防设置]",
				rows(open(d, 103, "GT500")).toString());
		assertEquals("[追踪模式, 基准时间点, 上传间隔, 解除拆卸报警]", rows(open(d, 104, "GT410")).toString());
		Activity list = open(d, 108, "GT610");
		assertEquals("下发指令集:GT610", ((TextView) list.findViewById(R.id.main_title_textview_center)).getText().toString());
		assertEquals(11, rows(list).size());
		assertEquals(0, rows(open(d, 101, "XX")).size());
	}

	/** Restart, cut oil, restore oil (and cut/restore power) ask for the command password: the login password. */
	@Test
	public void passwordCommands() throws Exception {
		// The account's password is changed to 246810 and then used to log in, so the command
		// password has to match the login rather than the default 123456.
		d.server.find("users", "loginName", "demo").put("password", "246810");
		d.login("demo", "246810");
		Activity list = open(d, 101, "GT06");
		// GT06 rows 3, 1 and 2 are restart, cut oil and restore oil. Each is refused with an empty
		// or mismatched password before the matching one is sent.
		View popup = row(d, list, 3);
		click(popup, R.id.confirm);
		assertEquals("下发指令密码不能为空!", toast());
		type(popup, R.id.passwordEdi, "123456");
		click(popup, R.id.confirm);
		assertEquals("您输入的下发指令密码与登录密码不相等!", toast());
		type(popup, R.id.passwordEdi, "246810");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Reset", lastCommand(d));
		popup = row(d, list, 1);
		type(popup, R.id.passwordEdi, "246810");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Relay val=1", lastCommand(d));
		popup = row(d, list, 2);
		type(popup, R.id.passwordEdi, "246810");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Relay val=0", lastCommand(d));
		// ET130's row 6 also asks for the password, and its command starts with Type 21 and 0.
		list = open(d, 103, "ET130");
		popup = row(d, list, 6);
		type(popup, R.id.passwordEdi, "246810");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertTrue(lastCommand(d).startsWith("Type 21: 0"));
	}

	@Test
	public void displacementOverspeedAndCentreNumber() throws Exception {
		Activity list = open(d, 101, "GT06");
		View popup = row(d, list, 4);
		// The displacement row needs its switch, a choice and a radius. A missing radius is
		// refused before anything is sent.
		click(popup, R.id.weiyiON);
		click(popup, R.id.weiyitwo);
		click(popup, R.id.confirm);
		assertEquals("请设置移动报警半径范围！", toast());
		type(popup, R.id.locationwarmEdi, "500");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 24: 1,1,500", lastCommand(d));

		popup = row(d, list, 5);
		click(popup, R.id.cON);
		click(popup, R.id.ctwo);
		// A refused value is not sent: the last accepted one, as the text views show, is.
		click(popup, R.id.timeTextView);
		smallDialog("30");
		click(popup, R.id.timeTextView);
		smallDialog("700");
		assertEquals("请填写正确的时间", toast());
		click(popup, R.id.kilometerTextView);
		smallDialog("100");
		click(popup, R.id.kilometerTextView);
		smallDialog("300");
		assertEquals("请填写正确的速度", toast());
		// The speed field keeps 100 after 300 was refused, and the sent command carries the
		// accepted 30 and 100.
		assertEquals("100", ((TextView) popup.findViewById(R.id.kilometerTextView)).getText().toString());
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 14: 1,1,30,100", lastCommand(d));

		popup = row(d, list, 6);
		click(popup, R.id.confirm);
		// An empty centre number is refused with a toast.
		assertEquals("请填写号码", toast());
		type(popup, R.id.zhongxinhaoma_EditText, "13912345678");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 32: 13912345678,null", lastCommand(d));
	}

	/** Types a value into the small time/speed dialog and confirms it. */
	static void smallDialog(String value) {
		// The time and speed text views open a small AlertDialog. Idling the main looper after the
		// positive click runs its handler, so the text view and any toast are updated before the
		// caller's next step.
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.dialogEditText)).setText(value);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void gt500Settings() throws Exception {
		Activity list = open(d, 103, "GT500");
		// GT500 rows used below: 6 sensitivity, 1 arm mode, 3 vibration, 8 pull-out, 10 vibration
		// timing, 11 delayed arm. Each one that is refused shows a toast and sends nothing.
		View popup = row(d, list, 6);
		click(popup, R.id.confirm);
		assertEquals("请选择灵敏度等级！", toast());
		click(popup, R.id.two);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("SenSorSet value=4", lastCommand(d));

		popup = row(d, list, 1);
		click(popup, R.id.confirm);
		assertEquals("请设置设防模式！", toast());
		click(popup, R.id.ON);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("DefenseMode type=0", lastCommand(d));

		popup = row(d, list, 3);
		click(popup, R.id.zhendongON);
		click(popup, R.id.zhendongtwo);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 20: 1,1", lastCommand(d));

		popup = row(d, list, 8);
		click(popup, R.id.bON);
		click(popup, R.id.sthree);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 12: 1,2", lastCommand(d));

		popup = row(d, list, 10);
		type(popup, R.id.zhendongjianceshijian_EditText, "5");
		type(popup, R.id.zhendongyanshi_EditText, "100");
		type(popup, R.id.zhendongjingmoshijian_EditText, "60");
		click(popup, R.id.confirm);
		// A check time of 5 is refused; 20 is accepted with the other two values unchanged.
		assertEquals("震动检测时间不正确", toast());
		type(popup, R.id.zhendongjianceshijian_EditText, "20");
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 30: 20,100,60", lastCommand(d));

		popup = row(d, list, 11);
		type(popup, R.id.zidongshefangshijian_EditText, "61");
		click(popup, R.id.confirm);
		assertEquals("填入的时间不正确", toast());
		// The restore-defaults link puts back the default delay, and 10 is sent.
		click(popup, R.id.zidongshefangshijian_huifumoren);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 31: 10,null", lastCommand(d));
	}

	/** ACC voltages: both 9-80, ignition above engine-off; the restore link gives 13.2 / 13.5. */
	@Test
	public void accVoltage() throws Exception {
		View popup = row(d, open(d, 103, "GT500"), 9);
		// An engine-off value of 8 is outside 9–80. Then 14 engine-off against 13 ignition is
		// refused because ignition must be higher. The restore link sends 13.2 and 13.5 in that
		// order.
		type(popup, R.id.xihuodianya_EditText, "8");
		type(popup, R.id.dianhuodianya_EditText, "13");
		click(popup, R.id.dianyaSetting_confirm);
		assertEquals("输入的电压范围有误", toast());
		type(popup, R.id.xihuodianya_EditText, "14");
		click(popup, R.id.dianyaSetting_confirm);
		assertEquals("点火电压要大于熄火电压", toast());
		click(popup, R.id.dianyaSetting_huifu);
		assertEquals("OK", send(d, popup, R.id.dianyaSetting_confirm));
		assertEquals("Type 29: 13.2,13.5", lastCommand(d));
	}

	/** Arm/disarm: the popup shows the tracker's current state (Type 46) checked. */
	@Test
	public void armDisarmPrefilled() throws Exception {
		Activity list = open(d, 103, "GT500");
		View popup = row(d, list, 2);
		// The OFF button carries the arm label. It starts unchecked, and after type=1 is sent,
		// reopening the row shows it checked, read back from the tracker's state.
		assertEquals("设防", ((TextView) popup.findViewById(R.id.OFF)).getText().toString());
		assertFalse(((RadioButton) popup.findViewById(R.id.OFF)).isChecked());
		click(popup, R.id.OFF);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("DefenseSet type=1", lastCommand(d));
		popup = row(d, list, 2);
		assertTrue(((RadioButton) popup.findViewById(R.id.OFF)).isChecked());
		click(popup, R.id.ON);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("DefenseSet type=2", lastCommand(d));
		assertTrue(((RadioButton) row(d, list, 2).findViewById(R.id.ON)).isChecked());
	}

	/**
	 * Power-cut alarm (GT610 and GT500S) with its restore-defaults link; low battery prefilled from the
	 * tracker's setting (Type 36).
	 */
	@Test
	public void powerCutAndLowBatteryAlarms() throws Exception {
		// The GT500S and GT610 power-cut rows both sit at position 8, and the default link gives
		// the same command on both.
		View popup = row(d, open(d, 107, "GT500S"), 8);
		click(popup, R.id.default_text);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 23: 1,2", lastCommand(d));
		Activity list = open(d, 108, "GT610");
		popup = row(d, list, 8);
		click(popup, R.id.default_text);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 23: 1,2", lastCommand(d));
		popup = row(d, list, 9);
		// The low-battery row opens with both radios already checked from the tracker's stored
		// setting. Turning it off and reopening shows the new state.
		assertTrue(((RadioButton) popup.findViewById(R.id.didianON)).isChecked());
		assertTrue(((RadioButton) popup.findViewById(R.id.didiantwo)).isChecked());
		click(popup, R.id.didianOFF);
		assertEquals("OK", send(d, popup, R.id.confirm));
		assertEquals("Type 22: 0,1", lastCommand(d));
		assertTrue(((RadioButton) row(d, list, 9).findViewById(R.id.didianOFF)).isChecked());
	}

	/** Balance query (移动卡 / 联通卡), SOS number sync and the tamper-alarm clear. */
	@Test
	public void balanceSosSyncAndTamperClear() throws Exception {
		Activity list = open(d, 101, "GT100");
		View popup = row(d, list, 5);
		// In the balance popup the close button is a second query button: confirm queries one
		// carrier and close queries the other, and both replies show 12.80.
		assertEquals("联通卡", ((TextView) popup.findViewById(R.id.close)).getText().toString());
		assertEquals("中国移动余额:12.80元", send(d, popup, R.id.confirm));
		assertEquals("MoneyQuery type=1", lastCommand(d));
		assertEquals("中国联通余额:12.80元", send(d, row(d, list, 5), R.id.close));
		// GT03D row 1 syncs SOS numbers. GT410 row 3 clears the tamper alarm with an empty Type
		// 45.
		assertEquals("OK", send(d, row(d, open(d, 105, "GT03D"), 1), R.id.confirm));
		assertEquals("SOSGet", lastCommand(d));
		assertEquals("OK", send(d, row(d, open(d, 104, "GT410"), 3), R.id.confirm));
		assertEquals("Type 45: ,,", lastCommand(d));
	}

	/** A failure code of the platform is shown as the code's text and no reply is fetched. */
	@Test
	public void failureReplies() throws Exception {
		// Each pair is the answer the server gives and the reply text expected. "Error" makes the
		// handler throw, so the request fails and the timeout text is shown.
		String[][] cases = { { "1001", "设备不在线!" }, { "1002", "DeviceID无效" }, { "2001", "设备无返回" },
				{ "1999", "指令已经存入下发队列中" }, { "1009", "下发失败" }, { "Error", "网络连接超时..." } };
		// An unknown tracker: the stand-in itself answers 1002.
		View popup = row(d, open(d, 999, "GT06"), 3);
		// An unknown tracker has no password row of its own, so the default command password is
		// typed.
		type(popup, R.id.passwordEdi, "123456");
		assertEquals("DeviceID无效", send(d, popup, R.id.confirm));
		Activity list = open(d, 101, "GT06");
		for (final String[] c : cases) {
			// Registering Reset again for each case replaces the previous handler. c is final so
			// the anonymous class can capture it.
			d.server.register("Reset", new gpsserver.GpsServer.Method() {
				public String answer(java.util.Map<String, String> p) {
					if (c[0].equals("Error")) {
						throw new IllegalStateException();
					}
					return c[0];
				}
			});
			popup = row(d, list, 3);
			type(popup, R.id.passwordEdi, "123456");
			assertEquals(c[1], send(d, popup, R.id.confirm));
		}
		// No case called GetResponse: a failure answer ends the send before any reply is fetched.
		assertFalse(d.server.calls.toString().contains("GetResponse"));
	}
}
