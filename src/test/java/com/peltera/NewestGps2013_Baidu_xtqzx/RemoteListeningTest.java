/*
 * Robolectric tests of the remote-listening recordings of tracker 107. The list screen shows each
 * recording's converted time and address, and deletes checked rows from both the list and the
 * server's voices table. A tapped recording opens a player that marks it on the map, then
 * downloads and plays it. The list reloads when a push announces a new recording. Each test works
 * on its own AppDriver, created in setUp and closed in tearDown, and openList gives the common
 * start of logging in and storing the chosen tracker before launching the list.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.RemoteListeningActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.RemoteListeningPlayActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.service.NoticeVoiceService;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class RemoteListeningTest {

	/**
	 * Drives the app and its server for one test; a new one is made before every test.
	 */
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
		// every audio file plays for two seconds
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** Logged in, the GT500S tracker chosen on the map (as the map stores it), its remote-listening button. */
	private RemoteListeningActivity openList() {
		d.login("demo", "123456");
		// Written before the launch, as the map would store the chosen tracker; 107 is also the
		// tracker id the player test later expects in the voice file path.
		d.front().getSharedPreferences("globalvariable", 0).edit().putInt("DeviceID", 107).putString("DeviceName", "GT500S-7").commit();
		d.launch(new Intent(d.front(), RemoteListeningActivity.class));
		// drive lets the launch and the requests it starts run; driveTo then hands back the list
		// once it is in front.
		d.drive();
		return d.driveTo(RemoteListeningActivity.class);
	}

	/**
	 * The screen shows recording times after ToolClass.getStringToCal, so expected texts pass the
	 * server's time through the same call rather than hard-coding its result.
	 */
	private static String local(String utc) throws Exception {
		return new ToolClass().getStringToCal(utc);
	}

	@Test
	public void listShowsRecordingsAndDeletesChecked() throws Exception {
		RemoteListeningActivity list = openList();
		List<String> texts = AppDriver.texts(list);
		// Both recordings must appear, each with its converted time and address; on failure the
		// message is the whole list of texts.
		assertTrue(texts.toString(), texts.contains(local("2024-05-20 09:30:00")) && texts.contains("广东省深圳市福田区深南大道")
				&& texts.contains(local("2024-05-20 08:10:00")) && texts.contains("广东省深圳市福田区福华路"));

		// In edit mode a tap checks a row instead of opening the player, so the item click below
		// only marks the first row, recording 301.
		list.findViewById(R.id.remoteList_edit).performClick();
		ListView lv = (ListView) list.findViewById(R.id.remoteList_ListView);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		list.findViewById(R.id.remoteList_delete).performClick();
		d.drive();
		// One of the two rows is left, and the server's voices table no longer holds ID 301, so
		// the delete reached the server and not only the list.
		assertEquals(1, lv.getCount());
		assertEquals(null, d.server.find("voices", "ID", "301"));
	}

	@Test
	public void playerPlaysTappedRecording() throws Exception {
		RemoteListeningActivity list = openList();
		ListView lv = (ListView) list.findViewById(R.id.remoteList_ListView);
		// Outside edit mode, a tap on the first row opens the player for that recording.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		RemoteListeningPlayActivity player = d.driveTo(RemoteListeningPlayActivity.class);
		assertEquals("广东省深圳市福田区深南大道", ((TextView) player.findViewById(R.id.AddressText)).getText().toString());
		MapView map = (MapView) player.findViewById(R.id.WarmLocationBaiduMapView);
		// The first overlay is taken as the recording's marker; only its longitude is checked, to
		// 1e-6 degrees.
		Marker marker = (Marker) map.getMap().getOverlays().get(0);
		assertEquals(114.05, marker.getPosition().longitude, 1e-6);
		assertTrue(AppDriver.texts(map).contains(local("2024-05-20 09:30:00")));

		// the first time the audio is fetched from its URL into the tracker's voice folder, then played
		CheckBox start = (CheckBox) player.findViewById(R.id.Start_CheckBox);
		SeekBar bar = (SeekBar) player.findViewById(R.id.Start_SeekBar);
		// Each file lasts 2000 ms (set in setUp), so progress above zero after one drive shows
		// playback has started.
		start.setChecked(true);
		d.drive();
		assertTrue(bar.getProgress() > 0);
		// The download lands at ToolClass.getVoiceFilePath(tracker id, recording id) and must not
		// be empty.
		assertTrue(new File(new ToolClass().getVoiceFilePath("107", "301")).length() > 0);
		start.setChecked(false);
		// Unchecking pauses: the progress captured now must not move during the next drive.
		int progress = bar.getProgress();
		d.drive();
		assertEquals(progress, bar.getProgress());
		Intent stopped = null;
		// Each call hands back one stopped service until null; draining the queue leaves the last
		// one stopped, which must be NoticeVoiceService.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;) {
			stopped = next;
		}
		assertEquals(NoticeVoiceService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void pushOpensTrackerListAndNewRecordingReloadsIt() throws Exception {
		d.login("demo", "123456");
		// Opening a Type 997 notification for DeviceID 107 leads straight to that tracker's list,
		// without openList.
		AlarmTest.push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"Type\":997,\"Voice\":0,\"DeviceID\":107}");
		RemoteListeningActivity list = d.driveTo(RemoteListeningActivity.class);
		d.drive();
		ListView lv = (ListView) list.findViewById(R.id.remoteList_ListView);
		assertEquals(2, lv.getCount());

		// the tracker uploads a recording, and its push arrives while the list is shown
		d.server.data.getJSONArray("voices").put(new JSONObject(d.server.find("voices", "ID", "302").toString())
				.put("ID", "303").put("VoiceTime", "2024-05-20 10:00:00").put("Address", "广东省深圳市福田区红荔路"));
		// A received (not opened) Type 998 push naming FileID 303 makes the shown list refetch, so
		// its count rises from 2 to 3 and the new address appears.
		AlarmTest.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"Type\":998,\"Voice\":0,\"DeviceID\":107,\"FileID\":303}");
		d.drive();
		assertEquals(3, lv.getCount());
		assertTrue(AppDriver.texts(list).contains("广东省深圳市福田区红荔路"));
	}
}
