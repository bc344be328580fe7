/*
 * Robolectric tests for the geofence list reached from the tracking screen. open seeds the chosen
 * tracker as the map tab would, opens the tracking screen and presses its geofence button. Tests
 * then add, edit and delete fences through the list and its form dialog. They check results
 * through the row texts, toasts and requests recorded in d.server.calls. Tests that need a second
 * tracker close the driver and build a new one, so server data and calls start over.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.NewGeofenceListActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.TrackingTableNewActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceSQLiteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

	private AppDriver d;
	/**
	 * Set by open; every other helper reads the list from it.
	 */
	private NewGeofenceListActivity page;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	/** Login; the tracker chosen on the map tab (its cached row and "globalvariable", as MapLocationActivity keeps them, and the
	 * last position the tracking page stores); the tracking screen; its geofence button. */
	private void open(int deviceId) throws Exception {
		MainTabhostActivity main = d.login("demo", "123456");
		// The server's device record supplies the name, type, maxFenceCount and isShowFenceModel
		// copied into the cached row.
		JSONObject device = d.server.device(deviceId);
		SharedPreferences gv = main.getSharedPreferences("globalvariable", 0);
		DeviceStatusModel row = new DeviceStatusModel();
		row.id = deviceId;
		row.name = device.getString("name");
		row.type = device.getString("type");
		row.maxFenceCount = device.getInt("maxFenceCount");
		row.isShowFenceModel = device.getInt("isShowFenceModel");
		// The owner key is UserID and LoginType joined as text, with -1 for a missing value.
		new DeviceSQLiteDAL().addDevices(main, row, gv.getInt("UserID", -1) + "" + gv.getInt("LoginType", -1));
		gv.edit().putInt("DeviceID", deviceId).putString("DeviceName", row.name).putString("DeviceType", row.type)
				.putString("Latitude", device.getString("latitude")).putString("Longitude", device.getString("longitude")).commit();
		TrackingTableNewActivity tracking = (TrackingTableNewActivity) d.launch(new Intent(main, TrackingTableNewActivity.class));
		d.drive();
		((RadioButton) tracking.findViewById(R.id.geofence)).performClick();
		d.drive();
		// After the geofence click, the front activity is the list page.
		page = (NewGeofenceListActivity) d.shown();
	}

	private List<String> rows() {
		ListView list = (ListView) page.findViewById(R.id.geofence_ListView);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row becomes its visible texts joined by spaces, which is the form the
			// assertions compare.
			texts.add(String.join(" ", AppDriver.texts(list.getAdapter().getView(i, null, list))));
		}
		return texts;
	}

	/** Fills the open add/edit form and confirms it. */
	private Dialog submit(String name, String radius) {
		// The same form dialog stays latest across refused submits, so repeated calls keep filling
		// the one form.
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.geofence_name_Edi)).setText(name);
		((EditText) form.findViewById(R.id.geofence_radius_Edi)).setText(radius);
		form.findViewById(R.id.confirm).performClick();
		d.drive();
		return form;
	}

	private void tapRow(int position) {
		ListView list = (ListView) page.findViewById(R.id.geofence_ListView);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private String lastCall() {
		return d.server.calls.get(d.server.calls.size() - 1);
	}

	@Test
	public void listsTheTrackersFences() throws Exception {
		open(101);
		assertEquals("[公司 半径:500米 报警类型:进围栏报警 地址:深圳市福田区]", rows().toString());
	}

	@Test
	public void addsAFenceAtTheTrackersPosition() throws Exception {
		open(101);
		page.findViewById(R.id.geofence_add_btn).performClick();
		// An empty name is refused with a toast, and the form stays open for the next submit.
		Dialog form = submit("", "300");
		assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
		submit("超市", "");
		assertEquals("请输入围栏半径", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		submit("超市", "300");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The new fence is appended after the existing one, at index 1.
		assertEquals("超市 半径:300米 报警类型:进围栏报警 地址:22.540000,114.050000", rows().get(1));
	}

	@Test
	public void editsAFence() throws Exception {
		open(101);
		tapRow(0);
		assertEquals("公司", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.geofence_name_Edi)).getText().toString());
		submit("总部", "800");
		assertEquals("[总部 半径:800米 报警类型:进围栏报警 地址:深圳市福田区]", rows().toString());
	}

	@Test
	public void deletesAFenceAfterConfirmation() throws Exception {
		open(101);
		((ListView) page.findViewById(R.id.geofence_ListView)).getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Until the confirmation is accepted, the row is still listed.
		assertEquals(1, rows().size());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		d.drive();
		assertEquals(0, rows().size());
		assertEquals(View.VISIBLE, page.findViewById(R.id.geofence_empty).getVisibility());
	}

	/** isShowFenceModel 0 → requests without alarm mode; 1 → the form asks it and the New3 / Edit2 requests send it. */
	@Test
	public void alarmModeVariantFollowsTheTrackersFlag() throws Exception {
		open(101);
		tapRow(0);
		// Tracker 101's flag is 0, so the form hides the alarm-mode section and the plain edit
		// request omits alarmModel.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.geofence_model_layout).getVisibility());
		submit("公司", "500");
		assertTrue(lastCall(), d.server.calls.contains("SendGeofenceEdit{DeviceID=101, GeofenceID=301, FenceName=公司, Lat=22.540000, "
				+ "Lng=114.050000, Radius=500, alarmType=1, MapType=baidu}"));
		d.close();
		// A new driver resets the server data before switching to tracker 102.
		d = new AppDriver();
		open(102);
		tapRow(0);
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, form.findViewById(R.id.geofence_model_layout).getVisibility());
		// Choosing the SMS option is sent as alarmModel=1.
		form.findViewById(R.id.geofence_model_sms).performClick();
		submit("家", "300");
		assertTrue(d.server.calls.toString(), d.server.calls.toString().contains("SendGeofenceEdit2{DeviceID=102, GeofenceID=302, FenceName=家, "
				+ "Lat=22.550000, Lng=114.060000, Radius=300, alarmType=2, MapType=baidu, alarmModel=1}"));
		// 102 holds its maxFenceCount (3) fences
		page.findViewById(R.id.geofence_add_btn).performClick();
		// The add request still goes out as New3, but the server's limit refusal leaves the list
		// at 3 rows.
		submit("超市", "300");
		assertTrue(lastCall(), lastCall().startsWith("SendGeofenceNew3{"));
		assertEquals("围栏个数超过限制", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows().size());
	}

	/** The server's failure codes come back as the DALs' texts and change nothing. */
	@Test
	public void failureCodesAreShown() throws Exception {
		open(103);
		page.findViewById(R.id.geofence_add_btn).performClick();
		submit("超市", "300");
		// Tracker 103's failure code is shown as the offline text, and nothing is added.
		assertEquals("设备不在线!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().size());
		d.close();
		d = new AppDriver();
		open(101);
		// The list still shows the fence, but the server no longer holds it, so editing it yields
		// the no-reply text.
		d.server.data.getJSONArray("fences").remove(0);
		tapRow(0);
		submit("总部", "800");
		assertEquals("设备无返回", ShadowToast.getTextOfLatestToast());
	}
}
