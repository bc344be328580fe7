/*
 * Plays back a device's recorded track for a chosen time range on a Baidu map, one point per tick.
 * A press of play, or a range picked in the time chooser, submits getDataThread to a thread pool
 * to fetch the points, and getDataThread then messages getDataHandler on the main thread.
 * getDataHandler draws the whole route and starts a self-reposting dongRunnable on handler. Each
 * tick messages UIChangedHandler, which moves the car marker, fills in the info texts, drops stop
 * markers and advances the progress bar. When the points run out, playback stops and shows an end
 * notice. The flags STOP and isplay, the timeCount index and the point lists are shared by all
 * these paths and by the lifecycle methods.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceHistoryDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceHistoryModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.StopHistoryModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.DeviceHistorySpeedPopWondow;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.DeviceHistorySpeedPopWondow.OnGetSpeedValueListener;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.DeviceHistoryTimeChose;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.DeviceHistoryTimeChose.OnGetChoseTimeValueListener;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ScreenListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DevicesHistoryActivity extends Activity {
	private int IconId;
	private RelativeLayout deviceHistoryRelativeLayout;
	private TextView deviceHistoryLocationTimeTxt,deviceHistoryLatTxt,deviceHistoryLonTxt,
	deviceHistorySpeedTxt,deviceHistoryTittleTxt,deviceHistoryRightText;
	private ImageView deviceHistoryBackBtn,deviceHistoryRightBtn,fangda,suoxiao;
	private DeviceHistoryModel deviceHistoryM;
	private int deviceIDInt;
	private Handler getDataHandler,UIChangedHandler;
	private RelativeLayout seekbarRelativeLayout;
	private TextView radiusTxt;
	private SeekBar radiusSeekBar;
	private ProgressDialog mProgressDialogSend;
	private AppData appData; 
	private String toastStr,startTimeStr,endTimeStr,timeZoneStr,mapTypeStr;
	private String startTime;
	private Context context;
	private Double latitude,longitude;
	private CaseData caseData;
	private int state;
	private Timer timer;
	private ScreenListener screenListener;
	private ImageView deviceHistoryRightBtn1;
	private SharedPreferences globalvariablesp;
	private PopupWindow popupWindow;
	private RelativeLayout historyBar;
	private TextView stop_jiange,stop_stardate,stop_enddate;
	private int showLBSInt;
	private ExecutorService executorService;
	private LatLng geoPoint;
	private DeviceHistoryDAL devicehistoryDal;
	private SeekBar geofenceSeekBar;
	private Resources res;
	/**
	 * Points from the latest fetch. The first tick copies them into deviceHistoryListBackUp, and
	 * every tick then empties this list, so the next pass over the copy finds nothing to refill
	 * with and playback ends.
	 */
	private ArrayList<DeviceHistoryModel> deviceHistoryList;
	/**
	 * The copy that playback walks through, one element per tick, with timeCount as the index.
	 */
	private ArrayList<DeviceHistoryModel> deviceHistoryListBackUp;
	/**
	 * Lookup for stop markers: each stop marker's z-index is its position in the played list, and
	 * the marker click listener reads this list at that position.
	 */
	private ArrayList<DeviceHistoryModel> deviceHistoryList2;
	/**
	 * Every point of the fetched track, drawn in one go as the full route line with start and end
	 * marks.
	 */
	private ArrayList<LatLng> firstGeoPointsList;
	private DeviceHistoryTimeChose deviceHistoryTimeChose;
	private TimerTask task;
	private View mPopupW;
	/**
	 * timeCount is the index of the point the next tick shows. It goes up on every tick, the
	 * ending tick included.
	 */
	private int size,timeCount=0;
	/**
	 * STOP true means the next press of play must fetch data again rather than resume. isplay is
	 * true while the tick chain is meant to run.
	 */
	private boolean STOP=true,isplay=false,isshowpopupWindow=true,isstope=false;
	/**
	 * Points played so far in this pass. Only its size is used here: the progress bar moves from
	 * the second point on.
	 */
	private List<LatLng> geoPointList;
	private com.baidu.mapapi.map.Marker carMarker;
	private MapView mapView;
	private BaiduMap mapController;
	/**
	 * zoomlevel starts at 18, and the zoom buttons keep it within 4 to 18. TimeGreed is the delay
	 * in milliseconds between playback ticks.
	 */
	private int zoomlevel=18,TimeGreed=600,isStopStrId=-1,isStopEndId=-1;
	private boolean isShow=true;
	private InfoWindow infoWindow;
	private Marker stopMarker;
	/**
	 * seekBarZhi is the progress shown on geofenceSeekBar. When it is zero and isshowpopupWindow
	 * is true, onResume opens the time chooser.
	 */
	private int seekBarZhi=0;
	private LatLng stopPoint;
	private ArrayList<StopHistoryModel> stopHistoryModelList;
	/**
	 * Built during activity construction with the no-argument constructor, so it handles messages
	 * on the main thread. It also runs dongRunnable and checkViewIsInit. Message 100 forwards a
	 * tick to UIChangedHandler, as dongRunnable does, and 512 moves the progress bar to
	 * seekBarZhi.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			  switch (msg.what) {
			  case 100:
				  Log.i("task", "更新UI");
				  Message msg1=UIChangedHandler.obtainMessage();
				  UIChangedHandler.sendMessage(msg1);
				  break;	
			  case 512:
				  geofenceSeekBar.setProgress(seekBarZhi);
				  break;
			  }
			 super.handleMessage(msg);
			  
		};
	};
	private boolean isFirst=true;
  		private PowerManager powerManager = null;
  		private PowerManager.WakeLock wakeLock = null;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Trackinglift", "DevicesHistoryActivityonCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		appData=(AppData) getApplicationContext();
		setContentView(R.layout.devicehistory);
		globalvariablesp=getSharedPreferences("globalvariable", MODE_PRIVATE);
		// The range defaults to today as a whole: the formatted date followed by " 0:00" and "
		// 23:59". It is saved to the preferences, where the play button and the time chooser
		// callback read it back.
		SimpleDateFormat   formatter   =   new   SimpleDateFormat( "yyyy-MM-dd");        
	    java.util.Date  curDate =new java.util.Date(System.currentTimeMillis());
	    startTimeStr= formatter.format(curDate)+" 0:00";
	    endTimeStr=formatter.format(curDate)+" 23:59";
	    globalvariablesp.edit().putString("StartTimeStr", startTimeStr).putString("EndTimeStr", endTimeStr).commit();
	    // Defaults to 600, the speed the speed popup marks (正常) when none was saved.
	    TimeGreed=globalvariablesp.getInt("DeviceHistorySpeedValue", 600);
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Lock");
		// Without reference counting, the single release in onPause frees the lock however many
		// times onResume acquired it.
		wakeLock.setReferenceCounted(false);
		seekbarRelativeLayout =(RelativeLayout) findViewById(R.id.maplayout);
		seekbarRelativeLayout.setVisibility(View.VISIBLE);
		historyBar=(RelativeLayout) findViewById(R.id.historybar);
		context=DevicesHistoryActivity.this;
		caseData=new CaseData();
		screenListener=new ScreenListener(context);
	
		// -1 when no device was saved; it is passed as is to the fetch.
		deviceIDInt=globalvariablesp.getInt("DeviceID", -1);
		timeZoneStr=globalvariablesp.getString("TimeZone", "时区获取失败");
        showLBSInt=1;
        mapTypeStr="Baidu";
		
		geoPointList=new ArrayList<LatLng>();
		deviceHistoryListBackUp=new ArrayList<DeviceHistoryModel>();
		deviceHistoryList=new ArrayList<DeviceHistoryModel>();
		stopHistoryModelList=new ArrayList<StopHistoryModel>();
		deviceHistoryList2=new ArrayList<DeviceHistoryModel>();
		res=this.getResources();
		mapView=(MapView) findViewById(R.id.deviceHistoryMapview_baidu);
		// Inflated before getView runs, because getView looks up the stop text fields inside this
		// view.
		mPopupW = LayoutInflater.from(this).inflate(R.layout.popwindowlayout_stop,null);	
		
		// Must come before the listeners below are attached, since it assigns the buttons they are
		// set on.
		getView();
		mapController=mapView.getMap();
		mapController.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Marks made by addMark and the car marker are titled "other", so only stop
				// markers open the popup. Their z-index holds the list position set when the
				// marker was added. The bubble height is a negative y offset that lifts the popup
				// above the icon.
				if (marker.getTitle().equals("Stop")) {
					int index=marker.getZIndex();
					LatLng ll = new LatLng(Double.parseDouble(deviceHistoryList2.get(index).lat), Double.parseDouble(deviceHistoryList2.get(index).lng));
					Drawable bubble = getResources().getDrawable(R.drawable.history_stopmark2);	
					getStopView(deviceHistoryList2.get(index));
					showCarInfoView(mPopupW, ll, -bubble.getIntrinsicHeight());
					moveToPoint(ll);
				}
				return false;
			}
		});
		mapController.setOnMapClickListener(new OnMapClickListener() {


			@Override
			public void onMapClick(LatLng latLng) {
				// A tap anywhere on the map hides the stop popup.
				mPopupW.setVisibility(View.GONE);
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});
		
		setZoom(zoomlevel);
		mapView.showZoomControls(false);
		
		executorService=Executors.newCachedThreadPool();
		devicehistoryDal=new DeviceHistoryDAL();
		getDataHandler=new getDataHandler();
		UIChangedHandler=new UIChangedHandler();
		radiusTxt=(TextView) findViewById(R.id.SeekBar_CurrentTxt);
		radiusTxt.setText("2");
		radiusSeekBar=(SeekBar) findViewById(R.id.SeekBar);
		// The progress is set before the listener is attached, so this 2 leaves TimeGreed at the
		// saved speed instead of 800.
		radiusSeekBar.setProgress(2);
		radiusSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			  @Override
			  public void onStopTrackingTouch(SeekBar seekBar) {
			  }
			 
			  @Override
			  public void onStartTrackingTouch(SeekBar seekBar) {
			 
			  }
			 
			  @Override
			  public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			    radiusTxt.setText(progress + "");
			    // A higher progress means a shorter delay. For example, progress 4 gives 400 ms,
			    // about two and a half points a second. Other values keep the current delay.
			    switch (progress) {
				case 0:TimeGreed=1200;break;
				case 1:TimeGreed=1000;break;
				case 2:TimeGreed=800;break;
				case 3:TimeGreed=600;break;
				case 4:TimeGreed=400;break;
				default:
					break;
			}
			    // Like the speed popup, a new delay restarts the ticks only while playing.
			    if (isplay) {
			    	cancelTimer();
			    	startTimer();
			    }
	    	}
		});
		
		deviceHistoryRightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pausing only removes the pending tick. timeCount and the lists stay, so play
				// resumes at the same point.
				if (isplay) {
					Log.i("Test", "进入暂停");
					isplay=!isplay;
					isstope=true;
					deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
					cancelTimer();
				}else {
					isplay=!isplay?true:false;
					isstope=false;
					deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_old));
					Log.i("Test", "进入播放");
					try {
					    if (mPopupW!=null) {
					    	mPopupW.setVisibility(View.GONE);
						}
					    // STOP set means there is no loaded track, or the last one finished. The
					    // track is then fetched again, and getDataHandler starts the ticks.
					    // Otherwise playback resumes from timeCount.
					    if(STOP){
					    	Log.i("Test", "进入stop");
							STOP=false;
							timeCount=0;
							startTimeStr=globalvariablesp.getString("StartTimeStr", "开始时间");
							endTimeStr=globalvariablesp.getString("EndTimeStr", "结束时间");
							// Removes every overlay, the car and stop markers included, before the
							// new track is drawn.
							mapController.clear();
							geoPointList.clear();
							try {
								deviceHistoryList.clear();
								deviceHistoryListBackUp.clear();
							} catch (Exception e) {
							}
							executorService.submit(new getDataThread());
							mProgressDialogSend = new ProgressDialog(DevicesHistoryActivity.this);
							mProgressDialogSend.setMessage((String) res.getText(R.string.app_dialog_loading));
							mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							mProgressDialogSend.show();
					}else {
				    	startTimer();
				    	Log.i("task", "timer.schedule(task,0,1000)");
					}
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}
		});
		fangda=(ImageView) findViewById(R.id.fangda);
		fangda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomlevel++;
				// Going past 18 bounces back to 18 with a toast, so the level never exceeds 18.
				if (zoomlevel==19) {
					zoomlevel=18;
					Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT).show();
				}
				setZoom(zoomlevel);
			}
		});
		suoxiao=(ImageView) findViewById(R.id.suoxiao);
		suoxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zoomlevel--;
				// Going below 4 bounces back to 4 with a toast.
				if(zoomlevel==3){
					zoomlevel=4;
					Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
				}
				setZoom(zoomlevel);
			}
		});
		deviceHistoryBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		geofenceSeekBar=(SeekBar) findViewById(R.id.geoFenceSeekBar);
		deviceHistoryRightBtn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeviceHistorySpeedPopWondow deviceHistorySpeedPopWondow=new DeviceHistorySpeedPopWondow(context);
				// The popup reports the chosen delay through onGetSpeedValueListener.
				deviceHistorySpeedPopWondow.showHistoryPopWindow(v,onGetSpeedValueListener);
			}
		});
		deviceHistoryTimeChose=new DeviceHistoryTimeChose(context, findViewById(R.id.device_history_title));
		deviceHistoryRightText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Playback is paused before the chooser opens, so no ticks run while the range is
				// changed.
				if (isplay) {
					Log.i("Test", "进入暂停");
					isplay=!isplay;
					isstope=true;
					deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
					cancelTimer();
				}
				deviceHistoryTimeChose.showTimeChose(findViewById(R.id.device_history_title),onGetChoseTimeValueListener);
			}
		});

	}
	private void setZoom(int level) {
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(level);
		mapController.animateMapStatus(u);
	}

	/**
	 * Markers are titled "other" so the marker click listener ignores them.
	 */
	private void addMark(LatLng geoPoint, int IconId) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(IconId);
		OverlayOptions ooView = new MarkerOptions().position(geoPoint).icon(bitmap).title("other");
		mapController.addOverlay(ooView);
	}

	private void moveToPoint(LatLng point) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		mapController.animateMapStatus(u);
	}

	/**
	 * Draws one 5-pixel line through the points in the order given.
	 */
	private void addPolyLine(BaiduMap mBaiduMap,List<LatLng> geoPoints) {
		OverlayOptions ooPolyLine = new PolylineOptions().width(5)
		.color(0xAA00FF00).points(geoPoints);
		mBaiduMap.addOverlay(ooPolyLine);
	}
	private void addOODot(BaiduMap mBaiduMap,LatLng geoPoint){
		OverlayOptions ooDot = new DotOptions().center(geoPoint)
				.radius(6).color(0xFFF08200);
		mBaiduMap.addOverlay(ooDot);
	}
	/**
	 * Binds the title bar, the info texts and the stop popup fields, and sets their icons and
	 * visibility. The play button starts with the play icon.
	 */
	private void getView() {
		deviceHistoryRelativeLayout=(RelativeLayout) findViewById(R.id.devicehistory_RelativeLayout);
		deviceHistoryLocationTimeTxt=(TextView) findViewById(R.id.deviceHistoryLocationTime);
		deviceHistoryLatTxt=(TextView) findViewById(R.id.deviceHistoryLat);
		deviceHistoryLonTxt=(TextView) findViewById(R.id.deviceHistoryLon);
		deviceHistorySpeedTxt=(TextView) findViewById(R.id.deviceHistorySpeed);
		deviceHistoryTittleTxt=(TextView) findViewById(R.id.main_title_textview_center);
		deviceHistoryTittleTxt.setVisibility(View.VISIBLE);
		deviceHistoryTittleTxt.setText("轨迹回放");
		deviceHistoryBackBtn=(ImageView) findViewById(R.id.main_title_button_left);
		deviceHistoryBackBtn.setVisibility(View.VISIBLE);
		deviceHistoryBackBtn.setImageResource(R.drawable.backbaijiantou);;
		deviceHistoryRightBtn=(ImageView) findViewById(R.id.play_pause_btn);
		deviceHistoryRightBtn.setVisibility(View.VISIBLE);
		deviceHistoryRightBtn.setImageResource(R.drawable.playbtn_old);
		deviceHistoryRightBtn1=(ImageView) findViewById(R.id.main_title_button_right1);
		deviceHistoryRightBtn1.setVisibility(View.VISIBLE);
		deviceHistoryRightBtn1.setImageResource(R.drawable.device_speed);
		deviceHistoryRightText=(TextView) findViewById(R.id.main_title_text_right);
		deviceHistoryRightText.setVisibility(View.VISIBLE);
		deviceHistoryRightText.setBackgroundResource(R.drawable.device_time);
		stop_jiange=(TextView)mPopupW.findViewById(R.id.stop_jiange);
		stop_stardate=(TextView)mPopupW.findViewById(R.id.stop_strdate);
		stop_enddate=(TextView)mPopupW.findViewById(R.id.stop_enddate);
		firstGeoPointsList=new ArrayList<LatLng>();
	}
	
	
	/**
	 * Shows the date, coordinates and speed of deviceHistoryM, which must be set first.
	 */
	private void setView(){
		deviceHistoryLocationTimeTxt.setText(deviceHistoryM.date);
		deviceHistoryLatTxt.setText(this.res.getString(R.string.popcarstatus_la)+deviceHistoryM.lat);
		deviceHistoryLonTxt.setText(this.res.getString(R.string.popcarstatus_lo)+deviceHistoryM.lng);
		deviceHistorySpeedTxt.setText(this.res.getString(R.string.popcarstatus_speed)+deviceHistoryM.s+this.res.getString(R.string.app_unit));
	}
	/**
	 * Fills the stop popup: stmString as the stay length, date as its start and serverTime as its
	 * end. A failure is printed and the texts keep their old values.
	 */
	private void getStopView(DeviceHistoryModel deviceHistoryModel){
		 try {
			 stop_jiange.setText("停留时间:"+deviceHistoryModel.stmString);
			 stop_stardate.setText("停留开始:"+deviceHistoryModel.date);
			 stop_enddate.setText("停留结束:"+deviceHistoryModel.serverTime);}
		 	catch (Exception e) {
			 e.printStackTrace();
		}
	}
	/**
	 * Needs at least one point, since it reads the first and last. Here it is called only with two
	 * or more.
	 */
	public void showLine(List<LatLng> geoPointList) {

		addPolyLine(mapController,geoPointList);

		addMark(geoPointList.get(0), R.drawable.device_history_start_mark);
		addMark(geoPointList.get(geoPointList.size() - 1), R.drawable.device_history_end_mark);

	}
	
	/**
	 * sub 2 or 3 hides the text field, and sub 100 also hides cancel, leaving a notice with only
	 * confirm. Every call in this file passes 100. Both buttons just dismiss the popup. The
	 * dismiss listener sets isshowpopupWindow back to true, which lets the next end notice show.
	 */
	private void popoFilterMenu(String title,int sub) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View setLocationWarmDialog = layoutInflater.inflate(
				R.layout.setlocationwarmdialog, null, true);
		TextView title_Txt=(TextView) setLocationWarmDialog.findViewById(R.id.dialog_title);
		final EditText edittext=(EditText) setLocationWarmDialog.findViewById(R.id.locationwarmEdi);
		final Button confirm = (Button) setLocationWarmDialog
				.findViewById(R.id.confirm);
		final Button cancle = (Button) setLocationWarmDialog
				.findViewById(R.id.cancle);
		if (sub==2||sub==3) {
			edittext.setVisibility(View.GONE);
		}
		if (sub==100) {
			edittext.setVisibility(View.GONE);
			cancle.setVisibility(View.GONE);
		}
		title_Txt.setText(title);
		
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
		
		popupWindow = new PopupWindow(setLocationWarmDialog,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				isshowpopupWindow=true;
			}
		});
		popupWindow.showAtLocation(deviceHistoryRightText ,Gravity.CENTER,0,0);
		// update() is skipped on Android 7.0 (API 24) only.
		if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.N) {
			popupWindow.update();
		}

	}
	
	/**
	 * Pins the view to a map position with a pixel y offset, so it moves with the map. It is
	 * removed first so the one popup view is attached once as it moves from stop to stop.
	 */
	private void showCarInfoView(View view,LatLng loc,int offset){
		MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		MapViewLayoutParams params =  builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(loc).width(LayoutParams.WRAP_CONTENT).height(LayoutParams.WRAP_CONTENT).yOffset(offset).build();
		mapView.removeView(view);
		mapView.addView(view,params);
	
		view.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		deviceHistoryRelativeLayout.setVisibility(View.VISIBLE);	
		mapView.onResume();
		Log.i("Test", deviceHistoryList.size()+"");
		// Polls every 5 ms until the layout has a size, then opens the time chooser. This happens
		// only before any progress and while no end notice is open.
		if (seekBarZhi==0&&isshowpopupWindow) {
			handler.postDelayed(checkViewIsInit, 5);
		}
		// Paired with the release in onPause, so the screen stays bright only while the activity
		// is in the foreground.
		wakeLock.acquire();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Leaving the screen pauses playback like the pause button, so no ticks run in the
		// background.
		if (isplay) {
			Log.i("Test", "进入暂停");
			isplay=!isplay;
			isstope=true;
			deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
			cancelTimer();
		}
		deviceHistoryRelativeLayout.setVisibility(View.INVISIBLE);
		mapView.onPause();
		wakeLock.release();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		cancelTimer();
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Removes every pending post of dongRunnable, which also ends its self-reposting chain.
	 */
	private void cancelTimer(){
		handler.removeCallbacks(dongRunnable);
	}

	/**
	 * Posts only the first tick; dongRunnable then reposts itself. Each post adds a chain, so
	 * callers cancel first when one may already be pending.
	 */
	private void startTimer(){
		handler.postDelayed(dongRunnable, TimeGreed);
	}
	/**
	 * Runs once a range is picked. It reads the range back from the preferences, clears the
	 * previous track, marks playback as running and fetches again.
	 */
	private OnGetChoseTimeValueListener onGetChoseTimeValueListener = new OnGetChoseTimeValueListener() {

		@Override
		public void onGetChoseTimeValueListener() {
			startTimeStr=globalvariablesp.getString("StartTimeStr", "开始时间");
			endTimeStr=globalvariablesp.getString("EndTimeStr", "结束时间");
			deviceHistoryRightBtn.setImageResource(R.drawable.pausebtn_old);
			// isFirst turns false after the first fetch, so map and lists are cleared only when an
			// earlier load may have left something.
			if (isFirst==false) {
				timeCount=0;
				mapController.clear();
				geoPointList.clear();
				try {
					deviceHistoryList.clear();
					deviceHistoryListBackUp.clear();
				} catch (Exception e) {
				}
			}
			// The state is set to playing before the data arrives, so the ticks that
			// getDataHandler starts can be paused with the play button.
			if (isplay==false) {
				deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_old));
				isplay=!isplay;
			}else {
				isplay=true;
			}
			isstope=true;
			STOP=false;
			Log.i("Test", "isplay="+isplay+"isstope="+isstope+"STOP="+STOP);
			deviceHistoryTimeChose.dismissPopWindow();
			executorService.submit(new getDataThread());
			mProgressDialogSend = new ProgressDialog(DevicesHistoryActivity.this);
			mProgressDialogSend.setMessage((String) res.getText(R.string.app_dialog_loading));
			mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialogSend.show();
			
		}

		@Override
		public void onPopWindowDimiss() {
		}
	};
	
	private OnGetSpeedValueListener onGetSpeedValueListener = new OnGetSpeedValueListener() {
		@Override
		public void getSpeedValueListener(int speedValue) {
			TimeGreed=speedValue;
			if (isplay) {
				cancelTimer();
		    	startTimer();
			}
		}
	};
		/**
		 * One playback step: messages UIChangedHandler, then schedules itself again after the
		 * current TimeGreed, so a speed change takes effect on the next repost.
		 */
		private Runnable dongRunnable = new Runnable() {
			@Override
			public void run() {
				Log.i("task", "更新UI");
				Message msg1=UIChangedHandler.obtainMessage();
				UIChangedHandler.sendMessage(msg1);
				handler.postDelayed(dongRunnable, TimeGreed);
			}
     	};
	/**
	 * Keeps reposting itself every 5 ms until the basic layout has a non-zero size, so the chooser
	 * is shown only once the screen has been laid out.
	 */
	private Runnable checkViewIsInit = new Runnable() {
			public void run() {
						View view = findViewById(R.id.deviceHistoryBasicLayout);
						if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
							deviceHistoryTimeChose.showTimeChose(deviceHistoryRightText,onGetChoseTimeValueListener);
							handler.removeCallbacks(checkViewIsInit);
						} else {
							handler.postDelayed(checkViewIsInit, 5);
						}
					};
			};
	/**
	 * Runs each tick on the main thread. For example, with 3 fetched points, ticks 1 to 3 show
	 * indices 0, 1 and 2, and timeCount becomes 3. On tick 4, timeCount equals the copy's size, so
	 * the copy is cleared. The fetched list was emptied on tick 1, so nothing is copied back, n is
	 * 0, and the end branch runs.
	 */
	class UIChangedHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
    		try {
				// The copy is refilled only when empty or fully played, and only from a fetched
				// list of at least two points.
				if (deviceHistoryListBackUp.size()==0||timeCount==deviceHistoryListBackUp.size()) {
					Log.i("Test",deviceHistoryListBackUp.size()+"");
					deviceHistoryListBackUp.clear();
					if (deviceHistoryList.size()>=2) {
						deviceHistoryListBackUp.addAll(deviceHistoryList);
					}
					timeCount=0;
					Log.i("task", "进入");
				}
				int n=deviceHistoryListBackUp.size();
    		Log.i("task", "timeCount="+timeCount+",n="+n+"size="+deviceHistoryList.size());
			if(timeCount<n){
				deviceHistoryM=deviceHistoryListBackUp.get(timeCount);
				if (timeCount!=n-1) {
					getResources().getDrawable(R.drawable.historymark_new);
				}
				latitude=Double.parseDouble(deviceHistoryM.lat);
				longitude=Double.parseDouble(deviceHistoryM.lng);
				// geoPoint is reset to null at the end of each step, so every tick takes this
				// branch.
				if (geoPoint==null) {
					geoPoint=new LatLng(latitude,longitude);
					setView();
					moveToPoint(geoPoint);
					// The first point creates the car marker, and later points move it. A reload
					// clears the map and resets timeCount to 0, so a fresh marker is made.
					if (timeCount==0) {
						BitmapDescriptor bdView = BitmapDescriptorFactory.fromResource(R.drawable.historymark_new);
						OverlayOptions ooView = new MarkerOptions().position(geoPoint).icon(bdView).title("other");
						carMarker=(Marker) mapController.addOverlay(ooView);
					}else {
						carMarker.setPosition(geoPoint);
					}

					// A point counts as a stop only when its stop field is "1" and its stm value
					// parses to 9 or more. A non-numeric stm throws, and the catch below ends this
					// tick early.
					if ("1".equals(deviceHistoryM.stop)&&(Integer.parseInt(deviceHistoryM.stm)>=9)) {
						isStopStrId=timeCount;
						stopPoint=new LatLng(latitude, longitude);
						int iconId=0;
						Drawable drawable;
						// A stop at the first or last point keeps the start or end icon, so it
						// still looks like the route's start or end.
						if (timeCount==0) {
							drawable= getResources().getDrawable(R.drawable.device_history_start_mark);
							iconId=R.drawable.device_history_start_mark;
						}else if (timeCount==n-1) {
							drawable= getResources().getDrawable(R.drawable.device_history_end_mark);
							iconId=R.drawable.device_history_end_mark;
						}else {
							drawable = getResources().getDrawable(R.drawable.history_stopmark2);
							iconId=R.drawable.history_stopmark2;
						}
						BitmapDescriptor bdView = BitmapDescriptorFactory.fromResource(iconId);
						OverlayOptions ooView = new MarkerOptions().position(stopPoint).icon(bdView).title("Stop");
						stopMarker=(Marker) mapController.addOverlay(ooView);
						// The z-index is set to the point's position so the marker click can find
						// this point in deviceHistoryList2.
						stopMarker.setZIndex(timeCount);
						StopHistoryModel stopHistoryModel=new StopHistoryModel();
						stopHistoryModel.icon=isStopStrId;
						stopHistoryModel.startDate=deviceHistoryM.date;
						stopHistoryModel.endDate=deviceHistoryM.serverTime;
						stopHistoryModel.jianGeString=deviceHistoryM.stmString;
						stopHistoryModel.point=stopPoint;
						stopHistoryModelList.add(stopHistoryModel);
						Log.i("Test", deviceHistoryM.date+"  ,"+deviceHistoryM.serverTime+"  ,"+deviceHistoryM.stmString);
					}
					geoPointList.add(geoPoint);
					geoPoint=null;
				}
				size=geoPointList.size();
				// Progress starts moving from the second played point. With n points, the bar ends
				// at n - 1 against a max of n.
				if (size>=2) {
					seekBarZhi++;
					Message mesg=new Message();
					mesg.what=512;
					mesg.obj=seekBarZhi;
					handler .sendMessage(mesg);
				}
			}else {
			    // isshowpopupWindow makes the end-of-playback notice show once. It is set back to
			    // true when that notice is closed, by its confirm button or the back key.
			    if(isshowpopupWindow){
			    	isshowpopupWindow=false;
			    	seekBarZhi=0;
			    	geofenceSeekBar.setProgress(seekBarZhi);
			    	popoFilterMenu("历史轨迹播放结束!",100);
	                try {
	                	// Ends the tick chain. STOP makes the next press of play fetch the track
	                	// again.
	                	cancelTimer();
					    STOP=true;
					    isplay=false;
					    deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
					} catch (Exception e) {
						e.printStackTrace();
					}   	
			     }	
			}
			// Both branches empty the fetched list on every tick. The first tick has already
			// copied it, and an empty list is what stops a refill once the copy is played out.
			if (deviceHistoryListBackUp.size()<200) {
				deviceHistoryList.clear();
			}else {
				deviceHistoryList.clear();
			}
			    Log.i("WebServiceObject", timeCount+"");
			    // The increment also runs on the ending tick, so timeCount exceeds the copy's size
			    // until a reload resets it.
			    timeCount++;	
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			}
	      	}  	
		}
		/**
		 * Gets the fetch result on the main thread: it dismisses the spinner, then draws and plays
		 * the track, or shows a notice and resets to stopped.
		 */
		class getDataHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				state=devicehistoryDal.returnState();
				mProgressDialogSend.dismiss();
				// state 0 means data came back and 100 means the request timed out. Any other
				// value is treated as no history, and so is a state 0 reply without points.
				ArrayList<DeviceHistoryModel> points=devicehistoryDal.returnDeviceHistoryList();
				if (state==0&&points.isEmpty()) {
					state=2;
				}
				if (state==0) {
					historyBar.setVisibility(View.VISIBLE);
					deviceHistoryList=points;
					deviceHistoryList2=devicehistoryDal.returnDeviceHistoryList();
					// Two or more points are played back. A single point, since an empty result
					// has already been turned into state 2, is only marked and shown.
					if (deviceHistoryList.size()>=2) {
						if (firstGeoPointsList.size()>0) {
							firstGeoPointsList.clear();
						}
						for (int i = 0; i < deviceHistoryList.size(); i++) {
							LatLng point = new LatLng(Double.parseDouble(deviceHistoryList.get(i).lat), Double.parseDouble(deviceHistoryList.get(i).lng));
							firstGeoPointsList.add(point);
						}
						Log.i("Test", "deviceHistoryList="+deviceHistoryList.size()+"");
						Log.i("Test", "firstGeoPointsList="+firstGeoPointsList.size()+"");
						showLine(firstGeoPointsList);
						geofenceSeekBar.setMax(deviceHistoryList.size());
						seekBarZhi=0;
						geofenceSeekBar.setProgress(seekBarZhi);
						if (stopHistoryModelList.size()!=0) {
							stopHistoryModelList.clear();
						}
						// Only a fresh load starts ticking here. Both reload paths reset timeCount
						// to 0, except the time chooser on its first use, where timeCount is still
						// at its initial 0.
						if (timeCount==0) {
						 startTimer();
						}
					} else {
						if (firstGeoPointsList.size()>0) {
							firstGeoPointsList.clear();
						}
						// The lone point gets the end mark and its details, and the end notice
						// follows at once.
						LatLng geoPoint = new LatLng(Double.parseDouble(deviceHistoryList.get(0).lat), Double.parseDouble(deviceHistoryList.get(0).lng));
						addMark(geoPoint, R.drawable.device_history_end_mark);
						deviceHistoryM=deviceHistoryList.get(0);
						setView();
						STOP=true;
						isplay=false;
						deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
						popoFilterMenu("历史轨迹播放结束!",100);
				    	
					}
				}else if (state==100) {
					try {
						deviceHistoryList.clear();
					} catch (Exception e) {
					}
					popoFilterMenu("网络连接超时...",100);
				}  else {
					try {
						deviceHistoryList.clear();
					} catch (Exception e) {
					}
					popoFilterMenu("无历史轨迹数据...",100);
				}
				// Every failure leaves the screen stopped with the play icon and empty progress,
				// so the next press of play fetches again.
				if (state!=0) {
					isplay=false;
					STOP=true;
					seekBarZhi=0;
					geofenceSeekBar.setProgress(seekBarZhi);
					deviceHistoryRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_old));
				}
			}
		}

		/**
		 * Runs on the thread pool. It fetches with the device id, range, time zone and map type
		 * held in the fields, then messages getDataHandler.
		 */
		class getDataThread implements Runnable {
			@Override
			public void run() {
				try {
					// A new DAL for each fetch is stored in the field before the message is sent,
					// so getDataHandler reads this fetch's state and list.
					devicehistoryDal=new DeviceHistoryDAL();
					devicehistoryDal.getDeviceData(DevicesHistoryActivity.this, deviceIDInt, startTimeStr, endTimeStr, timeZoneStr, showLBSInt,mapTypeStr);
					Message msg=getDataHandler.obtainMessage();
					getDataHandler.sendMessage(msg);
					// Set only after a fetch returns without throwing, so the time chooser clears
					// old data from then on.
					isFirst=false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
}
