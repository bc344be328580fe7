/*
 * Shows a device's recordings and manages them in two modes held in checkEnable. In mode "1" a tap
 * opens the recording for playback; in mode "2" a tap toggles its isCheck flag for deletion. The
 * adapter receives the mode at construction, so switching mode builds a new adapter over the same
 * remoteList. Loading, deleting and push-triggered reloads all run as AsyncTasks that share
 * mProgressDialog. The push receiver is only registered between onResume and onPause.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeleteRemoteListeningDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.RemoteListeningDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.RemoteListeningModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;

import java.util.ArrayList;

/**
 * 远程聆听: 设备的录音列表. 设备取自推送的DeviceId(Push=1), 否则取globalvariable的DeviceID.
 * 点击录音打开RemoteListeningPlayActivity; 编辑状态下勾选录音后删除; 显示期间收到新录音推送(VoicePush_Action)时重新加载.
 */
public class RemoteListeningActivity extends Activity {

	private int deviceId;
	private ArrayList<RemoteListeningModel> remoteList = new ArrayList<RemoteListeningModel>();
	private RemoteListAdatper remoteListAdatper;
	/**
	 * Mode flag handed to the adapter: "1" is browse, "2" is selection.
	 */
	private String checkEnable = "1";
	private Button editBtn;
	private Button deleteBtn;
	private ProgressDialog mProgressDialog;
	private VoicePushReceiver voicePushReceiver = new VoicePushReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_listening);

		// When the page is opened from a push, the intent's DeviceId is used instead of the stored
		// DeviceID.
		if (getIntent().getIntExtra("Push", 0) == 1) {
			deviceId = getIntent().getIntExtra("DeviceId", -1);
		} else {
			deviceId = getSharedPreferences("globalvariable", MODE_PRIVATE).getInt("DeviceID", -1);
		}

		TextView tittleTxt = (TextView) findViewById(R.id.main_title_textview_center);
		tittleTxt.setText(R.string.lbl_remote_listening);
		tittleTxt.setVisibility(View.VISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.main_title_button_left);
		backBtn.setImageResource(R.drawable.backbaijiantou);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.app_dialog_getdata));

		ListView listView = (ListView) findViewById(R.id.remoteList_ListView);
		// The empty view appears whenever the adapter reports no rows, so no manual toggling is
		// needed.
		listView.setEmptyView(findViewById(R.id.remoteList_empty));
		remoteListAdatper = new RemoteListAdatper(this, remoteList, checkEnable);
		listView.setAdapter(remoteListAdatper);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RemoteListeningModel model = remoteList.get(position);
				if (checkEnable.equals("2")) {
					model.isCheck = !model.isCheck;
					remoteListAdatper.notifyDataSetChanged();
				} else {
					Intent intent = new Intent(RemoteListeningActivity.this, RemoteListeningPlayActivity.class);
					intent.putExtra("remoteListeningModel", model);
					startActivity(intent);
				}
			}
		});

		editBtn = (Button) findViewById(R.id.remoteList_edit);
		deleteBtn = (Button) findViewById(R.id.remoteList_delete);
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle: from browse mode it enters selection, otherwise it returns to
				// browse.
				setEditMode(checkEnable.equals("1"));
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String voiceIds = "";
				for (RemoteListeningModel model : remoteList) {
					if (model.isCheck) {
						// Builds a comma-separated id list; for example, checked ids 4 and 9 give
						// "4,9", with commas only between ids.
						voiceIds += (voiceIds.equals("") ? "" : ",") + model.ID;
					}
				}
				if (voiceIds.equals("")) {
					Toast.makeText(RemoteListeningActivity.this, R.string.remote_choose_delete, Toast.LENGTH_SHORT).show();
				} else {
					mProgressDialog.show();
					new AsyncDeleteVoice().execute(voiceIds);
				}
			}
		});

		mProgressDialog.show();
		new AsyncGetVoiceList().execute(0);
	}

	// 编辑状态显示勾选框和删除按钮
	private void setEditMode(boolean edit) {
		checkEnable = edit ? "2" : "1";
		// A new adapter is set because the mode reaches the adapter only through its constructor.
		remoteListAdatper = new RemoteListAdatper(this, remoteList, checkEnable);
		((ListView) findViewById(R.id.remoteList_ListView)).setAdapter(remoteListAdatper);
		editBtn.setText(edit ? R.string.remote_edit_done : R.string.remote_edit);
		deleteBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so pushes that arrive while the page is
		// hidden trigger no reload.
		registerReceiver(voicePushReceiver, new IntentFilter(Constant.VoicePush_Action));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(voicePushReceiver);
		super.onPause();
	}

	private class AsyncGetVoiceList extends AsyncTask<Integer, Integer, Integer> {
		private RemoteListeningDAL remoteListeningDAL = new RemoteListeningDAL();

		@Override
		protected Integer doInBackground(Integer... params) {
			remoteListeningDAL.getRemoteListeningData(RemoteListeningActivity.this, deviceId);
			return remoteListeningDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer state) {
			mProgressDialog.dismiss();
			// On state 100 the method returns early, so the previous list stays on screen.
			if (state == 100) {
				Toast.makeText(RemoteListeningActivity.this, R.string.casedata_state_100, Toast.LENGTH_SHORT).show();
				return;
			}
			remoteList.clear();
			remoteList.addAll(remoteListeningDAL.returnRemoteModelList());
			// remoteList is refilled in place, so any adapter built in setEditMode over the same
			// list also sees the new rows.
			remoteListAdatper.updateListView(remoteList);
		}
	}

	private class AsyncDeleteVoice extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			DeleteRemoteListeningDAL deleteRemoteListeningDAL = new DeleteRemoteListeningDAL();
			deleteRemoteListeningDAL.deleteRemoteListeningData(RemoteListeningActivity.this, params[0]);
			return deleteRemoteListeningDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer state) {
			// On success (3001) the progress dialog stays up, and the reload that follows
			// dismisses it.
			if (state == 3001) {
				Toast.makeText(RemoteListeningActivity.this, R.string.app_dong_successful, Toast.LENGTH_SHORT).show();
				setEditMode(false);
				new AsyncGetVoiceList().execute(0);
			} else {
				mProgressDialog.dismiss();
				Toast.makeText(RemoteListeningActivity.this, state == 100 ? R.string.casedata_state_100 : R.string.remote_delete_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 新录音推送: 重新加载列表
	private class VoicePushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The pushed DeviceID is only logged; any new-recording broadcast reloads the list for
			// this page's deviceId.
			Log.i("VoicePush", "DeviceID=" + intent.getIntExtra("DeviceID", -1));
			new AsyncGetVoiceList().execute(0);
		}
	}
}
