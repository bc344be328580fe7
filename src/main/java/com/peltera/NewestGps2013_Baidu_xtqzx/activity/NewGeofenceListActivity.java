/*
 * Lists the current tracker's geofences and adds, edits and deletes them through background
 * requests. Every change ends in showResult, which fetches the list again only when the server
 * text equals geoFence_status_3001, so the screen always shows the last fetched list.
 * isShowFenceModel is read once from the local device cache. It picks between the two families of
 * add/edit requests and shows or hides the alarm-mode choice in the form. Dialogs are built on
 * getParent(), so the page works only inside a hosting activity.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeleteGeofenceNew1DAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceSQLiteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetGeofenceListDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendGeofenceEditDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendGeofenceEditDAL2;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendGeofenceNew2DAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SendGeofenceNew3DAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.GeofenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's fences, a page of TrackingTableNewActivity / TrackingTabhostActivity. The tracker is the
 * one stored in "globalvariable". A tap edits a fence, a long press deletes it, the add button adds one at
 * the tracker's last position (stored by TrackingActivity). Trackers whose cached isShowFenceModel is 1 use
 * the add/edit requests with an alarm mode.
 */
public class NewGeofenceListActivity extends Activity {

	private int deviceId;
	/**
	 * Holds 1 or 0 from the device cache: 1 shows the alarm-mode choice and selects the New3/Edit2
	 * requests.
	 */
	private int isShowFenceModel;
	/**
	 * Backing list of the adapter. It is refilled in place (clear, then addAll), so the adapter
	 * keeps seeing the same list object.
	 */
	private List<GeofenceModel> geofenceList = new ArrayList<GeofenceModel>();
	private GeofenceListAdapter geofenceListAdapter;
	private ListView geofenceLv;
	private TextView emptyTxt;
	private ProgressDialog progressDialog;
	private SharedPreferences globalvariablesp;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newgeofencelist);
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		deviceId = globalvariablesp.getInt("DeviceID", -1);
		// Read once at creation, so a later change in the cache is not seen while this page stays
		// open.
		isShowFenceModel = getIsShowFenceModel();

		ImageView backBtn = (ImageView) findViewById(R.id.main_title_button_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tittleTxt = (TextView) findViewById(R.id.main_title_textview_center);
		tittleTxt.setText(R.string.app_geofence);

		emptyTxt = (TextView) findViewById(R.id.geofence_empty);
		geofenceLv = (ListView) findViewById(R.id.geofence_ListView);
		geofenceListAdapter = new GeofenceListAdapter();
		geofenceLv.setAdapter(geofenceListAdapter);
		geofenceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showGeofenceDialog(geofenceList.get(position));
			}
		});
		geofenceLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteDialog(geofenceList.get(position));
				return true;
			}
		});
		findViewById(R.id.geofence_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new fence is centred on the tracker's last position, known once the tracking page got one.
				if (globalvariablesp.getString("Latitude", "").equals("")) {
					Toast.makeText(context, getString(R.string.app_please_get_location), Toast.LENGTH_SHORT).show();
				} else {
					showGeofenceDialog(null);
				}
			}
		});

		// A page's dialogs need the hosting group's window.
		progressDialog = new ProgressDialog(getParent());
		progressDialog.setMessage(getString(R.string.app_lodingText));
		progressDialog.show();
		// The task ignores its argument; the call only starts the first fetch.
		new AsyncGetGeofence().execute(0);
	}

	/** The tracker's isShowFenceModel as the map tab's device list cached it (key as in MapLocationActivity); 0 if not cached. */
	private int getIsShowFenceModel() {
		int loginType = globalvariablesp.getInt("LoginType", 0);
		// The cache key joins the owner id with the login type. For example, user 25 with type 0
		// gives "250", and device 7 with type 1 gives "71".
		String userStr = (loginType == 0 ? globalvariablesp.getInt("UserID", -1) : deviceId) + "" + loginType;
		// Scans the cached list for this device. When nothing matches, or the cache is empty, the
		// method returns 0, which selects the requests without alarm mode.
		for (DeviceStatusModel device : new DeviceSQLiteDAL().getDeviceLocation(context, userStr)) {
			if (device.id == deviceId) {
				return device.isShowFenceModel;
			}
		}
		return 0;
	}

	/** Add (fence null) or edit form; an empty name or radius is refused before sending. */
	private void showGeofenceDialog(final GeofenceModel fence) {
		View view = LayoutInflater.from(context).inflate(R.layout.geofence_dialog, null);
		// The form is a plain dialog around the inflated view, so its own confirm and cancel
		// buttons must dismiss it explicitly.
		final Dialog dialog = new AlertDialog.Builder(getParent()).setView(view).create();
		final EditText nameEdi = (EditText) view.findViewById(R.id.geofence_name_Edi);
		final EditText radiusEdi = (EditText) view.findViewById(R.id.geofence_radius_Edi);
		final RadioGroup typeGroup = (RadioGroup) view.findViewById(R.id.geofence_type);
		final RadioGroup modelGroup = (RadioGroup) view.findViewById(R.id.geofence_model);
		view.findViewById(R.id.geofence_model_layout).setVisibility(isShowFenceModel == 1 ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.dialog_title)).setText(fence == null ? R.string.geofence_add : R.string.geofence_edit);
		if (fence != null) {
			nameEdi.setText(fence.name);
			radiusEdi.setText(fence.radius + "");
			// Any AlarmType other than "2" preselects "in", and any FencealarmType other than "1"
			// preselects platform-only.
			typeGroup.check(fence.AlarmType.equals("2") ? R.id.geofence_type_out : R.id.geofence_type_in);
			modelGroup.check(fence.FencealarmType.equals("1") ? R.id.geofence_model_sms : R.id.geofence_model_platform);
		}
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdi.getText().toString().trim();
				String radius = radiusEdi.getText().toString().trim();
				// Refusing here returns before dismiss, so the form stays open with the user's
				// input.
				if (name.equals("")) {
					Toast.makeText(context, getString(R.string.geofence_name_empty), Toast.LENGTH_SHORT).show();
					return;
				}
				if (radius.equals("")) {
					Toast.makeText(context, getString(R.string.geofence_radius_empty), Toast.LENGTH_SHORT).show();
					return;
				}
				// The radius text reaches AsyncSendGeofence as a string and is turned into an int
				// there.
				dialog.dismiss();
				progressDialog.show();
				// 报警类型: 1 进围栏, 2 出围栏 (as the alarm list reads them); 报警方式: 0 平台, 1 平台+短信
				new AsyncSendGeofence(fence).execute(name, radius,
						typeGroup.getCheckedRadioButtonId() == R.id.geofence_type_out ? "2" : "1",
						modelGroup.getCheckedRadioButtonId() == R.id.geofence_model_sms ? "1" : "0");
			}
		});
		view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showDeleteDialog(final GeofenceModel fence) {
		new AlertDialog.Builder(getParent())
				.setMessage(getString(R.string.geofence_delete_confirm))
				.setPositiveButton(getString(R.string.app_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						progressDialog.show();
						// fenceNo comes before the fence id, the order in which
						// AsyncDeleteGeofence reads params[0] and params[1].
						new AsyncDeleteGeofence().execute(fence.fenceNo, fence.id);
					}
				})
				.setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/** Shows the DAL's text; on success (geoFence_status_3001) the list is fetched again. */
	private void showResult(String result) {
		progressDialog.dismiss();
		// The DAL text "Error" marks a failed request. It is shown as a timeout, and the list is
		// not fetched again.
		if (result.trim().equals("Error")) {
			Toast.makeText(context, "网络连接超时...", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		// Success is detected by comparing with the localized resource text, so the DAL's returned
		// text must match it exactly. The dialog is shown again for the refetch.
		if (result.equals(getString(R.string.geoFence_status_3001))) {
			progressDialog.show();
			new AsyncGetGeofence().execute(0);
		}
	}

	private class AsyncGetGeofence extends AsyncTask<Integer, Integer, Integer> {
		private ArrayList<GeofenceModel> fences = new ArrayList<GeofenceModel>();

		@Override
		protected Integer doInBackground(Integer... params) {
			GetGeofenceListDAL getGeofenceListDAL = new GetGeofenceListDAL();
			getGeofenceListDAL.getGeofenceListData(context, deviceId);
			int state = getGeofenceListDAL.returnState();
			// Only state 0 brings a list. Any other state leaves fences empty, so the list shown
			// after it is emptied too.
			if (state == 0) {
				fences = getGeofenceListDAL.returnGeofenceModelList();
			}
			return state;
		}

		@Override
		protected void onPostExecute(Integer state) {
			progressDialog.dismiss();
			// State 100 is reported as a network timeout before the list is updated.
			if (state == 100) {
				Toast.makeText(context, "网络连接超时...", Toast.LENGTH_SHORT).show();
			}
			geofenceList.clear();
			geofenceList.addAll(fences);
			geofenceListAdapter.notifyDataSetChanged();
			// The empty text is toggled by hand here, since no empty view is attached to the
			// ListView.
			emptyTxt.setVisibility(geofenceList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** params: name, radius, alarm type, alarm mode. Adds when fence is null, else edits it in place (same centre). */
	private class AsyncSendGeofence extends AsyncTask<String, Integer, String> {
		private GeofenceModel fence;

		AsyncSendGeofence(GeofenceModel fence) {
			this.fence = fence;
		}

		@Override
		protected String doInBackground(String... params) {
			// The radius is parsed before the branch, so all four requests receive it as an int.
			int radius = Integer.parseInt(params[1]);
			if (fence == null) {
				// A new fence is centred on the stored last position, passed on as the stored
				// strings.
				String lat = globalvariablesp.getString("Latitude", "");
				String lng = globalvariablesp.getString("Longitude", "");
				if (isShowFenceModel == 1) {
					SendGeofenceNew3DAL sendGeofenceNew3DAL = new SendGeofenceNew3DAL();
					sendGeofenceNew3DAL.sendGeofenceNew3(context, deviceId, params[0], lat, lng, radius, params[2], params[3]);
					return sendGeofenceNew3DAL.returnStateStr(context);
				}
				SendGeofenceNew2DAL sendGeofenceNew2DAL = new SendGeofenceNew2DAL();
				sendGeofenceNew2DAL.sendGeofenceNew2(context, deviceId, params[0], lat, lng, radius, params[2]);
				return sendGeofenceNew2DAL.returnStateStr(context);
			}
			// Edits keep the fence's own latitude and longitude. Only the alarm-mode variant also
			// sends params[3].
			if (isShowFenceModel == 1) {
				SendGeofenceEditDAL2 sendGeofenceEditDAL2 = new SendGeofenceEditDAL2();
				sendGeofenceEditDAL2.sendGeofenceEdit2(context, deviceId, fence.id, params[0], fence.latitude, fence.longitude,
						radius, params[2], "baidu", params[3]);
				return sendGeofenceEditDAL2.returnStateStr(context);
			}
			SendGeofenceEditDAL sendGeofenceEditDAL = new SendGeofenceEditDAL();
			sendGeofenceEditDAL.sendGeofenceEdit(context, deviceId, fence.id, params[0], fence.latitude, fence.longitude,
					radius, params[2], "baidu");
			return sendGeofenceEditDAL.returnStateStr(context);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
	}

	/** params: fenceNo, GeofenceID */
	private class AsyncDeleteGeofence extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			DeleteGeofenceNew1DAL deleteGeofenceNew1DAL = new DeleteGeofenceNew1DAL();
			deleteGeofenceNew1DAL.deleteGeofenceNew(context, deviceId, params[0], params[1]);
			return deleteGeofenceNew1DAL.returnStateStr(context);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
	}

	private class GeofenceListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return geofenceList.size();
		}

		@Override
		public Object getItem(int position) {
			return geofenceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions; nothing else in the list uses them.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through convertView, and every field is set on each call so a reused
			// row never keeps old text.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.newgeofencelist_item, null);
			}
			GeofenceModel fence = geofenceList.get(position);
			// AlarmType values other than "1" and "2" are shown as their raw value.
			String type = fence.AlarmType.equals("1") ? getString(R.string.geofence_type_in)
					: fence.AlarmType.equals("2") ? getString(R.string.geofence_type_out) : fence.AlarmType;
			((TextView) convertView.findViewById(R.id.geofence_item_name)).setText(fence.name);
			((TextView) convertView.findViewById(R.id.geofence_item_radius)).setText(getString(R.string.geofence_item_radius)
					+ fence.radius + getString(R.string.geofence_item_meter));
			((TextView) convertView.findViewById(R.id.geofence_item_type)).setText(getString(R.string.geofence_item_type) + type);
			((TextView) convertView.findViewById(R.id.geofence_item_address)).setText(getString(R.string.geofence_item_address)
					+ fence.Address);
			return convertView;
		}
	}
}
