/*
 * Drives the tracker-history page end to end under Robolectric. Each test logs in, reaches the
 * history page through the tracking screen, confirms a date range in the chooser popup, then steps
 * the paused main looper to watch playback. The helpers share the activity and chooser popup that
 * open() sets, so open() must run first. choose() waits in real time for the loading dialog to
 * close, because the fetch does not finish on the looper's clock. tick() only advances that clock,
 * so each playback step can be counted in milliseconds. Map overlays, view texts and shared
 * preferences are then read back to check the track, car marker, seek bar and notices.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.DevicesHistoryActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingTableNewActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.DeviceHistoryTimeChose;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The history page: tracker 101's seeded track (history.json), today 8:00-9:08 with stops at 8:00 and 8:36. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * Today's date in the yyyy-MM-dd form the page prints, taken once from the device clock when
	 * the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	private AppDriver d;
	private DevicesHistoryActivity h;
	/**
	 * The time-chooser popup that choose() confirms; open() sets it, and a test that reopens the
	 * chooser must reassign it before calling choose() again.
	 */
	private PopupWindow chooser;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** Login, tracker 101 chosen as the map does, its tracking screen, the history radio; the chooser opens itself. */
	private void open() {
		MainTabhostActivity main = d.login("demo", "123456");
		// commit() writes synchronously, so the tracker is stored before the tracking screen
		// launches and reads it from globalvariable.
		main.getSharedPreferences("globalvariable", 0).edit().putInt("DeviceID", 101)
				.putString("DeviceName", "GT06-1").putString("DeviceType", "GT06").commit();
		TrackingTableNewActivity group = (TrackingTableNewActivity) d.launch(new Intent(main, TrackingTableNewActivity.class));
		((RadioButton) group.findViewById(R.id.history)).performClick();
		d.drive();
		// The cast fails at once if the history radio led to any other page.
		h = (DevicesHistoryActivity) d.shown();
		// The page shows the chooser by itself on start, so the latest popup at this point is the
		// chooser.
		chooser = popup();
		assertTrue(chooser.isShowing());
	}

	private static PopupWindow popup() {
		// Robolectric records each popup as it is shown, so this is whichever the page opened last
		// (chooser, speed list or notice); callers must read it right after the action that shows
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Chooses a speed in the speed popup. */
	private void speed(int item) {
		// The title's right button opens the speed popup, whose items store the chosen interval.
		h.findViewById(R.id.main_title_button_right1).performClick();
		popup().getContentView().findViewById(item).performClick();
	}

	/** Confirms the open chooser with days (offsets from today) for start and end, and waits for the reply. */
	private void choose(int startDay, int endDay) {
		View v = chooser.getContentView();
		date(v, R.id.timechose_start_date, startDay);
		date(v, R.id.timechose_end_date, endDay);
		v.findViewById(R.id.timechose_confirm).performClick();
		fetched();
	}

	private static void date(View v, int id, int day) {
		// add() rolls over month and year, so an offset of -1 on the first of a month gives the
		// last day of the month before; Calendar and DatePicker both count months from 0, so MONTH
		// passes through unchanged.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, day);
		((DatePicker) v.findViewById(id)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** Runs the main looper, without moving its clock, until the loading dialog is gone. */
	private void fetched() {
		// Read before idling, since a later dialog would replace it as the latest.
		Dialog loading = ShadowDialog.getLatestDialog();
		// A 30 s real-time cap ends the wait on a fetch that never returns; the assert below then
		// fails.
		long end = System.currentTimeMillis() + 30000;
		while (loading.isShowing() && System.currentTimeMillis() < end) {
			// idle() runs only tasks already due, so delayed playback ticks stay queued for tick()
			// to count.
			shadowOf(Looper.getMainLooper()).idle();
			// The short real sleep gives the fetch time to finish between idles.
			sleep();
		}
		assertFalse(loading.isShowing());
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void tick(long millis) {
		// idleFor moves the looper's clock forward and runs every task falling due, so tick(1000)
		// runs exactly the playback steps scheduled within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private BaiduMap map() {
		return ((MapView) h.findViewById(R.id.deviceHistoryMapview_baidu)).getMap();
	}

	private List<Marker> markers(int icon) {
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay o : map().getOverlays()) {
			// Start, end, stop and moving-car marks are told apart only by the drawable they were
			// built from.
			if (o instanceof Marker && ((Marker) o).getIcon().getResourceId() == icon) {
				list.add((Marker) o);
			}
		}
		return list;
	}

	private LatLng car() {
		// get(0) throws when no car marker is drawn, as after a one-point reply.
		return markers(R.drawable.historymark_new).get(0).getPosition();
	}

	private String text(int id) {
		return ((TextView) h.findViewById(id)).getText().toString();
	}

	private int playIcon() {
		// Robolectric keeps the source resource id on drawables created from resources, which
		// identifies play versus pause.
		return shadowOf(((ImageView) h.findViewById(R.id.play_pause_btn)).getDrawable()).getCreatedFromResId();
	}

	private SeekBar bar() {
		return (SeekBar) h.findViewById(R.id.geoFenceSeekBar);
	}

	/** The text of the page's notice popup (end of playback, no data, timeout). */
	private String notice() {
		return ((TextView) popup().getContentView().findViewById(R.id.dialog_title)).getText().toString();
	}

	@Test
	public void todaysTrackPlaysBack() {
		open();
		// Very slow gives one point per 1000 ms, as the ticks below show.
		speed(R.id.deviceHistoryItemVerySlow);
		choose(0, 0);
		assertEquals(View.VISIBLE, h.findViewById(R.id.historybar).getVisibility());
		// The last polyline overlay is kept; today's seeded track has seven points, so the line
		// and the seek bar's maximum both count 7.
		PolylineOptions line = null;
		for (Overlay o : map().getOverlays()) {
			if (o.getOptions() instanceof PolylineOptions) {
				line = (PolylineOptions) o.getOptions();
			}
		}
		assertEquals(7, line.getPoints().size());
		assertEquals(1, markers(R.drawable.device_history_start_mark).size());
		assertEquals(1, markers(R.drawable.device_history_end_mark).size());
		assertEquals(7, bar().getMax());
		// The first second shows point 0 (8:00); each further second moves one point and one step
		// of progress.
		tick(1000);
		assertEquals(22.54, car().latitude, 1e-6);
		assertEquals(TODAY + " 08:00:00", text(R.id.deviceHistoryLocationTime));
		assertEquals("纬度:22.540000", text(R.id.deviceHistoryLat));
		tick(1000);
		assertEquals(22.5412, car().latitude, 1e-6);
		assertEquals("经度:114.052300", text(R.id.deviceHistoryLon));
		assertEquals("速度:32KM/H", text(R.id.deviceHistorySpeed));
		assertEquals(1, bar().getProgress());
		// Five more seconds reach point 6, the last of the seven.
		tick(5000);
		assertEquals(22.5495, car().latitude, 1e-6);
		assertEquals(6, bar().getProgress());
		// One tick past the last point ends playback: the notice shows, the button turns back to
		// play and progress resets to 0.
		tick(1000);
		assertEquals("历史轨迹播放结束!", notice());
		assertEquals(R.drawable.playbtn_old, playIcon());
		assertEquals(0, bar().getProgress());
	}

	/** No speed chosen: points come at 正常's 600 ms; the end notice closed by the back key ends the next playback too. */
	@Test
	public void defaultSpeedAndEndNoticeAfterBack() {
		open();
		choose(0, 0);
		// 600 ms is the interval used when no speed is stored.
		tick(600);
		assertEquals(22.54, car().latitude, 1e-6);
		// Seven more intervals cover the six remaining points plus the tick that ends playback.
		tick(600 * 7);
		PopupWindow end = popup();
		assertEquals("历史轨迹播放结束!", notice());
		View root = end.getContentView().getRootView();
		// The back key is sent to the popup's root view, as a real key press would be.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(end.isShowing());
		// Play after the end starts over with a new fetch, so it waits for the loading dialog
		// again.
		h.findViewById(R.id.play_pause_btn).performClick();
		fetched();
		// Eight intervals: seven points and the ending tick; a new popup showing proves that the
		// back key did not stop later notices.
		tick(600 * 8);
		assertTrue(popup() != end && popup().isShowing());
		assertEquals("历史轨迹播放结束!", notice());
	}

	@Test
	public void pauseAndResumeContinueFromTheSamePoint() {
		open();
		speed(R.id.deviceHistoryItemVerySlow);
		choose(0, 0);
		// Two seconds move the car to the second point (22.5412); the pause click follows right
		// away.
		tick(2000);
		h.findViewById(R.id.play_pause_btn).performClick();
		assertEquals(R.drawable.playbtn_old, playIcon());
		// Five paused seconds must leave the car where it was.
		tick(5000);
		assertEquals(22.5412, car().latitude, 1e-6);
		h.findViewById(R.id.play_pause_btn).performClick();
		assertEquals(R.drawable.pausebtn_old, playIcon());
		// Resuming continues at the third point instead of restarting, and progress counts two
		// steps.
		tick(1000);
		assertEquals(22.5426, car().latitude, 1e-6);
		assertEquals(2, bar().getProgress());
	}

	@Test
	public void anotherRangeIsFetchedAndPlayed() {
		open();
		speed(R.id.deviceHistoryItemVerySlow);
		// Yesterday's seeded track has three points, and playback starts as soon as the reply
		// arrives, hence the pause icon.
		choose(-1, -1);
		assertEquals(R.drawable.pausebtn_old, playIcon());
		assertEquals(3, bar().getMax());
		tick(1000);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 17:10:00", text(R.id.deviceHistoryLocationTime));
		// The time button pauses playback and opens the chooser again.
		h.findViewById(R.id.main_title_text_right).performClick();
		assertEquals(R.drawable.playbtn_old, playIcon());
		chooser = popup();
		// Six to five days back has no seeded points, so the no-data notice shows and the button
		// stays on play.
		choose(-6, -5);
		assertEquals("无历史轨迹数据...", notice());
		assertEquals(R.drawable.playbtn_old, playIcon());
		h.findViewById(R.id.main_title_text_right).performClick();
		chooser = popup();
		// With the test server stopped the fetch fails; choose() still returns once the loading
		// dialog closes, and the timeout notice shows.
		d.server.stop();
		choose(0, 0);
		assertEquals("网络连接超时...", notice());
	}

	@Test
	public void speedPopupAndSeekBarSetTheTickInterval() {
		open();
		SharedPreferences prefs = h.getSharedPreferences("globalvariable", 0);
		h.findViewById(R.id.main_title_button_right1).performClick();
		View pop = popup().getContentView();
		// Nothing stored yet: Normal is marked.
		assertEquals(R.drawable.login_gou, shadowOf(pop.findViewById(R.id.slowcheck_Normal).getBackground()).getCreatedFromResId());
		pop.findViewById(R.id.deviceHistoryItemfast).performClick();
		// Fast stores 400 ms under DeviceHistorySpeedValue.
		assertEquals(400, prefs.getInt("DeviceHistorySpeedValue", 0));
		// Reopening the speed popup marks the stored speed.
		h.findViewById(R.id.main_title_button_right1).performClick();
		assertEquals(R.drawable.login_gou, shadowOf(popup().getContentView().findViewById(R.id.slowcheck_fast).getBackground()).getCreatedFromResId());
		popup().getContentView().findViewById(R.id.deviceHistoryItemSlow).performClick();
		// Slow stores 800 ms, which the first tick below confirms.
		assertEquals(800, prefs.getInt("DeviceHistorySpeedValue", 0));
		choose(0, 0);
		tick(800);
		assertEquals(22.54, car().latitude, 1e-6);
		// While playing, the seek bar restarts the ticks with its delay (progress 0 is 1200 ms).
		((SeekBar) h.findViewById(R.id.SeekBar)).setProgress(0);
		// 1100 + 100 = 1200 ms, so the car stays put after the first tick and moves only after the
		// second.
		tick(1100);
		assertEquals(22.54, car().latitude, 1e-6);
		tick(100);
		assertEquals(22.5412, car().latitude, 1e-6);
		// Paused, the seek bar only sets the delay (progress 4 is 400 ms): nothing plays, and play runs one chain.
		h.findViewById(R.id.play_pause_btn).performClick();
		((SeekBar) h.findViewById(R.id.SeekBar)).setProgress(4);
		tick(2000);
		assertEquals(22.5412, car().latitude, 1e-6);
		h.findViewById(R.id.play_pause_btn).performClick();
		// Each 400 ms now moves exactly one point; two running chains would move two.
		tick(400);
		assertEquals(22.5426, car().latitude, 1e-6);
		tick(400);
		assertEquals(22.5441, car().latitude, 1e-6);
	}

	@Test
	public void stopMarkerShowsItsStop() {
		open();
		choose(0, 0);
		// Seven points and the ending tick at the default 600 ms.
		tick(600 * 8);
		List<Marker> stops = new ArrayList<Marker>();
		for (Overlay o : map().getOverlays()) {
			// Stops are found by title rather than icon, since the start stop uses a different
			// icon.
			if (o instanceof Marker && "Stop".equals(((Marker) o).getTitle())) {
				stops.add((Marker) o);
			}
		}
		// The 8:00 start (stopped 30 minutes) and the 8:36 stop of 25 minutes, the latter with the stop icon.
		assertEquals(2, stops.size());
		assertEquals(R.drawable.history_stopmark2, stops.get(1).getIcon().getResourceId());
		// The end notice is closed before the marker is tapped.
		popup().getContentView().findViewById(R.id.confirm).performClick();
		// Tapping the stop fills the info view inside the MapView and centres the map on that
		// stop.
		map().performMarkerClick(stops.get(1));
		MapView mapView = (MapView) h.findViewById(R.id.deviceHistoryMapview_baidu);
		TextView time = (TextView) mapView.findViewById(R.id.stop_jiange);
		assertEquals("停留时间:25分钟", time.getText().toString());
		assertEquals("停留开始:" + TODAY + " 08:36:00", ((TextView) mapView.findViewById(R.id.stop_strdate)).getText().toString());
		assertEquals("停留结束:" + TODAY + " 09:01:00", ((TextView) mapView.findViewById(R.id.stop_enddate)).getText().toString());
		assertEquals(22.5441, map().getMapStatus().target.latitude, 1e-6);
		// A tap elsewhere on the map hides the info view's container.
		map().performMapClick(new LatLng(22.5, 114.0));
		assertEquals(View.GONE, ((View) time.getParent()).getVisibility());
	}

	@Test
	public void zoomStopsAtItsLimits() {
		open();
		// One zoom-in click reaches or hits the upper limit 18 and toasts.
		h.findViewById(R.id.fangda).performClick();
		assertEquals("已放大到最大级别", ShadowToast.getTextOfLatestToast());
		assertEquals(18f, map().getMapStatus().zoom, 0f);
		// From 18 down to 4 takes fourteen clicks; the fifteenth is refused and toasts.
		for (int i = 0; i < 15; i++) {
			h.findViewById(R.id.suoxiao).performClick();
		}
		assertEquals("已缩小到最小级别", ShadowToast.getTextOfLatestToast());
		assertEquals(4f, map().getMapStatus().zoom, 0f);
	}

	@Test
	public void rangeRulesAndOnePointReply() {
		open();
		// An end before the start is refused: nothing stored, nothing fetched.
		View v = chooser.getContentView();
		date(v, R.id.timechose_start_date, 0);
		date(v, R.id.timechose_end_date, -1);
		v.findViewById(R.id.timechose_confirm).performClick();
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		// The stored end is still the chooser's default, today at 23:59.
		assertEquals(TODAY + " 23:59", h.getSharedPreferences("globalvariable", 0).getString("EndTimeStr", ""));
		// The range is stored before the listener is called.
		final String[] seen = new String[1];
		final SharedPreferences prefs = h.getSharedPreferences("globalvariable", 0);
		// A second chooser built directly, so the listener can read the stored range at the moment
		// it is called.
		DeviceHistoryTimeChose timeChose = new DeviceHistoryTimeChose(h, null);
		timeChose.showTimeChose(h.findViewById(R.id.device_history_title), new DeviceHistoryTimeChose.OnGetChoseTimeValueListener() {
			public void onGetChoseTimeValueListener() {
				seen[0] = prefs.getString("StartTimeStr", "") + "/" + prefs.getString("EndTimeStr", "");
			}

			public void onPopWindowDimiss() {
			}
		});
		popup().getContentView().findViewById(R.id.timechose_confirm).performClick();
		// Both pickers show today, and the defaults give 0:00 and 23:59; the hour of the start is
		// not zero-padded.
		assertEquals(TODAY + " 0:00/" + TODAY + " 23:59", seen[0]);
		// Closes this extra chooser before the page's own chooser is confirmed below.
		timeChose.dismissPopWindow();
		// One point: the end marker there, its texts, and the end notice.
		choose(-2, -2);
		assertEquals(1, markers(R.drawable.device_history_end_mark).size());
		assertEquals("速度:0KM/H", text(R.id.deviceHistorySpeed));
		assertEquals("历史轨迹播放结束!", notice());
		assertEquals(R.drawable.playbtn_old, playIcon());
		assertTrue(markers(R.drawable.historymark_new).isEmpty());
	}

	/** A reply without a devices array shows no history; the decoder keeps no rows of an earlier reply. */
	@Test
	public void replyWithoutDevicesShowsNoHistory() {
		open();
		// Replaces the history handler so the reply carries no devices array.
		d.server.register("GetDevicesHistory", p -> "{\"state\":0}");
		choose(0, 0);
		assertEquals("无历史轨迹数据...", notice());
		assertEquals(R.drawable.playbtn_old, playIcon());
		com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData r = new com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData();
		// A fresh decoder parses two rows; an empty string then gives an empty list rather than
		// the two earlier rows.
		assertEquals(2, r.returnDeviceHistoryList("{\"state\":0,\"devices\":[{\"lat\":\"22.54\"},{\"lat\":\"22.55\"}]}").size());
		assertEquals(0, r.returnDeviceHistoryList("").size());
	}
}
