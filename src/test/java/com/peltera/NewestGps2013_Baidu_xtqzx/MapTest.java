/*
 * Checks the map tab of the main screen. It covers tracker markers, the popup for the selected
 * tracker, prev/next stepping, zoom limits and map type, and the buttons that open the tracking
 * and detail screens. It also checks the device cache kept in SQLite per login. refresh() waits
 * for the tab's own timer by counting GetDeviceList requests in the server's call log, so tests
 * observe the periodic refresh rather than forcing it. Server data is edited through device()
 * before or between refreshes to steer the next reply, and tearDown pauses the tab so its timer
 * stops.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.DeviceDetailActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MapLocationActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingTableNewActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceSQLiteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private AppDriver d;
	private Activity ml;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		if (ml != null) {
			// Stops the map's timer, which would keep running into later tests.
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(ml);
		}
		d.close();
	}

	/** Logs in and shows the map tab; with refresh, waits for the tab's timer to fetch the trackers. */
	private Activity open(String account, boolean refresh) {
		d.login(account, "123456");
		ml = d.tab("MapLocation");
		if (refresh) {
			refresh();
		}
		return ml;
	}

	/** Waits until the map's 7.5 s timer asked this test's server for the device list again, then until it is drawn. */
	private void refresh() {
		// Counted before waiting, so only a request made after this point ends the loop.
		int n = calls();
		while (calls() == n) {
			d.step();
		}
		d.drive();
	}

	private int calls() {
		// The log is read under the server's lock, since requests are recorded off the test
		// thread.
		synchronized (d.server) {
			// The number of pieces grows by one with each GetDeviceList request in the log, and
			// the wait only compares counts.
			return d.server.calls.toString().split("GetDeviceList\\{").length;
		}
	}

	private MapView mapView() {
		return (MapView) ml.findViewById(R.id.mapview_baidu);
	}

	private BaiduMap map() {
		return mapView().getMap();
	}

	private List<Marker> markers() {
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay o : map().getOverlays()) {
			// Keeps overlay order, which the tests index as tracker order.
			list.add((Marker) o);
		}
		return list;
	}

	/** The texts of the popup on the map (empty when hidden), less the words on its two buttons. */
	private List<String> popup() {
		// The MapView's first child is taken as the popup.
		List<String> texts = AppDriver.texts(mapView().getChildAt(0));
		texts.removeAll(Arrays.asList("跟踪", "详情"));
		return texts;
	}

	private void click(int id) {
		ml.findViewById(id).performClick();
	}

	private void clickPopup(int id) {
		mapView().getChildAt(0).findViewById(id).performClick();
	}

	private SharedPreferences gv() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("globalvariable", 0);
	}

	private List<DeviceStatusModel> cache(String userStr) {
		// Reads the cached rows for the given user key straight from the DAL, apart from what the
		// map shows.
		return new DeviceSQLiteDAL().getDeviceLocation(RuntimeEnvironment.getApplication(), userStr);
	}

	private JSONObject device(int id) {
		return d.server.device(id);
	}

	@Test
	public void mapShowsTrackersAndRefreshes() throws Exception {
		open("demo", true);
		// Nine seeded trackers, one marker each; the first is selected and the map centres on it.
		assertEquals(9, markers().size());
		assertEquals(Arrays.asList("GT06-1", "ACC状态: 开", "行驶"), popup());
		assertEquals(22.54, map().getMapStatus().target.latitude, 1e-9);
		// This login's reply is cached under key 250, together with three parameter groups.
		assertEquals(9, cache("250").size());
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db", 0, null);
		Cursor groups = db.rawQuery("SELECT name FROM NewParamsGroupList WHERE userStr = ?", new String[] { "250" });
		assertEquals(3, groups.getCount());
		groups.close();
		db.close();

		// Edits the server data that the next timer reply reads.
		device(101).put("latitude", "23.100000");
		refresh();
		assertEquals(23.1, markers().get(0).getPosition().latitude, 1e-9);
		// The selected tracker stays centred, so the map follows its new position.
		assertEquals(23.1, map().getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void markerTapAndPrevNextMoveThePopup() {
		open("demo", true);
		// Markers follow list order, so index 2 is the third tracker.
		map().performMarkerClick(markers().get(2));
		assertEquals(Arrays.asList("GT500-3", "ACC状态: 关", "离线", "停留时间:2小时10分"), popup());
		assertEquals(22.56, map().getMapStatus().target.latitude, 1e-9);
		// forwardBtn moves to the previous tracker in marker order and backwardBtn to the next:
		// GT500-3 to GT300-2, then two steps back to GT410-4.
		click(R.id.forwardBtn);
		assertEquals(Arrays.asList("GT300-2", "静止", "停留时间:2小时10分"), popup());
		click(R.id.backwardBtn);
		click(R.id.backwardBtn);
		assertEquals(Arrays.asList("GT410-4", "ACC状态: 开", "行驶"), popup());
		map().performMarkerClick(markers().get(0));
		// From the first marker, forward wraps around to the last tracker.
		click(R.id.forwardBtn);
		assertEquals(Arrays.asList("GT700-9", "ACC状态: 关", "离线"), popup());
		// A map tap, even without a position, hides the popup.
		map().performMapClick(null);
		assertEquals(0, popup().size());
	}

	@Test
	public void zoomLimitsAndLayer() {
		open("demo", false);
		// Five clicks are enough to reach the upper limit 19, and the last one toasts.
		for (int i = 0; i < 5; i++) {
			click(R.id.fangda);
		}
		assertEquals(19f, map().getMapStatus().zoom, 0);
		assertEquals("已放大到最大级别", ShadowToast.getTextOfLatestToast());
		// 19 down to 3 is sixteen steps; the seventeenth click is refused and toasts.
		for (int i = 0; i < 17; i++) {
			click(R.id.suoxiao);
		}
		assertEquals(3f, map().getMapStatus().zoom, 0);
		assertEquals("已缩小到最小级别", ShadowToast.getTextOfLatestToast());
		click(R.id.maptypechangeImageView);
		assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map().getMapType());
		click(R.id.maptypechangeImageView);
		assertEquals(BaiduMap.MAP_TYPE_NORMAL, map().getMapType());
	}

	@Test
	public void popupOpensTrackingAndDetail() {
		open("demo", true);
		map().performMarkerClick(markers().get(1));
		// The tracking button stores the selected tracker, GT300-2, in globalvariable before the
		// tracking screen opens.
		clickPopup(R.id.maploc_popcarstatus_btn);
		// The tracking screen opens on its tracking page; TrackingTest covers that page.
		TrackingTableNewActivity tracking = d.driveTo(TrackingTableNewActivity.class);
		assertTrue(tracking.getCurrentActivity() instanceof TrackingActivity);
		// Finished so that the map tab is in front again for the next marker tap.
		tracking.finish();
		d.drive();
		assertEquals(102, gv().getInt("DeviceID", -1));
		assertEquals("GT300-2", gv().getString("DeviceName", ""));
		assertEquals("GT300", gv().getString("DeviceType", ""));
		assertEquals(1, gv().getInt("IsShowAcc", -1));
		map().performMarkerClick(markers().get(4));
		clickPopup(R.id.maploc_popcardetail_btn);
		d.driveTo(DeviceDetailActivity.class);
		d.drive();
		// The detail page's texts in screen order, each label followed by the fifth tracker's
		// value.
		assertEquals(Arrays.asList("设备详情", "设备名称", "TR300-5", "IMEI号", "868120000000005", "设备类型", "TR300",
				"SIM卡号", "13800000005", "车牌号", "粤B10005", "车主", "演示账户", "车主电话", "13800000000",
				"到期时间", "2030-12-31", "创建时间", "2013-05-01"), AppDriver.texts(d.front()));
	}

	@Test
	public void trackerLoginSeesItsOwnTracker() {
		// A login with a tracker's IMEI sees only that tracker, and its cache key is 1031 instead
		// of 250.
		open("868120000000003", true);
		assertEquals(1, markers().size());
		assertEquals(Arrays.asList("GT500-3", "ACC状态: 关", "离线", "停留时间:2小时10分"), popup());
		clickPopup(R.id.maploc_popcardetail_btn);
		d.driveTo(DeviceDetailActivity.class);
		d.drive();
		assertTrue(AppDriver.texts(d.front()).contains("868120000000003"));
		assertEquals(1, cache("1031").size());
	}

	@Test
	public void mapIsTheFirstTabOfTheMainScreen() {
		MainTabhostActivity main = d.login("demo", "123456");
		assertEquals("MapLocation", main.getTabHost().getCurrentTabTag());
		assertTrue(d.shown() instanceof MapLocationActivity);
		assertSame(main, d.shown().getParent());
		assertTrue(AppDriver.texts(d.shown()).contains("车辆监控"));
	}

	@Test
	public void trackersWithoutPositionGetNoMarker() throws Exception {
		// Status 0 or 4, a zero latitude or a negative longitude each keep a tracker off the map:
		// nine minus four leaves five markers.
		device(101).put("status", 0);
		device(102).put("status", 4);
		device(103).put("latitude", "0.0");
		device(104).put("longitude", "-1.0");
		open("demo", true);
		assertEquals(5, markers().size());
		// The first remaining tracker, TR300-5, is selected.
		assertEquals("TR300-5", popup().get(0));
		// Index 3 among the five markers is GT610-8, so marker indices count only drawn trackers.
		map().performMarkerClick(markers().get(3));
		assertEquals("GT610-8", popup().get(0));
	}

	@Test
	public void cacheIsKeptPerAccountAndLoginTypeAndOutlivesAFailedRefresh() {
		Context app = RuntimeEnvironment.getApplication();
		// Seeds the cache before login: one row under this account's key 250 and two under 251.
		new DeviceSQLiteDAL().addDevices(app, cached(101, "缓存车"), "250");
		new DeviceSQLiteDAL().addDevices(app, cached(102, "别的登录"), "251");
		new DeviceSQLiteDAL().addDevices(app, cached(25, "设备登录"), "251");
		// Without a refresh, the map draws only the cached row.
		open("demo", false);
		assertEquals(1, markers().size());
		assertEquals("缓存车", popup().get(0));
		refresh();
		// The fetch replaces the rows under 250 and leaves the two under 251 alone.
		assertEquals(9, cache("250").size());
		assertEquals(2, cache("251").size());

		// With the devices list removed, the next reply is not usable; the markers and the cache
		// keep the last good data.
		d.server.data.remove("devices");
		refresh();
		assertEquals(9, markers().size());
		assertEquals(9, cache("250").size());
		assertEquals("GT06-1", popup().get(0));
	}

	private static DeviceStatusModel cached(int id, String name) {
		// Status 1 and a nonzero position make the row drawable, and car and stop time are empty
		// strings rather than null.
		DeviceStatusModel m = new DeviceStatusModel();
		m.id = id;
		m.name = name;
		m.status = 1;
		m.lat = "22.5";
		m.lng = "114.0";
		m.type = "GT06";
		m.icon = "car";
		m.car = "";
		m.stopTimeString = "";
		return m;
	}
}
