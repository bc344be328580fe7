/*
 * Plays one remote-listening recording passed in the intent and marks where it was made on a Baidu
 * map. Checking the start box resets the progress bar and runs a task that looks for "<ID>.amr" in
 * the device's voice folder. That task then asks NoticeVoiceService to play either the local file
 * or the record's FilePath URL. A start or end broadcast from the service dismisses the waiting
 * dialog and begins a one-second tick that moves the seek bar. Unchecking, reaching 120, or
 * destroying the screen stops the tick and the service.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.RemoteListeningModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.service.NoticeVoiceService;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import java.io.File;

public class RemoteListeningPlayActivity extends Activity
{
	private Context context;
	private SharedPreferences globalvariablesp; // 系统自定义全局变量
	private TextView popTime; // 车辆详细信息显示界面
	private TextView popDeviceName;
	private TextView popType;
	private TextView addressTextView;
	private SeekBar seekBar;
	private CheckBox start_CheckBox;

	private TextView tittleCenterTxt;
	private ImageView titleLeftImage;
	private ProgressDialog mProgressDialogSend; // 等待进度条

	private RemoteListeningModel remoteListeningModel;
	private NoticeVoiceServiceEnd_Receiver noticeVoiceServiceEnd_Receiver; // 接受录音播放广播
	private IntentFilter filter;
	/**
	 * Progress value shared by playRunnable and the handler; it is reset to 0 on each check and
	 * grows by 10 per tick.
	 */
	private int seekBarZhi = 0;

	private MapView mapView = null; // 地图视图
	private BaiduMap mapController = null; // 地图视图控制器
	// 点坐标
	private LatLng CarLocationGeoPoint;
	// 弹出窗口
	private View mPopupW = null;
	/**
	 * Set in the background lookup from the record ID and then read by AsyncNoticeVoiceService as
	 * both the IdentityID extra and the local file name.
	 */
	private String fileAudioName = "";
	/**
	 * Holds -1 until the lookup finishes, then 4 for a local file or 3 for the URL.
	 */
	private Integer VoiceType = -1;
	private AsyncTaskGetAudionByName asyncTaskGetAudionByName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature has to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warm_location_view);
		// initViews must run first because it assigns context, which initTitleMenu uses for the
		// title string and the ProgressDialog.
		initViews();
		initTitleMenu();

		filter = new IntentFilter();
		filter.addAction(Constant.NoticeVoiceService_End);
		filter.addAction(Constant.NoticeVoiceService_Start);
		// Both the filter and the receiver are only built here; the receiver is registered in
		// onResume and dropped in onPause.
		noticeVoiceServiceEnd_Receiver = new NoticeVoiceServiceEnd_Receiver();
	}

	private void initTitleMenu()
	{
		tittleCenterTxt = (TextView) findViewById(R.id.main_title_textview_center);
		tittleCenterTxt.setText(context.getString(R.string.voice_recording));
		tittleCenterTxt.setVisibility(View.VISIBLE);

		titleLeftImage = (ImageView) findViewById(R.id.main_title_button_left);
		titleLeftImage.setVisibility(View.VISIBLE);
		titleLeftImage.setBackgroundResource(R.drawable.backbaijiantou);
		titleLeftImage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		// 等待框
		mProgressDialogSend = new ProgressDialog(context);
		mProgressDialogSend.setMessage(getString(R.string.app_dialog_prepareing));
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogSend.setCancelable(true);
		mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			// 取消时不做处理
			public void onCancel(DialogInterface arg0)
			{
			}
		});
	}

	private void initViews()
	{
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable",MODE_PRIVATE);
		addressTextView = (TextView) findViewById(R.id.AddressText);
		seekBar = (SeekBar) findViewById(R.id.Start_SeekBar);
		start_CheckBox = (CheckBox) findViewById(R.id.Start_CheckBox);
		
		mapView = (MapView) findViewById(R.id.WarmLocationBaiduMapView);
		mapController = mapView.getMap();
		// setZoom goes through mapController, so it can only run after getMap has set it.
		setZoom(14);
		mapView.showZoomControls(false); // 取消默认缩放控制器

		// 获取弹出显示界面
		mPopupW = LayoutInflater.from(context).inflate(R.layout.popwindowlayout_warm_location, null);
		popTime = (TextView) mPopupW.findViewById(R.id.popTime); // 内容显示
		popDeviceName = (TextView) mPopupW.findViewById(R.id.popDeviceName); // 内容显示
		popType = (TextView) mPopupW.findViewById(R.id.popType); // 内容显示
		
		// Each step has its own try. A missing record skips the address, a failed parse leaves
		// CarLocationGeoPoint null, and the marker step then fails without stopping the rest of
		// initViews.
		try
		{
			remoteListeningModel = (RemoteListeningModel)this.getIntent().getSerializableExtra("remoteListeningModel");
			addressTextView.setText(remoteListeningModel.Address);
		}
		catch (Exception e){}

		try
		{
			CarLocationGeoPoint = new LatLng(Double.parseDouble(remoteListeningModel.BaiduLat), Double.parseDouble(remoteListeningModel.BaiduLng)); // baidu
		}
		catch (Exception e){}

		try
		{
			addCarLocationMark(CarLocationGeoPoint);
		}
		catch (Exception e){}

		start_CheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if (isChecked)
				{
					seekBarZhi=0;
					seekBar.setProgress(seekBarZhi);
					
					try
					{
						// Cancels any lookup still running; on the first check the field is null,
						// and the resulting exception is caught and ignored.
						asyncTaskGetAudionByName.cancel(true);
					}catch(Exception ex){}
					
					mProgressDialogSend.show(); // 弹出 载入框
					asyncTaskGetAudionByName = new AsyncTaskGetAudionByName();
			        asyncTaskGetAudionByName.execute();
				}else
				{
					// Unchecking stops the pending tick and the playback service; the seek bar
					// keeps its current value.
					handler.removeCallbacks(playRunnable);
					Intent intent = new Intent(context, NoticeVoiceService.class);
					try
					{context.stopService(intent);}
					catch (Exception ex){}
				}
			}
		});
	}

	/**
	 * Each 0x200 message writes seekBarZhi to the bar, then either schedules the next tick after
	 * 1000 ms or, at exactly 120, unchecks the box, which also stops the service. Example:
	 * starting at 0, ten per tick, the twelfth tick reaches 120 and the bar returns to 0.
	 */
	final Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0x200)
			{
				seekBar.setProgress(seekBarZhi);
				if(seekBarZhi==120)//播放到120秒，播放结束，自动取消勾选
				{
					start_CheckBox.setChecked(false);
					seekBar.setProgress(0);
					handler.removeCallbacks(playRunnable);
				}
				else
					handler.postDelayed(playRunnable, 1000);
			}
		}
	};
	
	private Runnable playRunnable = new Runnable()
	{
		public void run() 
		{
			// Runs on the main thread because the handler was created there, so the shared counter
			// is only touched from one thread.
			seekBarZhi+= 10;
			Message msg = new Message();
			msg.what = 0x200;
			msg.obj = seekBarZhi;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Only params[1] is read as the voice type. A value other than 4 or 3 starts the service with
	 * only the IdentityID extra.
	 */
	class AsyncNoticeVoiceService extends AsyncTask<Integer,Integer,String>
	{
		//VoiceType:4本地文件，3网络文件
		@Override
		protected String doInBackground(Integer... params)
		{
			Intent intent = new Intent(context, NoticeVoiceService.class);
			// Any playback already running is stopped before the new start, so only one recording
			// plays at a time.
			try
			{context.stopService(intent);}
			catch (Exception ex){}
				
			intent.putExtra("IdentityID", fileAudioName);
			if (params[1]==4)
			{
				intent.putExtra("VoiceType", "LocalFile");
				// The local path is built by ToolClass from the DeviceID (-1 when unset) and the
				// file name without extension.
				intent.putExtra("URL", new ToolClass().getVoiceFilePath(globalvariablesp.getInt("DeviceID", -1) + "", fileAudioName));
			}else if (params[1]==3)
			{
				intent.putExtra("VoiceType", "URL");
				intent.putExtra("URL", remoteListeningModel.FilePath);
			}
			context.startService(intent);

			return "";
		}
	}
	
	class AsyncTaskGetAudionByName extends AsyncTask<Integer,Integer,Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			fileAudioName=remoteListeningModel.ID + "";
			// A file found on disk means local playback (4); otherwise the record's remote
			// FilePath is used (3).
			if (GetAudionByName(fileAudioName))
				VoiceType=4;
			else
				VoiceType=3;
			
			Log.i("WebServiceObject", VoiceType+"");
			return true;
		}
		
		protected void onPostExecute(Boolean resultString)
		{
        	// Runs on the main thread after the lookup and passes VoiceType as the second
        	// argument, which is the one AsyncNoticeVoiceService checks.
        	new AsyncNoticeVoiceService().execute(0,VoiceType);
        }
	}
	
	private void setZoom(int zoomlevel)
	{
		MapStatusUpdate setZoomMapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoomlevel);// baidu
																							// 地图缩放级别
		mapController.animateMapStatus(setZoomMapStatusUpdate);
	}

	private void addMark(LatLng latLng, int resId)
	{
		BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(resId);
		OverlayOptions destinationOption = new MarkerOptions().position(latLng).icon(destinationIcon);
		mapController.addOverlay(destinationOption);
	}

	private void addCarLocationMark(LatLng CarLocationGeoPoint)
	{
		// The drawable is loaded only to measure its height; the popup is raised by that many
		// pixels so it sits above the marker icon.
		Drawable drawable = getResources().getDrawable(R.drawable.iconmarka_red);// getDrawable(图片id)
		addMark(CarLocationGeoPoint, R.drawable.iconmarka_red);

		// 更新车辆最后信息的信息
		showCarInfoView(mPopupW, CarLocationGeoPoint,-drawable.getIntrinsicHeight());
		popDeviceName.setText(globalvariablesp.getString("DeviceName", //显示自己
				""));
		popTime.setText(remoteListeningModel.VoiceTime);
		moveToPoint(CarLocationGeoPoint);
	}

	// 显示车辆信息图层
	private void showCarInfoView(View view, LatLng location, int offsetY) {
		// 对地图参数进行定制化和设定
		MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		// mapMode makes the position a geographic point, so the popup follows the map, and the
		// negative yOffset lifts it upward.
		MapViewLayoutParams params = builder
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)// x,y传递的值是一个地理坐标点的经纬度：MapViewLayoutParams.ELayoutMode.mapMode;传递--的是一组相对于屏幕左上角的像素值：ELayoutMode.absoluteMode;
				.position(location).width(MapViewLayoutParams.WRAP_CONTENT)// 如果自定义layout中设置具体的宽高，这里以自定义的layout宽和高为准。
				.height(MapViewLayoutParams.WRAP_CONTENT).yOffset(offsetY)// MapViewLayoutParams.WRAP_CONTENT;
				.build();

		// The popup view is removed first so the same view is never added to the map twice.
		mapView.removeView(view);
		mapView.addView(view, params);
	}

	private void moveToPoint(LatLng geoPoint)
	{
		MapStatusUpdate setCenterMapStatusUpdate = MapStatusUpdateFactory.newLatLng(geoPoint);
		mapController.animateMapStatus(setCenterMapStatusUpdate);
	}

	/**
	 * Creates the device's voice folder if it is missing (one level only with mkdir), lists it,
	 * and returns true when a file named name plus ".amr" is present. Any exception, including a
	 * null listing, yields false.
	 */
	private Boolean GetAudionByName(String fileAudioName)
	{
		ToolClass toolClass = new ToolClass();
		File fileSecondDic = new File(toolClass.getVoiceSecondDirectoryPath(globalvariablesp.getInt("DeviceID", -1) + ""));

		try
		{
			if (!fileSecondDic.exists()) // 如果 文件夹不存在则创建
				fileSecondDic.mkdir();
		} catch (Exception ex)
		{
		}
		try
		{
			// 查看文件夹中是否存在当前的语音文件
			File[] childFile = fileSecondDic.listFiles();

			for (File f : childFile)
			{
				if (f.getName().equals(fileAudioName + ".amr"))
				{
					Log.i("FileName", f.getName());
					return true;
				}
			}
		} catch (Exception ex)
		{
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		// The registration here is paired with the unregister in onPause, so broadcasts are
		// handled only while the screen is in front.
		registerReceiver(noticeVoiceServiceEnd_Receiver, filter);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(noticeVoiceServiceEnd_Receiver);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Playback and its progress tick are stopped when the screen goes away.
		handler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(context, NoticeVoiceService.class);
		try
		{
			context.stopService(intent);
		} catch (Exception ex)
		{
		}
		super.onDestroy();
	}
	
	public class NoticeVoiceServiceEnd_Receiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Both actions schedule the first tick after 1000 ms, and the waiting dialog is
			// dismissed for either one.
			if (action.equals(Constant.NoticeVoiceService_End))
			{
				Log.i("mediaPlayer", "VoiceURL="+ intent.getStringExtra("VoiceURL"));
				handler.postDelayed(playRunnable, 1000);
			}else if (action.equals(Constant.NoticeVoiceService_Start))
			{
				Log.i("WebServiceObject", "\u93be\ue15f\u6581\u5bee\ufffd\u6fee\ufffd");
				handler.postDelayed(playRunnable, 1000);
			}
			mProgressDialogSend.dismiss();
		}
	}
}
