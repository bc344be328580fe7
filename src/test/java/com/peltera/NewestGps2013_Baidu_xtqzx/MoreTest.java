/*
 * Tests of the More tab that run under Robolectric. Each test signs in through AppDriver, taps a
 * row of the tab by its visible label and then checks what follows: the screen that opens, the
 * toast shown, the requests recorded in d.server.calls, and the values left in the
 * "globalvariable" and "MY_GPS_UserInfo" preference files. The find and tap helpers walk the view
 * tree to reach a label and climb to the view that takes the click. toastAfter clicks and then
 * drives the app, so the server's answer has arrived before the newest toast is read. setUp
 * creates a fresh driver for every test and tearDown closes it.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.AboutActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.HelpActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.InformationPushActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.LoginActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MoreActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MyAccountActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MyServiceProviderActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.PasswordEditActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SaomiaoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * One driver per test. Every helper and assertion goes through its running app, its server's
	 * recorded calls and its server's data.
	 */
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		// Resumes push, which signOutStopsPushAndAutoLogin checks as stopped, so that a stop made
		// in one test does not carry into the next.
		JPushInterface.resumePush(null);
		d.close();
	}

	/** From the start: types account and password on the login screen (IMEI login, a check box ticked if given), logs in. */
	private void login(String account, String password, boolean imei, int check) {
		// d.start begins from the launch screen, and driveTo runs the app until the login screen
		// is in front, so the fields exist when they are typed into.
		d.start();
		LoginActivity login = d.driveTo(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((RadioButton) login.findViewById(imei ? R.id.login_type_imei : R.id.login_type_user)).setChecked(true);
		// A check of 0 means no box is ticked; any other value is a check box view id such as
		// R.id.login_save or R.id.login_auto.
		if (check != 0) {
			((CheckBox) login.findViewById(check)).setChecked(true);
		}
		login.findViewById(R.id.login_btn).performClick();
		// Driving after the click lets the login request finish. Callers then find either the tab
		// host or the login screen, with its error toast, in front.
		d.drive();
	}

	/** Taps the row (the clickable view) showing this text. */
	private static void tap(Activity activity, String text) {
		// The text usually sits on a TextView inside a row layout, so the loop climbs through the
		// parents until one takes clicks. The assertTrue fails the test when that view has no
		// click listener.
		View view = find(activity.getWindow().getDecorView(), text);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		assertTrue(view.performClick());
	}

	private static View find(View view, String text) {
		// Only an exact match of the whole text counts. The first match in depth-first, child
		// order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof test in the loop condition also acts as the type check: a view that is
		// not a ViewGroup skips the loop and yields null.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String toastAfter(View button) {
		// The newest toast is read after driving. If the click shows no toast, the text of an
		// earlier toast comes back, so each step is compared against a message that differs from
		// the step before.
		button.performClick();
		d.drive();
		return ShadowToast.getTextOfLatestToast().toString();
	}

	private static SharedPreferences prefs(String name) {
		// These are the same private preference files the app writes, so tests can both check and
		// clear what it stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private MoreActivity more() {
		// d.login signs in as the demo account, and d.tab selects the More tab and returns its
		// activity.
		d.login("demo", "123456");
		return (MoreActivity) d.tab("More");
	}

	@Test
	public void myAccountShowsSavesAndChecksProfile() {
		tap(more(), "我的账户");
		MyAccountActivity account = d.driveTo(MyAccountActivity.class);
		assertEquals("演示账户", ((EditText) account.findViewById(R.id.userNameEdit)).getText().toString());
		assertEquals("demo@example.com", ((EditText) account.findViewById(R.id.emailEdit)).getText().toString());
		View save = account.findViewById(R.id.comfirmBtn);
		// A name of a single space still counts as missing and is refused with the incomplete-form
		// toast.
		type(account, R.id.userNameEdit, " ");
		assertEquals("请将必填信息填写完整！", toastAfter(save));
		type(account, R.id.userNameEdit, "车队账户");
		type(account, R.id.emailEdit, "fleet@example");
		assertEquals("请输入正确的邮箱地址!", toastAfter(save));
		type(account, R.id.emailEdit, "fleet@example.com");
		type(account, R.id.contactPhoneEdit, "13900000000");
		assertEquals("修改成功", toastAfter(save));
		// Clearing the stored profile and logging in again shows that the three saved values came
		// back from the server, not from what the edit screen left in the preferences.
		prefs("globalvariable").edit().clear().commit();
		d.login("demo", "123456");
		assertEquals("车队账户", prefs("globalvariable").getString("userName", ""));
		assertEquals("fleet@example.com", prefs("globalvariable").getString("email", ""));
		assertEquals("13900000000", prefs("globalvariable").getString("phoneNumber", ""));
	}

	/** Opens the password screen from the More tab, types the three fields and saves; returns the toast. */
	private String changePassword(MoreActivity more, String old, String pass, String confirm) {
		tap(more, "修改密码");
		PasswordEditActivity edit = d.driveTo(PasswordEditActivity.class);
		type(edit, R.id.password_old_edittext, old);
		type(edit, R.id.password_new_edittext, pass);
		type(edit, R.id.password_confirm_edittext, confirm);
		// The save button is the title bar's right button. Finishing the screen returns to the
		// More tab, so the next call can tap the row again.
		String toast = toastAfter(edit.findViewById(R.id.main_title_button_right));
		edit.finish();
		return toast;
	}

	@Test
	public void changePasswordChecksOldAndConfirmation() {
		MoreActivity more = more();
		// The order matters. A wrong old password and a mismatched confirmation are both refused;
		// only the third call changes the server password to 654321, which the logins below rely
		// on.
		assertEquals("用户名或密码错误...", changePassword(more, "111111", "654321", "654321"));
		assertEquals("两次输入的新密码不一致", changePassword(more, "123456", "654321", "654322"));
		assertEquals("密码修改成功", changePassword(more, "123456", "654321", "654321"));
		// The old password must now fail: the login screen stays in front, showing its error
		// toast.
		login("demo", "123456", false, 0);
		assertTrue(d.front() instanceof LoginActivity);
		assertEquals("用户名或密码错误...", ShadowToast.getTextOfLatestToast().toString());
		login("demo", "654321", false, 0);
		d.driveTo(MainTabhostActivity.class);
	}

	@Test
	public void passwordGoesThroughTheDalOfTheLoginType() throws Exception {
		// An IMEI login with the save box ticked. The password change then goes to the tracker's
		// own record (DeviceID 102), and both preference files take the new value.
		login("868120000000002", "123456", true, R.id.login_save);
		d.driveTo(MainTabhostActivity.class);
		assertEquals("密码修改成功", changePassword((MoreActivity) d.tab("More"), "123456", "222222", "222222"));
		assertTrue(d.server.calls.contains("ChangeDevicePassword{DeviceID=102, OldPass=123456, NewPass=222222}"));
		assertEquals("222222", d.server.device(102).getString("password"));
		assertEquals("222222", prefs("globalvariable").getString("Password", ""));
		assertEquals("222222", prefs("MY_GPS_UserInfo").getString("userPassword_Account", ""));
		// After the change, 123456 no longer matches, so a second change with it is refused.
		assertEquals("用户名或密码错误...", changePassword((MoreActivity) d.tab("More"), "123456", "333333", "333333"));
		// After an account login, the same screen sends ChangePassword with the account's UserID
		// 25. This shows that the login type picks the request.
		login("demo", "123456", false, 0);
		d.driveTo(MainTabhostActivity.class);
		assertEquals("密码修改成功", changePassword((MoreActivity) d.tab("More"), "123456", "444444", "444444"));
		assertTrue(d.server.calls.contains("ChangePassword{UserID=25, OldPass=123456, NewPass=444444}"));
	}

	@Test
	public void serviceProviderOfAccountAndOfTracker() {
		tap(more(), "我的服务商");
		MyServiceProviderActivity provider = d.driveTo(MyServiceProviderActivity.class);
		// The extra drive lets the provider request finish and fill in the screen's text views.
		d.drive();
		assertTrue(AppDriver.texts(provider).containsAll(java.util.Arrays.asList(
				"深圳市安途定位服务有限公司", "李四", "0755-88886666", "深圳市福田区深南大道1号")));
		provider.finish();
		// An IMEI login of tracker 103 fetches the provider through GetParentUser with the
		// tracker's ID and TypeID=1.
		login("868120000000003", "123456", true, 0);
		d.driveTo(MainTabhostActivity.class);
		tap(d.tab("More"), "我的服务商");
		d.drive();
		assertTrue(AppDriver.texts(d.driveTo(MyServiceProviderActivity.class)).contains("李四"));
		assertTrue(d.server.calls.contains("GetParentUser{ID=103, TypeID=1}"));
	}

	/** Leaving the screen while it loads closes its progress dialog. */
	@Test
	public void serviceProviderLeftWhileLoading() throws Exception {
		// The latch keeps the GetParentUser handler blocked, so the screen is still loading when
		// it is finished. countDown at the end releases the blocked handler.
		final CountDownLatch reply = new CountDownLatch(1);
		d.server.register("GetParentUser", p -> { reply.await(); return ""; });
		tap(more(), "我的服务商");
		d.driveTo(MyServiceProviderActivity.class).finish();
		d.drive();
		// The latest dialog is the progress dialog the screen showed while it was loading.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		reply.countDown();
	}

	/** The More tab writes none of the profile to the system log. */
	@Test
	public void moreTabLogsNoProfile() {
		d.login("demo", "123456");
		// Resetting after login leaves only the log lines written while the tab opens. Each
		// failure message prints the log line that held the number.
		ShadowLog.reset();
		d.tab("More");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("13800000000"));
		}
	}

	@Test
	public void addTrackerByScanningItsQrCode() throws Exception {
		// Setting userId to 0 leaves tracker 109 owned by no account, so it can be added. At the
		// end it belongs to user 25.
		d.server.device(109).put("userId", 0);
		MoreActivity more = more();
		tap(more, "添加设备");
		// Tapping the row shows the IMEI input and turns the row's label into its cancel text.
		assertEquals(View.VISIBLE, more.findViewById(R.id.deviceIMEIRelativeLayout).getVisibility());
		assertTrue(AppDriver.texts(more).contains("取消添加设备"));
		more.findViewById(R.id.erweima).performClick();
		SaomiaoActivity scan = d.driveTo(SaomiaoActivity.class);
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.saomiao_preview);
		// Calling surfaceCreated on the fake holder makes the scan screen open its camera. The
		// test then reads that camera from the private field "camera".
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is encoded at the preview's own size, so each matrix cell maps one-to-one onto
		// a frame pixel.
		BitMatrix code = new QRCodeWriter().encode("868120000000009", BarcodeFormat.QR_CODE, size.width, size.height);
		// The frame has width×height luma bytes followed by half as many chroma bytes. For a
		// 640×480 preview that is 307200 + 153600 = 460800 bytes. Only the luma bytes are written:
		// a dark cell becomes 0 and a light cell 255.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < size.width * size.height; i++) {
			// i % width is the column x, and i / width is the row y.
			frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		// A single decodable frame is enough: the scan screen finishes and releases its camera.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scan.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		// The scan screen's result is handed to the More tab by hand through receiveResult, which
		// calls its onActivityResult with the scan's result intent.
		shadowOf(more).receiveResult(scan.getIntent(), Activity.RESULT_OK, shadowOf(scan).getResultIntent());
		assertEquals("868120000000009", ((EditText) more.findViewById(R.id.DeviceIMEI)).getText().toString());
		assertEquals("添加设备成功...", toastAfter(more.findViewById(R.id.AddDeviceButton)));
		assertEquals(25, d.server.device(109).getInt("userId"));
	}

	@Test
	public void addTrackerCodes() {
		MoreActivity more = more();
		tap(more, "添加设备");
		// Fourteen digits are refused as malformed. Fifteen digits that match no tracker are
		// refused as unknown.
		type(more, R.id.DeviceIMEI, "86812000000000");
		assertEquals("IMEI格式无效...", toastAfter(more.findViewById(R.id.AddDeviceButton)));
		type(more, R.id.DeviceIMEI, "868120000000099");
		assertEquals("IMEI不存在...", toastAfter(more.findViewById(R.id.AddDeviceButton)));
	}

	@Test
	public void updateCheckFindsNoNewerVersion() {
		tap(more(), "版本更新");
		d.drive();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast().toString());
	}

	@Test
	public void aboutAndHelpOpenAndGoBack() {
		MoreActivity more = more();
		tap(more, "关于");
		AboutActivity about = d.driveTo(AboutActivity.class);
		assertTrue(AppDriver.texts(about).contains("版本：1.0"));
		// The title bar's left button closes the screen. d.drive returns the activity in front,
		// which must be the tab host again.
		about.findViewById(R.id.main_title_button_left).performClick();
		assertTrue(d.drive() instanceof MainTabhostActivity);
		tap(more, "帮助");
		HelpActivity help = d.driveTo(HelpActivity.class);
		assertTrue(((TextView) help.findViewById(R.id.help_text)).getText().toString().contains("IMEI"));
		help.findViewById(R.id.main_title_button_left).performClick();
		assertTrue(d.drive() instanceof MainTabhostActivity);
	}

	@Test
	public void pushSettingsOpenThePushSwitch() {
		tap(more(), "信息推送");
		// This only checks that the push settings screen comes to the front.
		d.driveTo(InformationPushActivity.class);
	}

	@Test
	public void signOutStopsPushAndAutoLogin() {
		// The auto-login box is ticked, so both the isAuto flag and LoginSuccess are set before
		// signing out.
		login("demo", "123456", false, R.id.login_auto);
		d.driveTo(MainTabhostActivity.class);
		assertTrue(prefs("globalvariable").getBoolean("LoginSuccess", false));
		tap(d.tab("More"), "退出登录");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("确定要退出登录吗？"));
		// The positive button confirms the sign-out dialog.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoginActivity signedOut = d.driveTo(LoginActivity.class);
		assertEquals("", ((EditText) signedOut.findViewById(R.id.login_password)).getText().toString());
		assertTrue(JPushInterface.isPushStopped(null));
		assertFalse(prefs("MY_GPS_UserInfo").getBoolean("isAuto", true));
		assertFalse(prefs("globalvariable").getBoolean("LoginSuccess", true));
		// Starting again must land on a new login screen instead of logging in automatically.
		d.start();
		assertTrue(d.driveTo(LoginActivity.class) != signedOut);
	}
}
