/*
 * Robolectric tests for the screens reached from a tracker's command list. Each test opens the
 * list for a seeded device id and type and clicks a row to reach its screen. It checks the form
 * filled from the current-setting read, then sends and checks both the reply popup and the last
 * command the server recorded. OrderSetTest's static helpers do the opening, typing, sending and
 * toast reading. A fresh AppDriver is built before each test and closed after it, so recorded
 * commands and stored settings never carry between tests.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.click;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.lastCommand;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.open;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.send;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.toast;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.type;
import static com.peltera.NewestGps2013_Baidu_xtqzx.OrderSetTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.JiMiSOSAlarmSettingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.NewOrderDetailActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.ShengDianModelActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SimCardBalanceActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SimNumberActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.ZuiZhongModelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The command screens the command list opens: each reads the current setting, sends, and shows the reply. */
@RunWith(RobolectricTestRunner.class)
public class CommandScreensTest {

	/**
	 * Rebuilt in setUp for every test; every helper here drives this instance.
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

	/** Opens a row's screen and drives until its current-setting read is shown. */
	<T extends Activity> T screen(int deviceId, String type, int position, Class<T> screen) {
		// The row position picks the command, so each test's position is tied to the list order
		// for that device type, for example 10 for GT610 door detection.
		Activity list = open(d, deviceId, type);
		ListView view = (ListView) list.findViewById(R.id.checkingListView);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		// driveTo waits for an activity of the requested class. The extra 500 ms lets the read
		// reply arrive and fill the form before callers read its fields.
		T shown = d.driveTo(screen);
		d.drive(500);
		return shown;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Sends with the screen's button and returns the reply popup's text. */
	String send(Activity screen) {
		// Passing this screen's decor view makes OrderSetTest.send look up button_send inside this
		// window.
		return OrderSetTest.send(d, screen.getWindow().getDecorView(), R.id.button_send);
	}

	/** Picks a time in the time picker ShowTimeDialog opened. */
	static void pickTime(int hour, int minute) {
		// Takes whatever dialog was shown last, so it must run right after the click that opened
		// the picker.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the time-set callback, so the screen's time text is updated
		// before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** GT410 tracking mode: the tracker's setting (Type 129) fills the form; the new one is sent as Type 39. */
	@Test
	public void trackingMode() throws Exception {
		NewOrderDetailActivity screen = screen(104, "GT410", 0, NewOrderDetailActivity.class);
		assertTrue(((RadioButton) screen.findViewById(R.id.jin_ru_zhui_zhong)).isChecked());
		assertEquals("30", text(screen, R.id.zuizhong_TimeEdit));
		assertEquals("600", text(screen, R.id.chixu_TimeEdit));
		type(screen.getWindow().getDecorView(), R.id.zuizhong_TimeEdit, "400");
		screen.findViewById(R.id.button_send).performClick();
		// 400 is refused with the range toast before any reply popup; 60, typed next, is accepted.
		assertEquals("请输入5~300的时间段", toast());
		type(screen.getWindow().getDecorView(), R.id.zuizhong_TimeEdit, "60");
		assertEquals("OK", send(screen));
		// Mode 1 for the enter radio, then the interval typed (60) and the duration kept from the
		// read (600).
		assertEquals("Type 39: 1,60,600", lastCommand(d));
		screen.findViewById(R.id.tui_chu_zhui_zhong).performClick();
		assertEquals("OK", send(screen));
		// The exit radio sends mode 0 with the interval and duration slots left empty.
		assertEquals("Type 39: 0,,", lastCommand(d));
	}

	/** GT410 reference time (Type 130 read, ShowTimeDialog, Type 40) and upload interval (131 / 41). */
	@Test
	public void referenceTimeAndUploadInterval() throws Exception {
		NewOrderDetailActivity screen = screen(104, "GT410", 1, NewOrderDetailActivity.class);
		assertEquals("08:00", text(screen, R.id.huanxing_TimeText));
		screen.findViewById(R.id.huanxing_TimeText).performClick();
		pickTime(7, 45);
		assertEquals("07:45", text(screen, R.id.huanxing_TimeText));
		assertEquals("OK", send(screen));
		// The picked 07:45 fills the first slot; the other two stay empty.
		assertEquals("Type 40: 07:45,,", lastCommand(d));
		screen = screen(104, "GT410", 2, NewOrderDetailActivity.class);
		assertEquals("60", text(screen, R.id.shang_chuan_Edittext));
		type(screen.getWindow().getDecorView(), R.id.shang_chuan_Edittext, "120");
		assertEquals("OK", send(screen));
		assertEquals("Type 41: 120,,", lastCommand(d));
	}

	/** GT610 door detection: the section is shown and the chosen trigger sent (Type 42). */
	@Test
	public void doorDetection() throws Exception {
		NewOrderDetailActivity screen = screen(108, "GT610", 10, NewOrderDetailActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.che_men_LinearLayout).getVisibility());
		assertEquals("车门检测", text(screen, R.id.order_name));
		// No trigger radio is chosen yet, so pressing send only gives the trigger toast.
		screen.findViewById(R.id.button_send).performClick();
		assertEquals("请选择触发方式", toast());
		screen.findViewById(R.id.fu_chu_fa_Radio).performClick();
		assertEquals("OK", send(screen));
		// The negative-trigger radio sends 0 and the positive one sends 1, as the next send shows.
		assertEquals("Type 42: 0,,", lastCommand(d));
		screen.findViewById(R.id.zheng_chu_fa_Radio).performClick();
		assertEquals("OK", send(screen));
		assertEquals("Type 42: 1,,", lastCommand(d));
	}

	/**
	 * GT700 tracking mode (an offline type: the reply is fetched about 28 s after the send), fetched too when
	 * the screen was busy while that wait ran out.
	 */
	@Test
	public void zuiZhongMode() throws Exception {
		ZuiZhongModelActivity screen = screen(109, "GT700", 0, ZuiZhongModelActivity.class);
		assertEquals("30", text(screen, R.id.zuizhong_TimeEdit));
		assertEquals("600", text(screen, R.id.chixu_TimeEdit));
		// Both a too-small interval and an 11-digit value larger than any int give the same toast.
		for (String refused : new String[] { "5", "99999999999" }) {
			type(screen.getWindow().getDecorView(), R.id.zuizhong_TimeEdit, refused);
			screen.findViewById(R.id.button_send).performClick();
			assertEquals("请输入正确的上传间隔时间", toast());
		}
		type(screen.getWindow().getDecorView(), R.id.zuizhong_TimeEdit, "60");
		screen.findViewById(R.id.button_send).performClick();
		// The sleep runs past the roughly 28 s delay while nothing steps the driver, so the
		// delayed fetch comes due while the screen is idle. until then drives for up to 40 s until
		// the reply popup is showing.
		d.drive();
		Thread.sleep(31000);
		until(d, 40000, () -> OrderSetTest.latest() != null && OrderSetTest.latest().isShowing());
		assertEquals("OK", OrderSetTest.title());
		assertEquals("Type 44: 1,60,600", lastCommand(d));
	}

	/** GT700 power-saving mode: wake time and interval sent as Type 44 mode 2, then read back (Type 127). */
	@Test
	public void shengDianMode() throws Exception {
		ShengDianModelActivity screen = screen(109, "GT700", 1, ShengDianModelActivity.class);
		// Without a wake time chosen, the send stops at the wake-time toast.
		screen.findViewById(R.id.button_send).performClick();
		assertEquals("请选择唤醒时间", toast());
		screen.findViewById(R.id.huanxing_TimeText).performClick();
		pickTime(6, 30);
		((Spinner) screen.findViewById(R.id.huanxing_jiange_Spinner)).setSelection(4);
		d.drive(300);
		screen.findViewById(R.id.button_send).performClick();
		until(d, 40000, () -> OrderSetTest.latest() != null && OrderSetTest.latest().isShowing());
		assertEquals("OK", OrderSetTest.title());
		assertEquals("Type 44: 2,06:30,6", lastCommand(d));
		// Finishing and reopening the screen makes it read the setting again, so the fields below
		// come from the stored mode 2 reply rather than from this form.
		screen.finish();
		screen = screen(109, "GT700", 1, ShengDianModelActivity.class);
		assertEquals("06:30", text(screen, R.id.huanxing_TimeText));
		assertEquals("6", ((Spinner) screen.findViewById(R.id.huanxing_jiange_Spinner)).getSelectedItem());
	}

	/**
	 * SOS alarm switch and mode: the current setting (Type 62, "ON,2") is shown; the new one sent as Type 19,
	 * the third radio as mode 3 on every send.
	 */
	@Test
	public void sosAlarm() throws Exception {
		// Row 1 of the GT300+ list opens the SOS screen. Its read reply leaves radioButton4
		// checked.
		JiMiSOSAlarmSettingActivity screen = screen(102, "GT300+", 1, JiMiSOSAlarmSettingActivity.class);
		assertEquals("SOS报警设置", text(screen, R.id.main_title_textview_center));
		assertTrue(((RadioButton) screen.findViewById(R.id.radioButton4)).isChecked());
		screen.findViewById(R.id.radioButton3).performClick();
		assertEquals("OK", OrderSetTest.send(d, screen.getWindow().getDecorView(), R.id.confirmText));
		assertEquals("Type 19: 1,3,", lastCommand(d));
		// closeBtn turns the switch to 0, while the mode slot still carries 3.
		screen.findViewById(R.id.closeBtn).performClick();
		assertEquals("OK", OrderSetTest.send(d, screen.getWindow().getDecorView(), R.id.confirmText));
		assertEquals("Type 19: 0,3,", lastCommand(d));
	}

	/** The GK306D layout of the SOS screen: the number option chosen is sent as the third value. */
	@Test
	public void sosAlarmNumberOption() throws Exception {
		open(d, 102, "GT300+");
		// Opening the list first selects tracker 102. The screen is then launched directly with
		// which=GK306D to get the layout with number options.
		Activity screen = d.launch(new Intent(RuntimeEnvironment.getApplication(), JiMiSOSAlarmSettingActivity.class)
				.putExtra("DeviceType", "GT300+").putExtra("which", "GK306D"));
		d.drive(500);
		screen.findViewById(R.id.radio3).performClick();
		assertEquals("OK", OrderSetTest.send(d, screen.getWindow().getDecorView(), R.id.confirmText));
		// With the switch on, radio3 goes out as the third value 3, after mode 2.
		assertEquals("Type 19: 1,2,3", lastCommand(d));
	}

	/** A tracker with no stored mode: both mode screens close their reading dialog, the form left empty. */
	@Test
	public void modeScreensWithoutAStoredMode() throws Exception {
		// Tracker 101 has no stored mode, so the read finds nothing to fill.
		ZuiZhongModelActivity zuiZhong = screen(101, "GT700", 0, ZuiZhongModelActivity.class);
		// The reading dialog was dismissed rather than left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(zuiZhong, R.id.zuizhong_TimeEdit));
		zuiZhong.finish();
		ShengDianModelActivity shengDian = screen(101, "GT700", 1, ShengDianModelActivity.class);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(shengDian, R.id.huanxing_TimeText));
	}

	/** GT300 SIM number (too short refused, Type 46) and SIM balance by carrier (MoneyQuery). */
	@Test
	public void simNumberAndBalance() throws Exception {
		SimNumberActivity number = screen(102, "GT300", 7, SimNumberActivity.class);
		assertEquals("GT300-102", text(number, R.id.deviceName));
		// Two digits fall below the 3 to 20 digit rule, so the send is refused with that string's
		// toast.
		type(number.getWindow().getDecorView(), R.id.phoneNumber, "13");
		number.findViewById(R.id.button_send).performClick();
		assertEquals(number.getString(R.string.please_input_3_20numbers), toast());
		type(number.getWindow().getDecorView(), R.id.phoneNumber, "13912345678");
		assertEquals("OK", send(number));
		assertEquals("Type 46: 13912345678,,", lastCommand(d));
		SimCardBalanceActivity balance = screen(102, "GT300", 8, SimCardBalanceActivity.class);
		((Spinner) balance.findViewById(R.id.phoneNumber)).setSelection(1);
		d.drive(300);
		assertEquals("中国联通余额:36.50元", send(balance));
		assertEquals("MoneyQuery type=2", lastCommand(d));
	}
}
