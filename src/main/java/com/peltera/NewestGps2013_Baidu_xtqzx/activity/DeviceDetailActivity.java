/*
 * Shows a device's detail fields, fetched once when the screen opens. onCreate reads the device
 * ID, binds the title bar and the nine text views in getView, shows a spinner and starts
 * AsyncGetDeviceDetail. The background step asks DeviceDetailDAL for the data and returns its
 * state. onPostExecute then either fills the views from the DAL's model or shows a toast.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceDetailDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceDetailModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;

/**
 * 设备详情: the details of the device stored in "globalvariable" DeviceID (the selected device, or the
 * logged-in device for a device login), fetched once when the screen opens.
 */
public class DeviceDetailActivity extends Activity {

	private Context context;
	private SharedPreferences globalvariablesp;
	private ProgressDialog mProgressDialogDownload;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask orders those steps, so
	 * the field holds the finished DAL by the time the result is used.
	 */
	private DeviceDetailDAL deviceDetailDAL;
	/**
	 * It is -1 when no DeviceID was stored, and it is still passed to the DAL as is.
	 */
	private int deviceId;

	private TextView nameText, snText, typeText, phoneText, carNumText, userNameText,
			cellPhoneText, hireExpireTimeText, createTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.devicedetail);
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable", Activity.MODE_PRIVATE);
		deviceId = globalvariablesp.getInt("DeviceID", -1);
		// Has to run after setContentView so that its lookups find this layout's views.
		getView();

		mProgressDialogDownload = new ProgressDialog(this);
		mProgressDialogDownload.setMessage((String) getResources().getText(R.string.app_dialog_getdata));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Shown before the task starts and dismissed first in onPostExecute, whichever way the
		// fetch ends.
		mProgressDialogDownload.show();
		new AsyncGetDeviceDetail().execute(0);
	}

	//控件
	private void getView() {
		TextView title = (TextView) findViewById(R.id.main_title_textview_center);
		title.setText(R.string.devicedetail_title);
		title.setVisibility(View.VISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.main_title_button_left);
		// Sets the back-arrow image here, whereas AboutActivity and HelpActivity keep the layout's
		// own image.
		backBtn.setImageResource(R.drawable.backbaijiantou);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceDetailActivity.this.finish();
			}
		});
		nameText = (TextView) findViewById(R.id.devicedetail_name);
		snText = (TextView) findViewById(R.id.devicedetail_sn);
		typeText = (TextView) findViewById(R.id.devicedetail_type);
		phoneText = (TextView) findViewById(R.id.devicedetail_phone);
		carNumText = (TextView) findViewById(R.id.devicedetail_carNum);
		userNameText = (TextView) findViewById(R.id.devicedetail_userName);
		cellPhoneText = (TextView) findViewById(R.id.devicedetail_cellPhone);
		hireExpireTimeText = (TextView) findViewById(R.id.devicedetail_hireExpireTime);
		createTimeText = (TextView) findViewById(R.id.devicedetail_createTime);
	}

	// 异步获取设备详情
	class AsyncGetDeviceDetail extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			deviceDetailDAL = new DeviceDetailDAL();
			// deviceId is read here on the background thread, but it is only written in onCreate,
			// before execute.
			deviceDetailDAL.getDeviceDetailData(context, deviceId);
			return deviceDetailDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer result) {
			mProgressDialogDownload.dismiss();
			// State 0 fills the fields; any other state is shown as its text (100: 网络连接超时...).
			if (result == 0) {
				DeviceDetailModel detail = deviceDetailDAL.returnDeviceDetailModel();
				// Each view gets the model's value as it is; a null value leaves that view empty.
				nameText.setText(detail.name);
				snText.setText(detail.sn);
				typeText.setText(detail.type);
				phoneText.setText(detail.phone);
				carNumText.setText(detail.carNum);
				userNameText.setText(detail.userName);
				cellPhoneText.setText(detail.cellPhone);
				hireExpireTimeText.setText(detail.hireExpireTime);
				createTimeText.setText(detail.createTime);
			} else {
				Toast.makeText(context, new CaseData().returnStr(context, "state", result),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
