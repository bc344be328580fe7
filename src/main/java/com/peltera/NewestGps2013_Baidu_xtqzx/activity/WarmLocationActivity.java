/*
 * Shows on a Baidu map the position fetched for one exception ID. onCreate reads "ExceptionID" and
 * "Adress" from the intent, wires the back and zoom buttons, shows a cancelable progress dialog
 * and starts AsyncGetData. On a worker thread, that task fetches a "lat,lon" string and, when no
 * address came in, also asks GetAddressDAL for one. onPostExecute then parses the pair, drops a
 * red marker, centres the map and fills the address line. The activity's pause, resume and destroy
 * callbacks are forwarded to the MapView.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.ClearWarnMessageDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetAddressDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetWarmLocationDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

import java.util.Locale;

public class WarmLocationActivity extends Activity {

	private Context context;
	private ImageView  fangda,suoxiao,warmLocationBackBtn;
	private TextView warmLocationAddressTxt,tittleTxt;
	private MapView mapView;
	private BaiduMap mapController;
	private GetAddressDAL getAddressDAL;

	private Drawable marker;
	private ClearWarnMessageDAL clearWarnMessageDAL;
	private GetWarmLocationDAL getWarmLocationDAL;
	private Resources res;
	private ProgressDialog mProgressDialogDownload;
	private String resultStr,LanguageStr,Adress;
	private double latDou, lonDou;
	private LatLng geoPoint;
	private AsyncGetData asyncGetData;
	private AsyncClearWarnMessage asyncClearWarnMessage;
	private SharedPreferences globalvariablesp;
	private int exceptionId;
	/**
	 * Shared by both zoom buttons and setZoom. It starts at 15, and the click handlers keep it
	 * between 4 and 18.
	 */
	private int zoomlevel = 15;
	private AppData appData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		appData = (AppData) getApplication();
		
		context = this;
		setContentView(R.layout.warmlocation);

		res = getResources();
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);

		getWarmLocationDAL = new GetWarmLocationDAL();
		getAddressDAL = new GetAddressDAL();
		asyncGetData = new AsyncGetData();
		// Builds the language tag handed to the address lookup: "zh" becomes "zh-CN" and "en"
		// becomes "en-US", while any other code, such as "fr", is passed unchanged.
		LanguageStr = Locale.getDefault().getLanguage();
		if (LanguageStr.equals("zh")) {
			LanguageStr = "zh-CN";
		} else if (LanguageStr.equals("en")) {
			LanguageStr = "en-US";
		}

		exceptionId = this.getIntent().getIntExtra("ExceptionID", 0);
		// An empty string makes the task look the address up from the fetched coordinates; any
		// other value is shown as it is.
		Adress = this.getIntent().getStringExtra("Adress");

		if (globalvariablesp.getInt("LoginType", 0) == 0) {
			globalvariablesp.getInt("UserID", 0);
		}

		warmLocationBackBtn = (ImageView) findViewById(R.id.main_title_button_left);
		warmLocationBackBtn.setImageResource(R.drawable.backbaijiantou);
		warmLocationBackBtn.setVisibility(View.VISIBLE);
		warmLocationAddressTxt = (TextView) findViewById(R.id.warmLocationAddress);
		tittleTxt = (TextView) findViewById(R.id.main_title_textview_center);
		tittleTxt.setText(R.string.app_warmlocation);
		tittleTxt.setVisibility(View.VISIBLE);
		mapView = (MapView) findViewById(R.id.warmLocation_MapView_baidu);
		// Must be assigned before setZoom is called on the next lines, because setZoom animates
		// through this controller.
		mapController = mapView .getMap();      //获取地图控制器
		
		setZoom(zoomlevel);
		mapView.showZoomControls(false); //关闭缩放弹出默认

		warmLocationBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WarmLocationActivity.this.finish();
			}
		});

		fangda = (ImageView) findViewById(R.id.fangda);
		fangda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At 18, a click gives 19, which is reset to 18 with a toast, so the map never
				// goes past level 18.
				zoomlevel = zoomlevel + 1;
				if (zoomlevel == 19) {
					zoomlevel = 18;
					Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT)
							.show();
				}
				setZoom(zoomlevel);
			}
		});

		suoxiao = (ImageView) findViewById(R.id.suoxiao);
		suoxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At 4, a click gives 3, which is reset to 4 with a toast, so level 4 is the
				// lowest the buttons reach.
				zoomlevel = zoomlevel - 1;
				if (zoomlevel == 3) {
					zoomlevel = 4;
					Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT) .show();
				}
				setZoom(zoomlevel);

			}
		});

		// 进度条取消时的事件==========================================================
		mProgressDialogDownload = new ProgressDialog(this); // Progress Dialog
		mProgressDialogDownload.setMessage((String) res .getText(R.string.app_dialog_getdata));
		mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogDownload.setCancelable(true);
		// Because the dialog is cancelable, backing out of it also lands here and cancels the
		// background fetch. onPostExecute dismisses it as well, once the task has already
		// finished.
		mProgressDialogDownload.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				asyncGetData.cancel(true);
			}
		});

		asyncGetData = new AsyncGetData();
		asyncGetData.execute(0);
		mProgressDialogDownload.show();

	}

	/**
	 * The result string is "latitude,longitude". Any exception in the background work, including a
	 * response without a comma, turns it into "0,0", which onPostExecute reports as no location.
	 */
	class AsyncGetData extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			try {
				getWarmLocationDAL.getWarmLocationData(WarmLocationActivity.this, exceptionId);
				resultStr = getWarmLocationDAL.returnWarmLocationStr();
				// Index 0 is latitude and index 1 is longitude, the same order onPostExecute
				// parses. The address request only starts the lookup; its text is read later on
				// the UI thread.
				String[] dataStr = resultStr.split(",");
				if (Adress.equals("")) {
					getAddressDAL.getAddressData(WarmLocationActivity.this,dataStr[0], dataStr[1], LanguageStr);
				}

			} catch (Exception e) {
				e.printStackTrace();
				resultStr = "0,0";
				return resultStr;
			}
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				String[] dataStr = result.split(",");
				String latStr = dataStr[0];
				String lonStr = dataStr[1];

				latDou = Double.parseDouble(latStr);
				lonDou = Double.parseDouble(lonStr);

				// Both (0,0) and (-1,-1) mean no usable position, so a toast is shown and no
				// marker is added; for example "0,0" from the catch block ends here.
				if ((latDou == 0 && lonDou == 0)
						|| (latDou == -1 && lonDou == -1)) {
					Toast.makeText(WarmLocationActivity.this, R.string.warmlocation_nolocation, 5000).show();
					mProgressDialogDownload.dismiss();
				} else {
					addRedOItem(latDou, lonDou);
					// With no address passed in, the text comes from the lookup started in
					// doInBackground.
					if (Adress.equals("")) {
						String warmAddressStr = getAddressDAL.returnAddress();
						warmLocationAddressTxt.setText(warmAddressStr);
					} else {
						warmLocationAddressTxt.setText(Adress);
					}
					mProgressDialogDownload.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mProgressDialogDownload.dismiss();
			}
		}

	}

	/**
	 * Uses the latDou and lonDou fields set in onPostExecute to place the red marker, then
	 * animates the map centre to the same point.
	 */
	private void addRedOItem(Double latitude, Double longitude) {
		addMark(new LatLng(latDou, lonDou),R.drawable.iconmarka_red);
		moveToPoint(new LatLng(latDou, lonDou));
	}
	
	/**
	 * Animates to an absolute zoom level; the parameter shadows the field of the same name, so
	 * callers pass the value they want applied.
	 */
	private void setZoom(int zoomlevel){
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomlevel);
		mapController.animateMapStatus(u);
	}
	
	/**
	 * 设置某个点的标注
	 */
	private void addMark(LatLng latLng,int resId){
		
	    //构建Marker图标
	    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
	    //构建MarkerOption，用于在地图上添加Marker
	    OverlayOptions markerOverlay = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
	    //在地图上添加Marker，并显示
	   mapController.addOverlay(markerOverlay);
	}
	
	/**
	 * 将地图移到到某个位置
	 */
	
	private void moveToPoint(LatLng ll){
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mapController.animateMapStatus(u);
		
	}

	// 线程方式清除报警信息数据==================================
	private class AsyncClearWarnMessage extends
			AsyncTask<Integer, Integer, Integer> {

		/**
		 * Takes two integers, handed in order to clearWarnMessageData with the activity context;
		 * the state the DAL reports becomes the task result.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			clearWarnMessageDAL = new ClearWarnMessageDAL();
			clearWarnMessageDAL.clearWarnMessageData(context, params[0],
					params[1]);
			return clearWarnMessageDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer result) {
			result.intValue();
			super.onPostExecute(result);
		}

	}
	
	
	@Override
	protected void onDestroy() {
		// The MapView gets each lifecycle call alongside the activity so the map can release or
		// resume its resources.
		mapView.onDestroy();
		super.onDestroy();
		Log.i("Trackinglift", "MapLocationActivityonDestroy");
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		Log.i("Trackinglift", "MapLocationActivityonPause");
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		Log.i("Trackinglift", "MapLocationActivityonResume");
	}

}
