package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.InformationPushActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MyReceiver;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.WarmActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.WarmLocationActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
		// A phone's screen is in touch mode: a list keeps no selection that would follow new rows.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** The push service hands a notification to the app's receiver. */
	static void push(String action, String extra) {
		Intent intent = new Intent(action);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m7");
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	/**
	 * Searches depth-first in child order and returns the first TextView whose text equals text
	 * exactly, or null. contentEquals compares characters only, so styled text also matches.
	 */
	static View viewWithText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private ListView list(Activity warm) {
		return (ListView) warm.findViewById(R.id.warmList_ListView);
	}

	/** Scrolls the list to its end (the footer), which starts the next page's load. */
	private void scroll(ListView lv) {
		// At most 50 steps of 200 pixels, so a list that never reaches its end cannot loop
		// forever. The loop stops once the last row, the footer at getCount() - 1, is visible.
		for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.scrollListBy(200);
		}
	}

	/** Scrolls the list to its end and lets a page load. */
	private void scrollToEnd(ListView lv) {
		scroll(lv);
		d.drive();
	}

	/**
	 * Counts the list requests in the server's call log; the count shows whether a scroll asked
	 * for another page.
	 */
	private int listCalls() {
		int n = 0;
		for (String call : d.server.calls) {
			n += call.startsWith("GetWarnList") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void listShowsPagesAndReloads() {
		d.login("demo", "123456");
		Activity warm = d.tab("Warm");
		ListView lv = list(warm);
		// Ten rows from the first page plus the footer.
		assertEquals(10 + 1, lv.getCount());
		List<String> texts = AppDriver.texts(warm);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("名称:GT06-1", "型号:GT06", "报警类型:进1号围栏",
				"围栏:公司", "报警时间:2024-05-20 18:00:00", "服务器时间:2024-05-20 18:00:20")));
		scrollToEnd(lv);
		assertEquals(20 + 1, lv.getCount());
		scrollToEnd(lv);
		// The third page holds the remaining 3 of the 23 alarms.
		assertEquals(23 + 1, lv.getCount());
		// The last page was short, so a further scroll must not call the server, and the footer
		// must say there is no more data.
		int calls = listCalls();
		scrollToEnd(lv);
		assertEquals(calls, listCalls());
		assertTrue(AppDriver.texts(warm).contains("没有更多数据"));

		warm.findViewById(R.id.main_title_button_right).performClick();
		d.drive();
		assertEquals(10 + 1, lv.getCount());
		// The trailing comma stops "PageNo=1," from matching page numbers such as 10 or 11.
		assertTrue(d.server.calls.get(d.server.calls.size() - 1).contains("PageNo=1,"));
		scrollToEnd(lv);
		assertEquals(20 + 1, lv.getCount());
		// the swipe gesture ends in the layout's refresh listener (its spinner animation is not drawn here)
		SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(warm.findViewById(R.id.swipeRefresh), "mListener");
		swipe.onRefresh();
		d.drive();
		assertEquals(10 + 1, lv.getCount());
		assertTrue(d.server.calls.get(d.server.calls.size() - 1).contains("PageNo=1,"));
	}

	/**
	 * Cuts into a page load in two ways: by leaving the screen and coming back, and by refreshing
	 * while the load is still running.
	 */
	@Test
	public void pageLoadCutByLeavingOrRefreshing() {
		d.login("demo", "123456");
		Activity warm = d.tab("Warm");
		ListView lv = list(warm);
		// the screen left and come back to while the next page loads: the page still comes
		scroll(lv);
		// Pause and resume run between the scroll that starts the load and the drive that
		// completes it, so the reply reaches an activity that has been paused and resumed.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(warm);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(warm);
		d.drive();
		assertEquals(20 + 1, lv.getCount());
		// a refresh while the next page loads lists the first page alone
		scroll(lv);
		// The refresh is clicked while the second page is still loading; the expected 11 rows show
		// that the late page is not added after the new first page.
		warm.findViewById(R.id.main_title_button_right).performClick();
		d.drive();
		assertEquals(10 + 1, lv.getCount());
	}

	@Test
	public void longPressDeletesAlarm() {
		d.login("demo", "123456");
		Activity warm = d.tab("Warm");
		ListView lv = list(warm);
		// A long press on the first row opens a confirm dialog; its negative button is the one
		// that deletes, as the toast and the server check show.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		d.drive();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Alarm 5001 must be gone from the server's "alarms" table, not only from the screen.
		assertEquals(null, d.server.find("alarms", "id", 5001));
		// The list is read again after the delete, and the sixth text on the screen now shows
		// 17:23.
		assertEquals("报警时间:2024-05-20 17:23:00", AppDriver.texts(warm).get(5));
	}

	@Test
	public void tapShowsAlarmPosition() {
		d.login("demo", "123456");
		Activity warm = d.tab("Warm");
		ListView lv = list(warm);
		// an alarm sent without address: the address of its position is looked up
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		WarmLocationActivity location = d.driveTo(WarmLocationActivity.class);
		d.drive();
		assertEquals("广东省深圳市福田区福华路", ((TextView) location.findViewById(R.id.warmLocationAddress)).getText().toString());
		// The first overlay on the map is the alarm's marker; its latitude is checked to within
		// 1e-6 degrees.
		Marker marker = (Marker) ((MapView) location.findViewById(R.id.warmLocation_MapView_baidu)).getMap().getOverlays().get(0);
		assertEquals(22.5431, marker.getPosition().latitude, 1e-6);
		location.finish();
		d.drive();

		// setSelection(4) brings row 4 into the laid-out rows. performItemClick is then given a
		// null view, so the handler is reached by position alone.
		lv.setSelection(4);
		d.drive();
		lv.performItemClick(null, 4, 4);
		// The location screen still opens for this row and reports the missing position with a
		// toast.
		d.driveTo(WarmLocationActivity.class);
		d.drive();
		assertEquals("该报警没有位置信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushOpensAlarmListAndRelaysVoice() {
		d.login("demo", "123456");
		// Type 1 opens the alarm list as its own screen, which shows the back arrow.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"Type\":1,\"Voice\":0}");
		WarmActivity warm = d.driveTo(WarmActivity.class);
		d.drive();
		assertEquals(View.VISIBLE, warm.findViewById(R.id.main_title_button_left).getVisibility());
		assertEquals(10 + 1, list(warm).getCount());

		// The receiver rebroadcasts Type 998 under Constant.VoicePush_Action with DeviceID and
		// FileID from the JSON; the check reads the newest broadcast the application sent.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"Type\":998,\"Voice\":0,\"DeviceID\":107,\"FileID\":301}");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent voice = sent.get(sent.size() - 1);
		assertEquals(Constant.VoicePush_Action, voice.getAction());
		assertEquals(107, voice.getIntExtra("DeviceID", 0));
		assertEquals(301, voice.getIntExtra("FileID", 0));
	}

	@Test
	public void pushSwitchTurnsOffAndOnAndIsKept() {
		d.login("demo", "123456");
		Activity more = d.tab("More");
		viewWithText(more.getWindow().getDecorView(), "信息推送").performClick();
		InformationPushActivity push = d.driveTo(InformationPushActivity.class);
		((RadioButton) push.findViewById(R.id.informationpushOFF)).setChecked(true);
		push.findViewById(R.id.confirm).performClick();
		assertTrue(JPushInterface.isPushStopped(push));
		assertEquals("", JPushInterface.getAlias());

		// kept: the next start of the push (as after a login) leaves it off; the screen shows OFF and
		// confirming it untouched keeps OFF
		((AppData) push.getApplication()).initJPush(25);
		assertTrue(JPushInterface.isPushStopped(push));
		push.finish();
		viewWithText(more.getWindow().getDecorView(), "信息推送").performClick();
		d.drive();
		push = d.driveTo(InformationPushActivity.class);
		assertTrue(((RadioButton) push.findViewById(R.id.informationpushOFF)).isChecked());
		push.findViewById(R.id.confirm).performClick();
		assertTrue(JPushInterface.isPushStopped(push));

		((RadioButton) push.findViewById(R.id.informationpushON)).setChecked(true);
		push.findViewById(R.id.confirm).performClick();
		assertFalse(JPushInterface.isPushStopped(push));
		// Turning push back ON sets the alias from the user id, here "U25" for user 25.
		assertEquals("U25", JPushInterface.getAlias());
	}

	@Test
	public void trackerPageExtrasListTheChosenTracker() {
		// the extras the tracking screen gives its alarm page: Type 1 and FromActivity; the tracker is the
		// stored DeviceID, and the page has its back arrow
		d.login("demo", "123456");
		// commit() writes at once, so the page reads DeviceID 107 as soon as it starts.
		d.front().getSharedPreferences("globalvariable", 0).edit().putInt("DeviceID", 107).commit();
		Activity page = d.launch(new Intent(d.front(), WarmActivity.class).putExtra("Type", 1).putExtra("FromActivity", "TrackingTablehost"));
		d.drive();
		assertEquals(5 + 1, list(page).getCount());
		// The request's parameters as the server logs them: tracker ID 107, the first page of 10,
		// and TypeID 1.
		assertTrue(d.server.calls.toString().contains("GetWarnList{ID=107, PageNo=1, PageCount=10, TypeID=1"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.main_title_button_left).getVisibility());
	}

	@Test
	public void deviceLoginListsItsAlarmsAndPushOpensThem() {
		// a tracker logged in by its IMEI: its alarm tab lists its own alarms (Type 1, no back arrow), and a
		// push opens the same list (Type 1) with the back arrow
		d.login("868120000000002", "123456");
		Activity warm = d.tab("Warm");
		assertEquals(6 + 1, list(warm).getCount());
		assertEquals(View.GONE, warm.findViewById(R.id.main_title_button_left).getVisibility());
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"Type\":1,\"Voice\":0}");
		WarmActivity pushed = d.driveTo(WarmActivity.class);
		d.drive();
		assertEquals(6 + 1, list(pushed).getCount());
	}

	/**
	 * Asks the package manager, limited to this package, which receivers take each of the five
	 * push actions; MyReceiver must be among them for every one.
	 */
	@Test
	public void manifestHandsEveryPushActionToMyReceiver() {
		for (String action : new String[] { JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED,
				JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.ACTION_RICHPUSH_CALLBACK }) {
			List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
					.queryBroadcastReceivers(new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
			List<String> names = new ArrayList<String>();
			for (ResolveInfo info : receivers) {
				names.add(info.activityInfo.name);
			}
			assertTrue(action, names.contains(MyReceiver.class.getName()));
		}
	}
}
