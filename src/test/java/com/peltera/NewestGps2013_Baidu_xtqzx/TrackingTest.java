/*
 * Robolectric tests of the live tracking screen, TrackingActivity shown inside
 * TrackingTableNewActivity. The first poll places the marker and the status texts, and later polls
 * move the marker and extend a trail. Failed polls, locate-now, the one-key fence and the other
 * buttons show the server's answers as toasts, and controls are shown or hidden per tracker. setUp
 * logs in and opens the MapLocation tab. The open helper stores a tracker's id, name, type and
 * flags as the map popup would, then launches the tab host. Tests answer server methods with
 * register and count requests in the call log, whose entries read Method{params}.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.DeviceDetailActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.DevicesHistoryActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.NewGeofenceListActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.OrderSetActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.StreetViewActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingTableNewActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.WarmActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.service.TrackingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		// Cleared before each test so a phone position set by an earlier test cannot carry over;
		// the street-view test sets its own.
		LocationClient.setTestLocation(null);
		d = new AppDriver();
		d.login("demo", "123456");
		d.tab("MapLocation");
	}

	@After
	public void tearDown() {
		// Any TrackingService still running is destroyed by hand before the driver closes.
		for (Service s : d.services) {
			if (s instanceof TrackingService) {
				s.onDestroy();
			}
		}
		LocationClient.setTestLocation(null);
		d.close();
	}

	/**
	 * The tracking screen of one tracker, as the map popup's tracking button opens it: the tracker's id, name,
	 * type and display flags written as MapLocationActivity writes them, then TrackingTableNewActivity.
	 */
	private TrackingActivity open(int id) throws Exception {
		// The server's record for the tracker; its type and its isShowAcc and isShowStopTime flags
		// decide what the screen shows before the first position.
		JSONObject device = d.server.device(id);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("globalvariable", 0).edit().putInt("DeviceID", id)
				.putString("DeviceName", device.getString("name")).putString("DeviceType", device.getString("type"))
				.putInt("IsShowAcc", device.getInt("isShowAcc")).putInt("isShowStopTime", device.getInt("isShowStopTime"))
				.commit();
		d.launch(new Intent(app, TrackingTableNewActivity.class));
		// The tracking tab is the activity shown inside the host, hence the cast.
		return (TrackingActivity) d.shown();
	}

	private static BaiduMap map(TrackingActivity ta) {
		return ((MapView) ta.findViewById(R.id.trackingMapview_baidu)).getMap();
	}

	/**
	 * Gives the position of the last Marker among the overlays, or null when none has been drawn.
	 */
	private static LatLng marker(TrackingActivity ta) {
		LatLng at = null;
		for (Overlay o : map(ta).getOverlays()) {
			if (o instanceof Marker) {
				at = ((Marker) o).getPosition();
			}
		}
		return at;
	}

	private static void assertAt(double lat, double lng, LatLng p) {
		assertEquals(lat, p.latitude, 1e-6);
		assertEquals(lng, p.longitude, 1e-6);
	}

	/**
	 * Clicks and then drives, so the request the button starts has been answered before the caller
	 * asserts.
	 */
	private void click(TrackingActivity ta, int id) {
		ta.findViewById(id).performClick();
		d.drive();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The locate-now dialog: the interval typed, then its confirm button. */
	private void locateNow(TrackingActivity ta, String seconds) {
		ta.findViewById(R.id.nowLocateImageView).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.time_edit)).setText(seconds);
		// BUTTON_NEGATIVE is the button that sends the command, as the tests below rely on.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		d.drive();
	}

	private void mapType(TrackingActivity ta, int item) {
		ta.findViewById(R.id.maptypechangeImageView).performClick();
		// The map-type menu is a popup window; the latest one is read from the application shadow
		// and the chosen item in it is clicked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		d.drive();
	}

	private int count(String method) {
		int n = 0;
		for (String call : d.server.calls) {
			// Matching the method name plus "{" counts only that method, not others whose names
			// begin with it.
			if (call.startsWith(method + "{")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void livePositionFollowsTheTracker() throws Exception {
		TrackingActivity ta = open(101);
		d.drive();
		// The first poll puts the marker at the record's 22.54, 114.05 and fills every status text
		// listed below.
		assertAt(22.54, 114.05, marker(ta));
		List<String> texts = AppDriver.texts(ta);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("GT06-1", "定位时间:2024-05-01 10:20:00",
				"通讯时间:2024-05-01 10:20:30", "速度:40KM/H", "ACC状态: 开", "状态:行驶  信号:4  卫星数:8", "定位方式:卫星定位",
				"广东省深圳市福田区深南大道")));
		// Moves the tracker on the server; the screen must pick this up from a later poll.
		d.server.device(101).put("latitude", "22.600000").put("longitude", "114.100000");
		long end = System.currentTimeMillis() + 20000;
		// Steps for up to 20 s of wall time, until a later poll brings the new address.
		while (!AppDriver.texts(ta).contains("广东省深圳市龙华区民治大道") && System.currentTimeMillis() < end) {
			d.step();
		}
		assertAt(22.60, 114.10, marker(ta));
		assertTrue(AppDriver.texts(ta).contains("广东省深圳市龙华区民治大道"));
		List<LatLng> trail = null;
		// The last polyline is the trail: it starts at the first position and ends at the new one,
		// so both polls were kept.
		for (Overlay o : map(ta).getOverlays()) {
			if (o.getOptions() instanceof PolylineOptions) {
				trail = ((PolylineOptions) o.getOptions()).getPoints();
			}
		}
		assertAt(22.54, 114.05, trail.get(0));
		assertAt(22.60, 114.10, trail.get(trail.size() - 1));
	}

	// A failed first poll shows the code's text
	@Test
	public void failedPollShowsItsText() throws Exception {
		// With no tracking record for 101 the poll fails with the failure text; with GetLocation
		// throwing, it shows the timeout text and draws no marker.
		d.server.data.getJSONObject("tracking").remove("101");
		open(101);
		d.drive();
		assertEquals("获取定位信息失败...", toast());
		d.server.register("GetLocation", p -> {
			throw new Exception("down");
		});
		TrackingActivity ta = open(102);
		d.drive();
		assertEquals("网络连接超时...", toast());
		assertEquals(null, marker(ta));
	}

	@Test
	public void locateNowSendsType27AndShowsTheReply() throws Exception {
		TrackingActivity ta = open(102);
		d.drive();
		assertTrue(AppDriver.texts(ta).contains("电量:80%"));
		assertTrue(AppDriver.texts(ta).contains("定位方式:基站定位"));
		// Both 50 and a number beyond int range are refused with the 5-30 message.
		locateNow(ta, "50");
		assertEquals("请输入5-30之间的数字", toast());
		ShadowToast.reset();
		locateNow(ta, "99999999999");
		assertEquals("请输入5-30之间的数字", toast());
		// Neither refused value reached the server.
		assertEquals(0, count("SendDeviceCommand"));
		locateNow(ta, "");
		// An empty field sends Type 27 with Param1=5, the lowest allowed value.
		assertTrue(d.server.calls.contains("SendDeviceCommand{deviceID=102, Type=27, Param1=5, Param2=, Param3=}"));
		assertEquals("定位指令已执行", toast());
	}

	@Test
	public void oneKeyFenceAtTheTrackersPosition() throws Exception {
		TrackingActivity ta = open(101);
		// The one-key fence button stays hidden until the first position has been shown.
		assertFalse(ta.findViewById(R.id.one_key_set_geofence).isShown());
		d.drive();
		click(ta, R.id.one_key_set_geofence);
		// Sent with the tracker's position to six decimals and MapType baidu; the server keeps it
		// under fastFences for device 101.
		assertTrue(d.server.calls.contains("SetFastFence{DeviceId=101, Lat=22.540000, Lng=114.050000, MapType=baidu}"));
		assertEquals("101", d.server.data.getJSONArray("fastFences").getJSONObject(0).getString("deviceId"));
		assertEquals("OK", toast());
	}

	@Test
	public void commandAndDetailButtons() throws Exception {
		TrackingActivity ta = open(101);
		d.drive();
		// The title's right button opens the command screen; finishing it returns here, so the
		// status button can then open the detail screen.
		ta.findViewById(R.id.main_title_button_right).performClick();
		d.driveTo(OrderSetActivity.class).finish();
		d.drive();
		ta.findViewById(R.id.maploc_popcarstatus_btn).performClick();
		d.driveTo(DeviceDetailActivity.class);
	}

	@Test
	public void streetViewMapTypeMyPositionAndNavigation() throws Exception {
		// A fixed phone position for my-position mode and for the start of navigation.
		BDLocation phone = new BDLocation();
		phone.setLatitude(22.5);
		phone.setLongitude(114.0);
		LocationClient.setTestLocation(phone);
		TrackingActivity ta = open(101);
		// Before the first position street view waits (it opened nothing and threw nothing).
		mapType(ta, R.id.streetView);
		assertTrue(d.front() instanceof TrackingTableNewActivity);
		d.drive();
		// After the first poll, street view opens at the tracker's 22.54, 114.05, passed as the
		// lat and lon extras.
		mapType(ta, R.id.streetView);
		StreetViewActivity sv = d.driveTo(StreetViewActivity.class);
		assertEquals(22.54, sv.getIntent().getDoubleExtra("lat", 0), 1e-6);
		assertEquals(114.05, sv.getIntent().getDoubleExtra("lon", 0), 1e-6);
		assertTrue(AppDriver.texts(sv).contains("街景视图"));
		// The title's left button closes street view and returns to tracking.
		sv.findViewById(R.id.main_title_button_left).performClick();
		d.drive();
		mapType(ta, R.id.satelliteView);
		assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(ta).getMapType());
		mapType(ta, R.id.normalView);
		assertEquals(BaiduMap.MAP_TYPE_NORMAL, map(ta).getMapType());
		// The first click of this button switches to my position and centres the map on the phone
		// at 22.5, 114.0; a second click returns to the car, as the pause test shows.
		click(ta, R.id.tracking_getCarLocation);
		assertAt(22.5, 114.0, map(ta).getMapStatus().target);
		click(ta, R.id.tracking_getMyLocation);
		// The navigation request is read back from BaiduMapNavigation: from the phone at 22.5,
		// 114.0 to the tracker at 22.54, 114.05.
		NaviParaOption navi = BaiduMapNavigation.getLastRequest();
		assertAt(22.5, 114.0, navi.getStartPoint());
		assertAt(22.54, 114.05, navi.getEndPoint());
	}

	@Test
	public void pageTabsSwitch() throws Exception {
		// The tab host is the tracking activity's parent, and its tab buttons switch the shown
		// child.
		TrackingTableNewActivity host = (TrackingTableNewActivity) open(101).getParent();
		host.findViewById(R.id.history).performClick();
		d.drive();
		assertTrue(d.shown() instanceof DevicesHistoryActivity);
		host.findViewById(R.id.geofence).performClick();
		assertTrue(d.shown() instanceof NewGeofenceListActivity);
		host.findViewById(R.id.alarm).performClick();
		d.drive();
		assertTrue(d.shown() instanceof WarmActivity);
		// The alarm tab tells WarmActivity it came from the tracking host through the FromActivity
		// extra.
		assertEquals("TrackingTablehost", d.shown().getIntent().getStringExtra("FromActivity"));
		host.findViewById(R.id.tracking).performClick();
		assertTrue(d.shown() instanceof TrackingActivity);
	}

	// Paused in my-position mode, then back to the car: the positions still come.
	@Test
	public void positionsKeepComingAfterPauseInMyPositionMode() throws Exception {
		TrackingActivity ta = open(101);
		d.drive();
		// The first click enters my-position mode before the pause. The tracker moves while the
		// screen is paused. After resume and a second click back to the car, both the map centre
		// and the marker are at the new place, so polling went on.
		click(ta, R.id.tracking_getCarLocation);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(ta);
		d.server.device(101).put("latitude", "22.600000").put("longitude", "114.100000");
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(ta);
		d.drive();
		click(ta, R.id.tracking_getCarLocation);
		assertAt(22.60, 114.10, map(ta).getMapStatus().target);
		assertAt(22.60, 114.10, marker(ta));
	}

	@Test
	public void visibilityPerTrackerType() throws Exception {
		// Before the first position the type decides; then the position's flags do.
		TrackingActivity gt300 = open(102);
		// Before any position, 102 shows locate-now and hides remote listening.
		assertTrue(gt300.findViewById(R.id.nowLocateImageView).isShown());
		assertFalse(gt300.findViewById(R.id.remotelistenering).isShown());
		d.drive();
		assertTrue(gt300.findViewById(R.id.nowLocateImageView).isShown());
		assertFalse(gt300.findViewById(R.id.one_key_set_geofence).isShown());
		TrackingActivity gt06 = open(101);
		// Before any position, 101 hides locate-now but keeps the geofence tab.
		assertFalse(gt06.findViewById(R.id.nowLocateImageView).isShown());
		assertTrue(gt06.getParent().findViewById(R.id.geofence).isShown());
		d.drive();
		assertTrue(gt06.findViewById(R.id.one_key_set_geofence).isShown());
		// 107 shows remote listening at once.
		assertTrue(open(107).findViewById(R.id.remotelistenering).isShown());
		d.drive();
		// The hosts for 104 and 109 hide the geofence tab.
		assertEquals(View.GONE, open(104).getParent().findViewById(R.id.geofence).getVisibility());
		d.drive();
		TrackingActivity gt700 = open(109);
		assertEquals(View.GONE, gt700.getParent().findViewById(R.id.geofence).getVisibility());
		// For 109, the title's command button shows before the first position and is hidden once
		// the position's flags take over.
		assertTrue(gt700.findViewById(R.id.main_title_button_right).isShown());
		d.drive();
		assertFalse(gt700.findViewById(R.id.main_title_button_right).isShown());
	}

	private void sendDeviceCommandAnswers(final String reply) {
		// A null reply makes SendDeviceCommand throw, standing for a network failure; otherwise
		// the code string is returned as the answer.
		d.server.register("SendDeviceCommand", p -> {
			if (reply == null) {
				throw new Exception("down");
			}
			return reply;
		});
	}

	@Test
	public void commandRepliesTreatedAsFinal() throws Exception {
		TrackingActivity ta = open(102);
		d.drive();
		// Each code maps to its own text, and a thrown call gives Error; none of these replies
		// leads to a GetResponse poll, as the final count checks.
		String[][] cases = { { "1009", "下发失败" }, { "1999", "指令已经存入下发队列中" }, { "1001", "设备不在线!" },
				{ "1002", "DeviceID无效" }, { "2001", "设备无返回" }, { null, "Error" } };
		for (String[] c : cases) {
			sendDeviceCommandAnswers(c[0]);
			locateNow(ta, "10");
			assertEquals(c[1], toast());
		}
		TrackingActivity fence = open(101);
		d.drive();
		// For the fast fence, 2005 and 1009 map to texts, and a thrown call gives the timeout text
		// instead of Error.
		String[][] fenceCases = { { "2005", "围栏个数超过限制" }, { "1009", "下发失败" }, { null, "网络连接超时..." } };
		for (final String[] c : fenceCases) {
			// Registered again each round; the lambda reads this round's c.
			d.server.register("SetFastFence", p -> {
				if (c[0] == null) {
					throw new Exception("down");
				}
				return c[0];
			});
			click(fence, R.id.one_key_set_geofence);
			assertEquals(c[1], toast());
		}
		assertEquals(0, count("GetResponse"));
	}

	@Test
	public void pollingEndsOnAReplyOrError() throws Exception {
		TrackingActivity ta = open(102);
		d.drive();
		final int[] polls = { 0 };
		// The first GetResponse answers empty and the second gives the reply, so an empty answer
		// makes the app ask again within the 7 s of driving.
		d.server.register("GetResponse", p -> ++polls[0] < 2 ? "" : "设备已回复");
		locateNow(ta, "");
		d.drive(7000);
		assertEquals("设备已回复", toast());
		// Exactly two polls: polling stops once a non-empty reply arrives.
		assertEquals(2, polls[0]);
		// A throwing GetResponse ends polling after a single try, bringing the total to 3, and
		// shows the timeout toast.
		d.server.register("GetResponse", p -> {
			polls[0]++;
			throw new Exception("down");
		});
		locateNow(ta, "");
		assertEquals("网络连接超时....", toast());
		assertEquals(3, polls[0]);
	}
}
