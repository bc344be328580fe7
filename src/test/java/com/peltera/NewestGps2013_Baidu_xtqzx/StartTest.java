/*
 * Robolectric tests of startup and login. A first start requests the ad settings and reaches the
 * login page. User and tracker accounts store different reply fields in the globalvariable and
 * MY_GPS_UserInfo preferences, and wrong or empty input is refused. A login saved with auto-login
 * is replayed as Login2 on the next start. The server address, the ad image and the find-password
 * page are checked too. The fill helper covers the common path: reach the login screen, type the
 * account and password, set auto-login and press the button.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.AdPageActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.HtmlFindpasswordActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.LoginActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.SettingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.ShowActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppDriver d;
	/**
	 * The same preferences files the app writes; reading them here checks stored results without
	 * going through a screen.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences gv = app.getSharedPreferences("globalvariable", 0);
	private final SharedPreferences sp = app.getSharedPreferences("MY_GPS_UserInfo", 0);

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	/**
	 * Waits for the login screen to come to the front; it does not drive after the click, so
	 * callers drive or driveTo to see the outcome.
	 */
	private LoginActivity fill(String account, String password, boolean auto) {
		LoginActivity login = d.driveTo(LoginActivity.class);
		AppDriver.fill(login, account, password);
		((CheckBox) login.findViewById(R.id.login_auto)).setChecked(auto);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void firstStartFetchesAdSettingsAndShowsLogin() {
		assertTrue(d.start() instanceof LoginActivity);
		// The ad-page request is the first server call of a fresh start, made before any login.
		assertTrue(d.server.calls.get(0).startsWith("GetAdPage"));
	}

	@Test
	public void userAndTrackerLoginsStoreTheReply() {
		d.login("demo", "123456");
		// A user login stores UserID 25, LoginType 0 and the name in globalvariable and the
		// account in MY_GPS_UserInfo; LoginSuccess stays false here, unlike in the auto-login test
		// where the box is ticked.
		assertEquals(25, gv.getInt("UserID", -1));
		assertEquals(0, gv.getInt("LoginType", -1));
		assertEquals("张三", gv.getString("firstName", ""));
		assertEquals("demo", sp.getString("userAccount", ""));
		assertFalse(gv.getBoolean("LoginSuccess", true));

		d.launch(new android.content.Intent(app, LoginActivity.class));
		// An IMEI as the account logs in as a tracker: the reply fills DeviceID, DeviceName and
		// LoginType 1, and the password is kept as well.
		fill("868120000000002", "123456", false);
		d.driveTo(MainTabhostActivity.class);
		assertEquals(102, gv.getInt("DeviceID", -1));
		assertEquals(1, gv.getInt("LoginType", -1));
		assertEquals("GT300-2", gv.getString("DeviceName", ""));
		assertEquals("123456", gv.getString("Password", ""));
	}

	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() {
		d.start();
		fill("demo", "bad", false);
		d.drive();
		assertEquals("用户名或密码错误...", ShadowToast.getTextOfLatestToast());
		assertTrue(d.front() instanceof LoginActivity);

		// With an empty password the login_empty text appears before any request, so the server's
		// call count must not change.
		int calls = d.server.calls.size();
		fill("demo", "", false);
		d.drive();
		assertEquals(app.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(calls, d.server.calls.size());
	}

	@Test
	public void autoLoginOnNextStartAndFallbackWhenRefused() throws Exception {
		d.start();
		// Ticking auto-login makes a successful login set LoginSuccess, which the next start
		// reads.
		fill("demo", "123456", true);
		d.driveTo(MainTabhostActivity.class);
		assertTrue(gv.getBoolean("LoginSuccess", false));

		Activity next = d.start();
		assertTrue(next instanceof MainTabhostActivity);
		// The next start logs in by itself: the last server call is a Login2 and the main tabs
		// come up without the login page.
		assertTrue(d.server.calls.get(d.server.calls.size() - 1).startsWith("Login2"));

		// Changing the stored password on the server makes the replayed login fail: the start
		// falls back to the login page, shows the wrong-password toast and clears LoginSuccess.
		d.server.find("users", "loginName", "demo").put("password", "changed");
		assertTrue(d.start() instanceof LoginActivity);
		assertEquals("用户名或密码错误...", ShadowToast.getTextOfLatestToast());
		assertFalse(gv.getBoolean("LoginSuccess", true));
	}

	/** Back in the splash wait starts no auto-login; back on the auto-login's progress opens the login page. */
	@Test
	public void backOnTheSplashAndOnItsAutoLogin() throws Exception {
		// Login2 blocks on this latch, so the auto-login stays in progress until the test counts
		// down at the very end.
		final CountDownLatch reply = new CountDownLatch(1);
		d.server.register("Login2", p -> { reply.await(); return ""; });
		d.start();
		// Set by hand so that ShowActivity has a saved login to replay.
		gv.edit().putBoolean("LoginSuccess", true).commit();
		// Back is pressed at once during the splash; after five seconds of driving no progress
		// dialog has appeared, so no auto-login started.
		d.launch(new android.content.Intent(app, ShowActivity.class)).onBackPressed();
		d.drive(5000);
		assertNull(ShadowDialog.getLatestDialog());
		d.launch(new android.content.Intent(app, ShowActivity.class));
		// Steps at most 100 times, until the auto-login's progress dialog shows.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			d.step();
		}
		// Cancelling the dialog, as Back would, must land on the login page even though Login2 has
		// not answered.
		ShadowDialog.getLatestDialog().cancel();
		assertTrue(d.drive() instanceof LoginActivity);
		// Released only after the assertion, so the blocked reply cannot complete the login first.
		reply.countDown();
	}

	/** A tracker's auto-login sends the login type it logged in with; its IMEI sent as an account is refused. */
	@Test
	public void autoLoginSendsTheStoredLoginType() {
		d.start();
		fill("868120000000002", "123456", true);
		d.driveTo(MainTabhostActivity.class);
		assertTrue(d.start() instanceof MainTabhostActivity);
		String last = null;
		for (String call : d.server.calls) {
			// Keeps the last Login2 call in the log; it must carry the LoginType=1 from the
			// tracker login.
			last = call.startsWith("Login2") ? call : last;
		}
		assertTrue(last, last.contains("LoginType=1"));

		LoginActivity login = (LoginActivity) d.launch(new android.content.Intent(app, LoginActivity.class));
		// 记住密码 is on (auto-login keeps the password): the login screen shows it.
		assertEquals("123456", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
		AppDriver.fill(login, "868120000000002", "123456");
		((RadioButton) login.findViewById(R.id.login_type_user)).setChecked(true);
		// The same IMEI sent with the user type chosen is refused with the wrong-password toast.
		login.findViewById(R.id.login_btn).performClick();
		d.drive();
		assertEquals("用户名或密码错误...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adImageIsDownloadedThenShownOnALaterStart() throws Exception {
		// With the ad switched on, the start downloads the image to Constant.adPageFilePath.
		d.server.data.getJSONObject("ad").put("on", true);
		File image = new File(Constant.adPageFilePath);
		// Constant's path was fixed when an earlier test loaded it; Robolectric gives each test another folder.
		image.getParentFile().mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(image.getParentFile().toPath());
		assertTrue(d.start() instanceof LoginActivity);
		// The download may take several steps, so the test steps until the file appears, for at
		// most ten seconds of wall time.
		long end = System.currentTimeMillis() + 10000;
		while (!image.exists() && System.currentTimeMillis() < end) {
			d.step();
		}
		assertTrue(image.length() > 0);

		// With the image on disk, a later splash shows AdPageActivity before moving on to login.
		d.launch(new android.content.Intent(app, com.peltera.NewestGps2013_Baidu_xtqzx.activity.ShowActivity.class));
		d.driveTo(AdPageActivity.class);
		d.driveTo(LoginActivity.class);
	}

	@Test
	public void serverAddressIsSavedUsedAndKept() {
		// Keeps the working address so it can be typed back in after the bad one.
		String address = sp.getString("url", "");
		// An unreachable address makes the login end in the timeout toast.
		sp.edit().putString("url", "127.0.0.1:1").commit();
		d.start();
		fill("demo", "123456", false);
		d.drive();
		assertEquals("网络连接超时...", ShadowToast.getTextOfLatestToast());

		d.front().findViewById(R.id.login_setting).performClick();
		SettingActivity setting = d.driveTo(SettingActivity.class);
		((EditText) setting.findViewById(R.id.setting_ip)).setText(address);
		setting.findViewById(R.id.setting_btn_save).performClick();
		fill("demo", "123456", false);
		d.driveTo(MainTabhostActivity.class);

		// A fresh start's setting screen still shows the saved address, so it is kept across
		// starts.
		d.start();
		d.front().findViewById(R.id.login_setting).performClick();
		assertEquals(address, ((EditText) d.driveTo(SettingActivity.class).findViewById(R.id.setting_ip)).getText().toString());
	}

	@Test
	public void findPasswordOpensItsPage() {
		d.start().findViewById(R.id.login_findpwd).performClick();
		WebView page = (WebView) d.driveTo(HtmlFindpasswordActivity.class).findViewById(R.id.html_commandList);
		// Only checks that the find-password page loads an https URL.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https:"));
	}
}
