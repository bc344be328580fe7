/*
 * Shows one tracked device live on a Baidu map and lets the user send it commands. Position fixes
 * reach TrackingReceiver as broadcasts from a service that onResume starts; each fix starts a
 * reverse-geocode task and posts to UIChangedHandler, which redraws the marker, the info popup and
 * a growing trail polyline. A second source, the Baidu LocationClient, feeds the phone's own
 * position into myLocation for navigation and for a follow-me camera mode. Command buttons chain
 * AsyncSendDeviceCommand or AsyncSetFastFence into AsyncGetResponse, which polls for the device's
 * reply. The chain shares whichClick, commandID and mProgressDialog across these tasks.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetAddressDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetResponseDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SetFastFenceDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.SpeedSetDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.TrackingModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * Activity that holds all map, popup and command state for the single device whose id, type and
 * name were stored in the "globalvariable" preferences before it was opened.
 */
@SuppressLint("HandlerLeak")
public class TrackingActivity extends Activity {
	private Context context;
	private TextView trackingLocationAddressTxt;
	private MapView mapView;//地图界面
	private RelativeLayout trackLinearLayout;
	private ImageView trackingBackBtn, carDetailesBtn, orderSetBtn, fangda, suoxiao,
			MylocationBtn, CarlocationBtn;
	private TextView trackingTittleTxt;
	private Resources res;
	private ProgressDialog mProgressDialog;
	/**
	 * Status code of the latest tracking broadcast. 0 means a valid fix. UIChangedHandler reads it
	 * later on the main thread to choose between drawing the fix and showing an error toast.
	 */
	private int state;
	private String toastStr;
	private PopupWindow popupWindow,choseMapTypePopupWindow;
	private TextView popDeviceName, popLocationTime, popPower,
			poplastCommunicationTime, poplastStopTime, popSpeed, popAcc,
			popStatus, popLocationType;
	private View mPopupW;
	private Projection projection;// 触摸点在地图上的投影
	private String addressStr, DeviceType, userStr;
	private AppData appData;
	private Timer timer;
	private TimerTask task;
	private CaseData caseData;// 判断状态返回
	/**
	 * Every device fix received since the activity was created, in arrival order. It is never
	 * trimmed, so the trail drawn from it keeps growing for the life of the activity.
	 */
	private List<LatLng> geoPointList;// 路线集合
	/**
	 * Latest fix from the tracking service. It starts as an empty TrackingModel and is replaced by
	 * each successful broadcast, so its fields stay at their defaults until the first fix arrives.
	 */
	private TrackingModel trackingMod;// 定位数据
	private GetAddressDAL getAddress;// 地址解析
	private AsyncGetTrackingAdress asyncGetTrackingAdress;
	private Bundle bundle;// 实时定位返回
	private TrackingReceiver trackingRecever;// 实时定位返回
	private ImageView onKeySetGeofence;
	private GetResponseDAL getResponseDAL;
	private SetFastFenceDAL setFastFenceDAL;
	private SpeedSetDAL speedSetDAL;
	private AsyncSetFastFence asyncSetFastFence;
	private AsyncSendDeviceCommand asyncSendDeviceCommand;
	private AsyncGetResponse asyncGetResponse;
	/**
	 * Marks which action started the current command chain ("OneKeySet" or "NowLocation").
	 * AsyncGetResponse uses it to pick its success message and then resets it to an empty string.
	 */
	private String whichClick = "";
	private String timeZoneStr;
	/**
	 * endPoint holds the last drawn device position and is the navigation target. myLocation holds
	 * the phone's last position from the Baidu location listener and is the navigation start.
	 */
	private LatLng geoPoint, endPoint, startPotint, myLocation;
	private SharedPreferences globalvariablesp,sp;
	private ImageView nowLocateImageView, remoteListener;
	private ImageView maptypechangeImageView;
	private Handler UIChangedHandler;//动态更换地图UI线程处理handler
	private int deviceIdInt, size, IconId;
	private Double latitude;
	private Double longitude;
	private Intent timerService;
	private String commandID;
	private PowerManager powerManager = null;
	/**
	 * The wake lock is acquired in onResume and released in onPause. It is made
	 * non-reference-counted in onCreate, so one release always frees it, however many acquires
	 * came before.
	 */
	private PowerManager.WakeLock wakeLock = null;
	private TextView maptypeText,satellitemaptypeText;
	private BaiduMap mapController;
	private RelativeLayout maptypechangerelativeLayout;
	private boolean setSatellite = false,changeMaptype = false; // 是否为卫星模式
	/**
	 * ismylocation is true while the camera follows the phone instead of the device. isfirst lets
	 * only the first tracking broadcast dismiss the loading dialog and show a failure toast.
	 */
	private boolean ismylocation = false,isfirst = true;
	/**
	 * Current zoom level. The zoom buttons keep it between 3 and 19, and setZoom animates the map
	 * to it.
	 */
	private int zoomlevel = 15;//地图显示级别
	private boolean isDaoHang = true,inDaoHang = false,isShow=true;//是否导航;
	/**
	 * Tick counter for the timer that delays the response query for some device types. It starts
	 * at 1, is reset to 1 when the query fires, and is shared between the timer thread and the
	 * handler.
	 */
	private int inCont = 1;//监听时间
	private LocationClient mLocClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();		//监听位置变化
	private String LanguageStr;
	/**
	 * Command id returned by the send call for the device types that wait on the timer. It is kept
	 * here until the handler passes it to AsyncGetResponse.
	 */
	private String Gt350resultStr = "";

	/**
	 * Builds the screen, reads the device settings and starts the phone location client. It shows
	 * the loading dialog until the first tracking broadcast arrives, then wires every button and
	 * map listener; tracking itself starts later, in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		appData = (AppData) getApplicationContext();
		setContentView(R.layout.tracking);
		context = this;
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		sp = getSharedPreferences("MY_GPS_UserInfo", Context.MODE_PRIVATE);
		LanguageStr = Locale.getDefault().getLanguage();//当前设置的语言
		// Only "zh" and "en" are widened to region forms. Any other language, such as "fr", stays
		// a bare code and is passed as-is to the address lookup.
		if ( LanguageStr.equals("zh") ) {
			LanguageStr = "zh-CN";
		}else if ( LanguageStr.equals("en") ) {
			LanguageStr = "en-US";
		}
		//设置屏幕常量
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //创建一个wake锁
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Lock");
        //设定当系统调用wakelock release时,wakelock能够立即释放
        wakeLock.setReferenceCounted(false);
        caseData = new CaseData();
		geoPointList = new ArrayList<LatLng>();
		trackingMod = new TrackingModel();
		getAddress = new GetAddressDAL();
		asyncGetTrackingAdress = new AsyncGetTrackingAdress();
		mPopupW = LayoutInflater.from(this).inflate(R.layout.popwindowlayout_tracking, null);
        
        
		// The device type, id and time zone come from preferences written elsewhere. The fallbacks
		// are used when a key is missing; a missing DeviceID gives -1.
		DeviceType = globalvariablesp.getString("DeviceType", "devicetype");
		deviceIdInt = globalvariablesp.getInt("DeviceID", -1);
		timeZoneStr = globalvariablesp.getString("TimeZone", "时区获取失败");
		userStr = deviceIdInt + "" + globalvariablesp.getInt("LoginType", -1);
		res = getResources();
		mPopupW = LayoutInflater.from(this).inflate(R.layout.popwindowlayout_tracking, null);
		// getView reads DeviceType, globalvariablesp, sp and mPopupW, so it must run after they
		// are set. It also assigns the buttons that get listeners further down in onCreate.
		getView();
		//添加地图
		mapView = (MapView)findViewById(R.id.trackingMapview_baidu);//地图坐标管理器
		// 创建Handler
		UIChangedHandler = new UIChangedHandler();
		mapView = (MapView)findViewById(R.id.trackingMapview_baidu);//地图坐标管理器
		
		mapController = mapView.getMap();	//获得地图控制器
		mapView.showZoomControls(false);
		
		
		// Starts the map at the initial zoom level of 15.
		setZoom(zoomlevel);
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		// The location client reports in bd09ll, the coordinate system the map uses, once every
		// 1000 ms after start().
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置从网络中定位
		option.setScanSpan(1000); // 间隔时间
		mLocClient.setLocOption(option);
		
		mLocClient.start();


		// This dialog is also reused by the command tasks. The first tracking broadcast or a
		// command result dismisses it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage((String) res.getText(R.string.app_dialog_getdata));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		fangda = (ImageView) findViewById(R.id.fangda);
		fangda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap at level 18 moves to 19. A tap at 19 only shows the toast, so 19 is the
				// upper limit.
				if (zoomlevel < 19) {
					zoomlevel = zoomlevel + 1;
					setZoom(zoomlevel);
				} else {
					Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT).show();
				}

			}
		});

		suoxiao = (ImageView) findViewById(R.id.suoxiao);
		suoxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap at level 4 moves to 3. A tap at 3 only shows the toast, so 3 is the lower
				// limit.
				if (zoomlevel > 3) {
					zoomlevel = zoomlevel - 1;
					setZoom(zoomlevel);
				} else {
					Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		/** 设备列表 */
		trackingBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackingActivity.this.finish();
			}
		});
		/**设备详细按钮 */
		carDetailesBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrackingActivity.this,DeviceDetailActivity.class);
				startActivity(intent);
			}
		});
		/**命令下发按钮跳转 */
		orderSetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrackingActivity.this,OrderSetActivity.class);
				startActivity(intent);
			}
		});
		trackLinearLayout = (RelativeLayout) findViewById(R.id.track_linearLayout);
		// 图层切换图片
		maptypechangeImageView = (ImageView) findViewById(R.id.maptypechangeImageView);
		// 图层切换图片点击事件
		maptypechangeImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choseMapTypePopWindow();
			}
		});

		// 手动立即定位小图标
		nowLocateImageView = (ImageView) findViewById(R.id.nowLocateImageView);
		nowLocateImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One device type gets a plain confirm dialog that always sends the default
				// interval. Every other type gets the dialog with an editable interval.
				if (DeviceType.trim().equals("GT300S")) {
					showNoDialog();
				} else {
					showDialog();
				}
			}
		});
		//一件设置围栏
		onKeySetGeofence = (ImageView) findViewById(R.id.one_key_set_geofence);
		// The fence button stays hidden until setView sees fastFence == 1, which can only happen
		// after a fix has filled trackingMod.
		onKeySetGeofence.setVisibility(View.INVISIBLE);
		onKeySetGeofence.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				whichClick = "OneKeySet";
				mProgressDialog.show();
				asyncSetFastFence = new AsyncSetFastFence();
				// A new cached pool is created on every tap. The fence is centered on the device's
				// latest reported coordinates.
				asyncSetFastFence.executeOnExecutor(
						Executors.newCachedThreadPool(), new String[] {
								deviceIdInt + "", trackingMod.latitude,
								trackingMod.longitude });
			}
		});
		//远程聆听
		remoteListener = (ImageView) findViewById(R.id.remotelistenering);
		if (DeviceType.trim().equals("GT500S")) {
			remoteListener.setVisibility(View.VISIBLE);
		}
		remoteListener.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						RemoteListeningActivity.class);
				startActivity(intent);
			}
		});
		/**根据不同的设备类型,显示对应的设置服务 */
		if (DeviceType.trim().equals("GT500S")
				|| DeviceType.trim().equals("GT300+")
				|| DeviceType.trim().equals("GT300")
				|| DeviceType.trim().equals("GT350")
				|| DeviceType.trim().equals("GT300A")
				|| DeviceType.trim().equals("ET200")
				|| DeviceType.trim().equals("ET300")
				|| DeviceType.trim().equals("ET210")
				|| DeviceType.trim().equals("GT300S")) {

			// The immediate-locate icon is shown for the listed types. setView may later show or
			// hide it again according to the server's promptLocation flag.
			nowLocateImageView.setVisibility(View.VISIBLE);
		}
		//导航按钮
		MylocationBtn  = (ImageView) findViewById(R.id.tracking_getMyLocation);
		MylocationBtn.setVisibility(View.VISIBLE);
		MylocationBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation needs a phone fix, because myLocation is only set by
				// MyLocationListenner. endPoint is null until the first device fix has been drawn.
				if ( myLocation == null ) {
					Toast.makeText(context, context.getString(R.string.app_please_get_location),Toast.LENGTH_SHORT).show();
				}else{
					startNavi(myLocation,endPoint);
				}
			}
		});
		//定位按钮
		CarlocationBtn  = (ImageView) findViewById(R.id.tracking_getCarLocation);
		CarlocationBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles between two modes. Leaving follow-me mode stops the phone location
				// client and re-centers on the device. Entering it restarts the client so that the
				// camera tracks the phone.
				if ( ismylocation == true ) {
					isDaoHang = true;
					CarlocationBtn.setBackgroundResource(R.drawable.mylocation_btn2);
					trackingLocationAddressTxt.setVisibility(View.VISIBLE);
					ismylocation = false;					
					if (mLocClient != null){
						mLocClient.unRegisterLocationListener(myListener);
						mLocClient.stop();
					}
					mapController.setMyLocationEnabled(false);
					try {
						// Parsing fails when no device fix has arrived yet. The exception is
						// swallowed, so the camera simply stays where it is.
						LatLng _ll = new LatLng(Double.parseDouble(trackingMod.latitude),Double.parseDouble(trackingMod.longitude));
						moveToPoint(_ll);
					} catch ( Exception e ) {
					}

				}else {
					isDaoHang = false;
					// 定位初始化
					if (mLocClient != null){
						mLocClient.unRegisterLocationListener(myListener);
						mLocClient.stop();
					}
					CarlocationBtn.setBackgroundResource(R.drawable.carlocation_btn2);
					trackingLocationAddressTxt.setVisibility(View.GONE);
					ismylocation = true;
					// The listener is unregistered just above before it is registered again, so it
					// is never attached twice.
					mapController.setMyLocationEnabled(true);
					mLocClient.registerLocationListener(myListener);
					mLocClient.start();
				}
			}

		});
		
		mapController.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Tapping the device marker toggles the info popup that showCarInfoView attached
				// to the map.
				if ( !mPopupW.isShown() ) {
					mPopupW.setVisibility(View.VISIBLE);
				} else {
					mPopupW.setVisibility(View.GONE);
				}
				return false;
			}
		});
		mapController.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				
				return false;
			}

			@Override
			public void onMapClick(LatLng latlng) {
				// Tapping empty map hides the popup. POI taps are not handled.
				if ( mPopupW.isShown() ) {
					mPopupW.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Opens street view at the device's latest position. It does nothing until trackingMod has a
	 * latitude.
	 */
	public void startStreetView() {
		// 收到第一个定位前没有坐标, 与其它按钮一样等待定位
		if (trackingMod.latitude == null) {
			return;
		}
		Intent intent = new Intent(this, StreetViewActivity.class);
        intent.putExtra("lat", Double.parseDouble(trackingMod.latitude));
        intent.putExtra("lon", Double.parseDouble(trackingMod.longitude));
        startActivity(intent);
        
	}
	//导航所用方法
	public void startNavi(LatLng _mylocal,LatLng _devicelocal) {
	// Navigates from the phone's position to the device's position. It uses the installed map app
	// when one is found and the web navigation page otherwise; any exception is only printed.
	try {     		
			NaviParaOption para = new NaviParaOption();
			para.startPoint(_mylocal);
			para.endPoint(_devicelocal);
			para.startName(new String("开始"));
			para.endName(new String("结束"));
			   // The app is treated as installed when its data directory exists under /data/data.
			   if (new File("/data/data/" + "com.baidu.BaiduMap").exists()) {
				   BaiduMapNavigation.openBaiduMapNavi(para, this);
                   Log.i("BaiduNavigation", "----on click " + " normal" + " find" + " baidu map-------");
                   return;
			   }else {
				BaiduMapNavigation.openWebBaiduMapNavi(para, this);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isInstallByread(String packageName) {
	    return new File("/data/data/" + packageName).exists();
	}

	/**
	 * Confirm dialog for the device type without an interval choice. Confirming always sends
	 * command 27 with an interval of "5".
	 */
	private void showNoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(context.getString(R.string.tracking_is_send_gpson_command));
		builder.setTitle(context.getString(R.string.app_prompt));
		builder.setPositiveButton(context.getString(R.string.app_confirm),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						whichClick = "NowLocation";
						mProgressDialog = ProgressDialog.show(context, "",
								context.getString(R.string.tracking_gps_location));
						asyncSendDeviceCommand = new AsyncSendDeviceCommand();
						asyncSendDeviceCommand.execute("27", "5");
					}
				});
		builder.setNegativeButton(context.getString(R.string.app_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Asks for a locate interval and sends command 27 with it. The confirm button is the negative
	 * button. closeDialog keeps the dialog open after invalid input so that the user can correct
	 * it.
	 */
	private void showDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.now_location_view, null);
		final EditText editText = (EditText) view.findViewById(R.id.time_edit);
		if (DeviceType.trim().equals("GT350")
				|| DeviceType.trim().equals("ET200")
				|| DeviceType.trim().equals("ET300")
				|| DeviceType.trim().equals("ET210")) {
			editText.setHint(context.getString(R.string.tracking_5_300));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view).setNegativeButton(
				context.getString(R.string.app_confirm),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						whichClick = "NowLocation";
						// Blank input falls back to an interval of "5", the same as showNoDialog.
						if (editText.getText().toString().trim().equals("")) {
							mProgressDialog = ProgressDialog.show(context, "",
									context.getString(
											R.string.tracking_gps_location));
							asyncSendDeviceCommand = new AsyncSendDeviceCommand();
							asyncSendDeviceCommand.execute("27", "5");
							closeDialog(dialog, true);
						} else {
							int time;
							try {
								time = Integer.parseInt(editText.getText()
										.toString().trim());
							} catch (NumberFormatException e) {
								time = 0;// 非数字或超出int范围时, 同样提示输入范围
							}

							if (DeviceType.trim().equals("GT350")
									|| DeviceType.trim().equals("ET200")
									|| DeviceType.trim().equals("ET300")
									|| DeviceType.trim().equals("ET210")) {
								// For these four types the range is 5 to 300. For example, 300 is
								// sent, while 4 and 301 keep the dialog open and show the range
								// toast.
								if (time > 4 && time < 301) {
									mProgressDialog = ProgressDialog.show(
											context,
											"",
											context.getString(
													R.string.tracking_gps_location));
									asyncSendDeviceCommand = new AsyncSendDeviceCommand();
									asyncSendDeviceCommand.execute("27",
											String.valueOf(time));
									closeDialog(dialog, true);
								} else {
									closeDialog(dialog, false);
									Toast.makeText(
											context,
											context.getString(
													R.string.tracking_please_input_5_300),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// For all other types the range is 5 to 30. For example, "10" is
								// sent, while "31" or "abc" (parsed as 0) keeps the dialog open.
								if (time > 4 && time < 31) {

									mProgressDialog = ProgressDialog.show(
											context,
											"",
											context.getString(
													R.string.tracking_gps_location));
									asyncSendDeviceCommand = new AsyncSendDeviceCommand();
									asyncSendDeviceCommand.execute("27",
											String.valueOf(time));
									closeDialog(dialog, true);
								} else {
									closeDialog(dialog, false);
									Toast.makeText(
											context,
											context.getString(
													R.string.tracking_please_input_5_30),
											Toast.LENGTH_SHORT).show();
								}
							}
						}

					}
				});
		builder.setPositiveButton(context.getString(R.string.app_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						closeDialog(dialog, true);
					}
				});
		builder.create().show();
	}

	/**
	 * Sets the mShowing field on the dialog's superclass through reflection. If the field is not
	 * found, the exception is printed and the dialog keeps its normal dismiss behavior.
	 */
	private void closeDialog(DialogInterface dialog, boolean close) {

		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 设置mShowing变量，为false时点击按钮后对话框不会关闭
			field.set(dialog, close);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Animates to an absolute zoom level, not a relative step.
	 */
	private void setZoom(int level) {
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(level);
		mapController.animateMapStatus(u);
	}
	/**
	 * Draws a 5-pixel line through all points as one overlay. The caller clears the map first, so
	 * only one trail exists at a time.
	 */
	private void addPolyLine(BaiduMap baiduMap,List<LatLng> points) {
	    OverlayOptions ooPolyLine = new PolylineOptions().width(5)
	      .color(0xAA00FF00).points(points);
	    baiduMap.addOverlay(ooPolyLine);
	}
	//地图移动到某一点,设备和我的定位仪用moveToPoint
	private void moveToPoint(LatLng _ll) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(_ll);
		mapController.animateMapStatus(u);
	}
	// 进行车辆基本信息显示
	private void showCarInfoView(View carlocationInfoView,LatLng geoPoint,int yOffset) {
		// Pins the popup view to a map coordinate so that it moves with the map.
		MapViewLayoutParams.Builder lp = new MapViewLayoutParams.Builder();
		lp.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		lp.position(geoPoint);
		lp.width(ViewGroup.LayoutParams.WRAP_CONTENT); // 控件宽
		lp.height(ViewGroup.LayoutParams.WRAP_CONTENT); // 控件高

		lp.yOffset(yOffset); // 控件相对地理位置的纵向偏移
		// Removing the view before adding it re-positions the same popup on each fix instead of
		// attaching it twice.
		mapView.removeView(carlocationInfoView);// 删除上次view
		mapView.addView(carlocationInfoView, lp.build());
	}
	// UI显示
		private void getView() {
			// 地址
			trackingLocationAddressTxt = (TextView) findViewById(R.id.trackingLocationAddress);
			// 标题
			trackingTittleTxt = (TextView) findViewById(R.id.main_title_textview_center);
			// getView finds the title, the popup fields and the buttons, and sets the first
			// visibility state from preferences and the device type, before any fix has arrived.
			trackingTittleTxt.setText(R.string.app_tracking);
			trackingTittleTxt.setVisibility(View.VISIBLE);
			// 设备名称
			popDeviceName = (TextView) mPopupW.findViewById(R.id.popcarstatus_name);
			popDeviceName.setText(globalvariablesp.getString("DeviceName", "设备名称"));
			// 电量
			popPower = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_power);
			popPower.setVisibility(View.GONE);
			// 定位时间
			popLocationTime = (TextView) mPopupW.findViewById(R.id.popcarstatus_time);
			// 通信时间
			poplastCommunicationTime = (TextView) mPopupW.findViewById(R.id.popcarstatus_lastCommunicationtime);
			// 停留时间
			poplastStopTime = (TextView) mPopupW.findViewById(R.id.popcarstatus_stopTime);
			// 速度
			popSpeed = (TextView) mPopupW.findViewById(R.id.popcarstatus_speed);
			popSpeed.setVisibility(View.GONE);
			// acc
			popAcc = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_acc);
			// A stored value of 1 shows the ACC line and 0 hides it. Any other value leaves the
			// layout default.
			if (globalvariablesp.getInt("IsShowAcc", 0) == 1) {
				popAcc.setVisibility(View.VISIBLE);
			} else if (globalvariablesp.getInt("IsShowAcc", 0) == 0) {
				popAcc.setVisibility(View.GONE);
			}
			// 状态
			popStatus = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_status);
			// 定位方式
			popLocationType = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_locationtype);
			// ---------------------------------------------------------
			// 返回
			trackingBackBtn = (ImageView) findViewById(R.id.main_title_button_left);
			trackingBackBtn.setImageResource(R.drawable.backbaijiantou);
			trackingBackBtn.setVisibility(View.VISIBLE);
			// 命令下发按钮
			orderSetBtn = (ImageView) findViewById(R.id.main_title_button_right);
			orderSetBtn.setImageResource(R.drawable.downbaijiantou);
			// The command button is shown for the listed types. At this point
			// trackingMod.commandSend still comes from the fresh model, and setView later applies
			// the server's flag.
			if (DeviceType.trim().equals("ET100")
					|| DeviceType.trim().equals("GT06")
					|| DeviceType.trim().equals("GT06A")
					|| DeviceType.trim().equals("GT06B")
					|| DeviceType.trim().equals("GT06N")
					|| DeviceType.trim().equals("GT06M")
					|| DeviceType.trim().equals("TR06")
					|| DeviceType.trim().equals("TR06B")
					|| DeviceType.trim().equals("GT600")
					|| DeviceType.trim().equals("GT07")
					|| DeviceType.trim().equals("GSP007")
					|| DeviceType.trim().equals("GT03A")
					|| DeviceType.trim().equals("GT03B")
					|| DeviceType.trim().equals("TR03A")
					|| DeviceType.trim().equals("TR03B")
					|| DeviceType.trim().equals("GT05")
					|| DeviceType.trim().equals("GT220")
					|| DeviceType.trim().equals("GT100")
					|| DeviceType.trim().equals("GT300")
					|| DeviceType.trim().equals("TR300")
					|| DeviceType.trim().equals("GT03D")
					|| DeviceType.trim().equals("TR03D")
					|| DeviceType.trim().equals("GT12")
					|| DeviceType.trim().equals("GT500")
					|| DeviceType.trim().equals("GT06C")
					|| DeviceType.trim().equals("ET130")
					|| DeviceType.trim().equals("ET150")
					|| DeviceType.trim().equals("ET200")
					|| DeviceType.trim().equals("GT250")
					|| DeviceType.trim().equals("PA06")
					|| DeviceType.trim().equals("K100B")
					|| DeviceType.trim().equals("V10")
					|| DeviceType.trim().equals("ET110")
					|| DeviceType.trim().equals("GT500S")
					|| DeviceType.trim().equals("GT700")
					|| DeviceType.trim().equals("GT300+")
					|| DeviceType.trim().equals("GT710")
					|| DeviceType.trim().equals("GT350")
					|| DeviceType.trim().equals("ET210")
					|| DeviceType.trim().equals("TR130")
					|| DeviceType.trim().equals("GT300A")
					|| DeviceType.trim().equals("ET300")
					|| DeviceType.trim().equals("GT400")
					|| DeviceType.trim().equals("GT410")
					|| trackingMod.commandSend == 1) // 当设置里显示命令下发时
			{
				orderSetBtn.setVisibility(View.VISIBLE);
				Log.i("DeviceType", "DeviceType=" + DeviceType.trim());
			}
			/**guest账号屏蔽命令下发 */
			if ( sp.getString("userAccount", "").equals("guest") ) {
				orderSetBtn.setVisibility(View.GONE);
			}
			/**guest账号开放 */
			orderSetBtn.setVisibility(View.VISIBLE);
			// popwindow汽车详细信息按钮
			carDetailesBtn = (ImageView) mPopupW.findViewById(R.id.maploc_popcarstatus_btn);
			//地图定位按钮
			MylocationBtn  = (ImageView) findViewById(R.id.tracking_getMyLocation);
			CarlocationBtn  = (ImageView) findViewById(R.id.tracking_getCarLocation);

		}

		// 车辆一些静态信息更新
		private void setView() {
			// setView copies the latest fix into the popup and applies the server's per-device
			// display flags. UIChangedHandler calls it on every successful fix.
			Log.i("NewParameters", "trackingParam" + ":commandSend="
					+ trackingMod.commandSend + ",promptLocation="
					+ trackingMod.promptLocation + ",remoteListening="
					+ trackingMod.remoteListening + ",fastFence="
					+ trackingMod.fastFence + ",isShowAcc="
					+ trackingMod.isShowAcc + ",isShowSpeed"
					+ trackingMod.isShowSpeed + ",isShowBattery"
					+ trackingMod.isShowBattery + ",isShowCommunication="
					+ trackingMod.isShowCommunication + ",isShowStopTime"
					+ trackingMod.isShowStopTime);

			// Each flag shows its control at 1 and hides it at 0. Any other value leaves the
			// current visibility unchanged.
			if (trackingMod.commandSend == 1) {
				orderSetBtn.setVisibility(View.VISIBLE);
			} else if (trackingMod.commandSend == 0) {
				orderSetBtn.setVisibility(View.GONE);
			}

			if (trackingMod.promptLocation == 1) {
				nowLocateImageView.setVisibility(View.VISIBLE);
			} else if (trackingMod.promptLocation == 0) {
				nowLocateImageView.setVisibility(View.GONE);
			}

			if (trackingMod.remoteListening == 1) {
				remoteListener.setVisibility(View.VISIBLE);
			} else if (trackingMod.remoteListening == 0) {
				remoteListener.setVisibility(View.GONE);
			}

			if (trackingMod.fastFence == 1) {
				onKeySetGeofence.setVisibility(View.VISIBLE);
			} else if (trackingMod.fastFence == 0) {
				onKeySetGeofence.setVisibility(View.GONE);
			}

			if (trackingMod.isShowAcc == 1) {
				popAcc.setVisibility(View.VISIBLE);
				popAcc.setText("ACC状态: "
						+ caseData.returnStr(this, "acc",
								trackingMod.acc));
			} else if (trackingMod.isShowAcc == 0) {
				popAcc.setVisibility(View.GONE);
			}

			if (trackingMod.isShowCommunication == 1) {
				poplastCommunicationTime.setVisibility(View.VISIBLE);
				poplastCommunicationTime.setText("通讯时间:"+ trackingMod.lastCommunication);
			} else if (trackingMod.isShowCommunication == 0) {
				poplastCommunicationTime.setVisibility(View.GONE);

			}

			popDeviceName.setText(globalvariablesp.getString("DeviceName","设备名称"));
			trackingLocationAddressTxt.setText(addressStr);
			popLocationTime.setText("定位时间:" + trackingMod.deviceUtcDate);
			popSpeed.setText(res.getString(R.string.popcarstatus_speed) + trackingMod.speed+ res.getString(R.string.app_unit));
			popSpeed.setVisibility(View.VISIBLE);

			// Stop time is hidden for the listed types, when the string is empty, or when the flag
			// is 0. Otherwise it is shown with its text.
			if (DeviceType.trim().equals("GT700")
					|| DeviceType.trim().equals("GT710")
					|| DeviceType.trim().equals("GT350")
					|| DeviceType.trim().equals("GT400")
					|| DeviceType.trim().equals("GT410")
					|| trackingMod.stopTimeString.trim().equals("")
					|| trackingMod.isShowStopTime == 0) {
				poplastStopTime.setVisibility(View.GONE);
			} else {
				poplastStopTime.setVisibility(View.VISIBLE);
				poplastStopTime.setText("停留时间:" + trackingMod.stopTimeString);
			}
			if (ToolClass.isPowerEnable(DeviceType) || trackingMod.isShowBattery == 1) {
				popPower.setText("电量:" + trackingMod.battery);
				popPower.setVisibility(View.VISIBLE);
			}
			popSpeed.setText("速度:" + trackingMod.speed + "KM/H");
			popSpeed.setVisibility(View.VISIBLE);
			String statusStr = caseData.returnStr(context, "status", trackingMod.status);
			// The stop-time and speed lines are hidden according to the decoded status text.
			// status_3 hides both, status_1 hides stop time only, and status_2 hides speed; a 0
			// flag hides each line too.
			if (statusStr.equals(context.getString(R.string.status_3))
					|| statusStr.equals(context.getString(R.string.status_1))
					|| trackingMod.isShowStopTime == 0) {
				poplastStopTime.setVisibility(View.GONE);

				if (statusStr.equals(context.getString(R.string.status_3))
						|| trackingMod.isShowSpeed == 0) {
					popSpeed.setVisibility(View.GONE);
				}
			} else if (statusStr.equals(context.getString(R.string.status_2))
					|| trackingMod.isShowSpeed == 0) {
				popSpeed.setVisibility(View.GONE);
			}
			int star;
			// A negative satellite count is shown as 0.
			if (trackingMod.StarNumber < 0) {
				star = 0;
			} else {
				star = trackingMod.StarNumber;
			}
			popStatus.setText(context.getString(R.string.tracking_status) + statusStr
					+ "  " + context.getString(R.string.tracking_gsm)
					+ trackingMod.Signal + "  "
					+ context.getString(R.string.tracking_star_number) + star);
			Log.v("trackingMod", "dataType=" + trackingMod.dataType);
			// dataType 1 to 4 selects the location source label. Any other value, including 0,
			// shows the not-located label.
			if (trackingMod.dataType == 1) {
				popLocationType.setText("定位方式:卫星定位");
			} else if (trackingMod.dataType == 2) {
				popLocationType.setText("定位方式:基站定位");
			} else if (trackingMod.dataType == 3) {
				popLocationType.setText("定位方式:Wifi定位");
			} else if (trackingMod.dataType == 4) {
				popLocationType.setText("定位方式:网络定位");
			} else {
				popLocationType.setText("定位方式:未定位");
			}

		}

		// 开启实时定位
		private void startTimeService() {
			// Starts the tracking service through an implicit action intent. The same intent is
			// kept in timerService so that onPause, onDestroy and error states can stop it.
			Log.i("MainActivity.startTimeService", "In");

			timerService = new Intent(
					"com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking");
			startService(timerService);
		}
		@Override
		protected void onDestroy() {
			// Stops the tracking service, the phone location client and any pending response
			// timer, then releases the map view.
			Log.i("Trackinglift", "TrackingActivityonDestroy");
			if(timerService!=null)
			{
				stopService(timerService);
			}
			if (mLocClient != null){
				mLocClient.stop();
			}
			if (timer != null) {
				timer.cancel();
			}
			mapView.onDestroy();
			super.onDestroy();
		}

		@Override
		protected void onPause() {
			// Any exception in these steps is ignored, and the rest of the try block is then
			// skipped. The location client and the service below are still stopped.
			wakeLock.release();
			try {
				Log.v("TrackingonPause", "TrackingActivityonPause");
				asyncGetTrackingAdress.cancel(true);
				mapView.onPause();
				
				trackLinearLayout.setVisibility(View.INVISIBLE);
				unregisterReceiver(trackingRecever);
			} catch (Exception e) {
			}
			if (mLocClient != null){
				mLocClient.stop();
			}
			
			if(timerService!=null)
			{
				stopService(timerService);
			}
			
			
			super.onPause();
		}


		@Override
		protected void onResume() {
			// Restarts tracking on every resume and pairs with onPause. The service is started,
			// the wake lock taken and a fresh receiver registered; the phone client restarts only
			// in follow-me mode.
			Log.v("TrackingonResume", "TrackingActivityonResume");
			startTimeService();// 开启实时定位的服务
			wakeLock.acquire();
			// 两种模式都接收实时定位, 切回车辆定位时不再缺少接收者
			trackingRecever = new TrackingReceiver();
			IntentFilter filter = new IntentFilter();
			/**实时定位广播接收 */
			filter.addAction("com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking");
			// A new receiver is registered on each resume, and onPause unregisters it. Fixes are
			// received in both camera modes.
			registerReceiver(trackingRecever, filter);
			if ( ismylocation == true ) {
				mLocClient.registerLocationListener(myListener);
				mLocClient.start();
			}
			
			System.out.println("TrackingActivity --->onResume");
			trackLinearLayout.setVisibility(View.VISIBLE);
			mapView.onResume();
			super.onResume();
		}


		// 图层切换弹框
		private void choseMapTypePopWindow() {
			// The local mPopupW hides the field of the same name. This popup is only for choosing
			// the map layer.
			View mPopupW = LayoutInflater.from(context).inflate(R.layout.chose_map_type_pop_layout, null);
			LinearLayout streetViewLinearLayout = (LinearLayout) mPopupW.findViewById(R.id.streetView);
			LinearLayout satelliteViewLinearLayout = (LinearLayout) mPopupW.findViewById(R.id.satelliteView);
			LinearLayout normalViewLinearLayout = (LinearLayout) mPopupW.findViewById(R.id.normalView);
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The popup is 90% of the screen width; on a 1080-pixel-wide display that is 972
			// pixels.
			choseMapTypePopupWindow = new PopupWindow(mPopupW, display.getWidth() * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			choseMapTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			choseMapTypePopupWindow.setFocusable(true);
			choseMapTypePopupWindow.setOutsideTouchable(false);
			choseMapTypePopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			choseMapTypePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			choseMapTypePopupWindow.showAsDropDown(maptypechangeImageView, 0, 10); // 控制PopupWindow弹出显示的位置
			choseMapTypePopupWindow.update();

			streetViewLinearLayout.setOnClickListener(onClickListener);
			satelliteViewLinearLayout.setOnClickListener(onClickListener);
			normalViewLinearLayout.setOnClickListener(onClickListener);
		}

		private View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Switches the layer or opens street view, then always dismisses the layer popup.
				int id = v.getId();
	            switch (id) {
	                case R.id.streetView:
	                	startStreetView();
	                    break;
	                case R.id.satelliteView:	
	                	mapController.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
	                    break;
	                case R.id.normalView:
	                	mapController.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	                    break;
	            }
				choseMapTypePopupWindow.dismiss();
			}
		};

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			// Forwards the saved state to the map view, as the map SDK requires.
			super.onSaveInstanceState(outState);
			mapView.onSaveInstanceState(outState);
			Log.i("Trackinglift", "TrackingActivityonSaveInstanceState");
		}

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			
			Log.i("Trackinglift", "TrackingActivityonRestoreInstanceState");
		}

		//---------------------------------------------实时定位数据接收---------------------------------------------
		public class TrackingReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {

				// Runs on the main thread for each broadcast from the tracking service. A valid
				// fix starts a new address lookup, saves the coordinates and asks UIChangedHandler
				// to redraw.
				if (intent.getAction().equals(
						"com.peltera.NewGps2013_android_Baidu_OBD_xtqzx.service.action.Tracking")) 
				{
					// A broadcast without a state extra is treated as state 2002 and handled by
					// the generic failure branch.
					state = intent.getIntExtra("state", 2002);
					if (state == 0) {
						bundle = intent.getExtras();
						trackingMod = (TrackingModel) bundle.getSerializable("TrackingMod");
						if (trackingMod != null) {
							
							asyncGetTrackingAdress = new AsyncGetTrackingAdress();
							asyncGetTrackingAdress.execute(0);

							// The latest coordinates are stored in preferences, where other
							// screens can read them.
							globalvariablesp.edit()
									.putString("Latitude",trackingMod.latitude)
									.putString("Longitude",trackingMod.longitude).commit();
							// 更新View线程发送
							Message msg = UIChangedHandler.obtainMessage();
							// The message carries no data. The handler reads the shared fields
							// trackingMod and state instead.
							UIChangedHandler.sendMessage(msg);
						}
					} else if (state == 100) {
						// The timeout and failure toasts appear only for the first broadcast, so
						// later repeated errors stay silent.
						if(isfirst)
						{
							isfirst=false;
							Toast.makeText(context, "网络连接超时...",
									Toast.LENGTH_SHORT).show();
							mProgressDialog.dismiss();
						}
					} else {
						if(isfirst)
						{
							isfirst=false;
							Toast.makeText(context, "获取定位信息失败...",Toast.LENGTH_SHORT).show();
							mProgressDialog.dismiss();
						}
					}
					// On a first successful fix, isfirst is still true here, so this is where the
					// loading dialog is dismissed.
					if (isfirst) {
						mProgressDialog.dismiss();
					}
					isfirst = false;
				}
			}
		}

		class UIChangedHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				// Redraws the map from the shared fields, using the icon that matches the device's
				// icon and status. Any exception is printed, and that fix is skipped.
				try {
					IconId = caseData.returnTrackingIconInt(TrackingActivity.this, "icon", "status", trackingMod.icon, trackingMod.status);
					// 设置该Drawable的Bounds，使得该Drawable能在Canvas上显示	
					Drawable drawable = TrackingActivity.this.getResources().getDrawable(IconId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					// 由图片资源解码Bitmap
					BitmapFactory.decodeResource(getResources(), IconId);
					// 正常状态
					if ( state == 0 ) {
						// Clearing removes the old marker and trail. Both are rebuilt below from
						// trackingMod and geoPointList.
						mapController.clear();// 清空地图Overlay
						// 重新加载覆盖物
						latitude = Double.parseDouble(trackingMod.latitude);
						longitude = Double.parseDouble(trackingMod.longitude);

						geoPoint = new LatLng(latitude,longitude);
						// In follow-me mode the camera stays on the phone, and the marker is still
						// drawn at the device's position.
						if ( ismylocation == false ) {
							moveToPoint(geoPoint);
						}
						BitmapDescriptor _bitmap = BitmapDescriptorFactory.fromResource(IconId);
						OverlayOptions  _overlay = new MarkerOptions().position(geoPoint).icon(_bitmap);
						mapController.addOverlay(_overlay);
						setView();//更新paopowerwindow信息
						// The negative icon height lifts the popup so that it sits above the
						// marker rather than on it.
						showCarInfoView(mPopupW, geoPoint, -drawable.getIntrinsicHeight());
							if ( isShow == true ) {
								mPopupW.setVisibility(View.VISIBLE);
							}else{
								mPopupW.setVisibility(View.GONE);
							}
						// The trail needs at least two points. The first fix draws only the
						// marker, and from the second fix on, a line runs through all points
						// received so far.
						geoPointList.add(geoPoint);
						endPoint = geoPoint;
						geoPoint = null;
						size = geoPointList.size();
						if ( size >= 2 ) {
							addPolyLine(mapController,geoPointList);
						}
					} else {
						// A non-zero state shows its decoded message and stops the tracking
						// service. No further fixes arrive until the next onResume.
						toastStr = caseData.returnStr(TrackingActivity.this,"state", state);
						Toast.makeText(TrackingActivity.this, toastStr,Toast.LENGTH_LONG).show();
						stopService(timerService);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// 地址解析
		class AsyncGetTrackingAdress extends
				AsyncTask<Integer, Integer, String> {

			@Override
			protected String doInBackground(Integer... integers) {
				try {
					// Reverse-geocodes Olat and Olng, not the latitude and longitude drawn on the
					// map, in the current language. On failure, addressStr keeps its previous
					// value.
					getAddress.getAddressData(TrackingActivity.this,trackingMod.Olat, trackingMod.Olng,LanguageStr);
					addressStr = getAddress.returnAddress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread. onPause cancels the task, and a cancelled task skips
				// this step.
				trackingLocationAddressTxt.setText(addressStr);
				super.onPostExecute(result);
			}
		}

		private class AsyncSendDeviceCommand extends
				AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				// params[0] is the command code, parsed to an int, and params[1] is its argument.
				// The returned string is either an error marker or the command id used to query
				// the response.
				speedSetDAL = new SpeedSetDAL();
				speedSetDAL.SpeedSet(context, globalvariablesp.getInt("DeviceID", -1),Integer.parseInt(params[0]), params[1], "", "");
				return speedSetDAL.returnStateStr(context);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// These known error strings end the chain with a toast. "1999" means the
					// command was queued rather than sent; everything else is taken as a command
					// id.
					if (result.trim().equals("设备不在线!")
							|| result.trim().equals("DeviceID无效")
							|| result.trim().equals("设备无返回")
							|| result.trim().equals("Error")
							|| result.trim().equals("1009")
							|| result.trim().equals("1999")) {
						if (result.trim().equals("Error")) {
							mProgressDialog.dismiss();
							Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
						} else if (result.trim().equals("1009")) {
							mProgressDialog.dismiss();
							Toast.makeText(context, "下发失败",Toast.LENGTH_SHORT).show();
						} else if (result.trim().equals("1999")) {
							Toast.makeText(context,"指令已经存入下发队列中", Toast.LENGTH_LONG).show();
							mProgressDialog.dismiss();
						} else {
							mProgressDialog.dismiss();
							Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
						}
					} else {
						// For these three types, the response query starts only after the timer
						// has counted to 30. The progress dialog stays up during the wait.
						if ("GT700".equals(DeviceType.trim())
								|| "GT710".equals(DeviceType.trim())
								|| "GT350".equals(DeviceType.trim())){
								Gt350resultStr=result;
								timer=new Timer();
								 task = new TimerTask() {
									@Override
									public void run() {
										inCont++ ;
										Message message = new Message();
										message.what = 100;
										handler.sendMessage(message);
										Log.i("inCont", "inCont="+inCont);
									}
								};
								
								// Ticks start at once, then come every 1000 ms. Tick k raises
								// inCont to k+1, so the handler sees 30 on the 29th tick, about 28
								// seconds later.
								timer.schedule(task, 0, 1000);
						} else {
							// Other types query the response at once with the returned command id.
							commandID = result;
							asyncGetResponse = new AsyncGetResponse();
							asyncGetResponse.execute(new String[] { commandID });
						}
					}
				} catch (Exception e) {
					mProgressDialog.dismiss();
					Toast.makeText(context, "Wrong", 5000).show();
				}
				super.onPostExecute(result);
			}
		}

		private class AsyncSetFastFence extends
				AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				// Sends a quick fence around the given coordinates for the device id in params[0].
				setFastFenceDAL = new SetFastFenceDAL();
				setFastFenceDAL.setFastFenceDate(context,Integer.parseInt(params[0]), params[1], params[2]);
				return setFastFenceDAL.returnState(context);
			}

			@Override
			protected void onPostExecute(String result) {
				// Known error strings end the chain here. Any other result is treated as a command
				// id, and its response is polled.
				if (result.trim().equals("设备不在线!")
						|| result.trim().equals("DeviceID无效")
						|| result.trim().equals("围栏个数超过限制")
						|| result.trim().equals("设备无返回")
						|| result.trim().equals("Error")
						|| result.trim().equals("1009")) {
					if (result.trim().equals("Error")) {
						Toast.makeText(context, "网络连接超时...",
								Toast.LENGTH_SHORT).show();
					} else if (result.trim().equals("1009")) {
						Toast.makeText(context, "下发失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
					}
					mProgressDialog.dismiss();
				} else {
					// The progress dialog stays up until AsyncGetResponse finishes.
					commandID = result;
					asyncGetResponse = new AsyncGetResponse();
					asyncGetResponse.execute(new String[] { commandID });
				}

				super.onPostExecute(result);
			}
		}

		class AsyncGetResponse extends AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				// The delayed types query once, because the timer already waited. Other types poll
				// until they get a non-empty reply.
				String result = "";
				if ("GT700".equals(DeviceType.trim()) || "GT710".equals(DeviceType.trim()) || "GT350".equals(DeviceType.trim()) ) {
					getResponseDAL = new GetResponseDAL();
					getResponseDAL.getResponse(context, params[0]);
					result = getResponseDAL.returnStateStr(context);
					if (result.trim().equals("Error"))
					{
						result = "网络连接超时....";
					}
				}else
				{
					// The loop makes up to 12 queries and sleeps 5 seconds after each empty reply,
					// including the last, so a device that never answers takes about 60 seconds of
					// waiting and returns an empty string.
					for (int i = 1; i <= 12; i++) {

						getResponseDAL = new GetResponseDAL();
						getResponseDAL.getResponse(context, params[0]);
						result = getResponseDAL.returnStateStr(context);
						if (result.trim().equals("Error"))
						{
							result = "网络连接超时....";
							break;
						}
						else if (result.trim().length() > 0) {
							break;
						} else {
							try {
								Thread.sleep(5 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// An empty result means no reply. "OK!" or "OK" shows the success message for
					// the stored click source, and any other text is shown as-is.
					if (result.trim().length() > 0) {
						if (result.equals("OK!") || result.equals("OK")) {
							if (whichClick.equals("OneKeySet")) {
								
								Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
								mProgressDialog.dismiss();
							} else if (whichClick.equals("NowLocation")) {
								
								
								Toast.makeText(context, context.getString(R.string.tracking_gps_open),Toast.LENGTH_SHORT).show();
								mProgressDialog.dismiss();
							}
						} else {
							Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
							mProgressDialog.dismiss();
						}
					} else {
						Toast.makeText(context, context.getString(R.string.nodevicereturn),Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					Toast.makeText(context, "Wrong", 5000).show();
					mProgressDialog.dismiss();
				}

				// Resetting whichClick here ends the chain, so a later reply cannot reuse the old
				// action's message.
				whichClick = "";
			}
		}

		// --------------------------我的定位和设备的定位-----------------------
	    // 计时到30次时停止计时并查询指令返回
	    @SuppressLint("HandlerLeak")
		Handler handler = new Handler()
			 {
			// Created on the main thread, so timer ticks are handled there. Each message only
			// checks the counter that the timer thread has been raising.
			@Override
			public void handleMessage(Message msg)
			{
			   Log.i("handlerinCont", "inCont="+inCont);
			   // When inCont reaches 30, the timer stops, the counter resets to 1 for the next
			   // command, and the stored command id is queried once.
			   if ( inCont >= 30 ) {
				timer.cancel();
				task.cancel();
				inCont = 1;
				asyncGetResponse = new AsyncGetResponse();
				asyncGetResponse.execute(new String[] { Gt350resultStr });
			   }
			   super.handleMessage(msg);
			  }
			};

		/**
		 * 定位SDK监听函数
		 */
		public class MyLocationListenner implements BDLocationListener {

			@Override
			public void onReceiveLocation(BDLocation location) {
				
				// map view 销毁后不在处理新接收的位置
				if (location == null || mapView == null)
					return;
				// Feeds each phone fix to the map's my-location layer with a fixed direction of
				// 100. Errors from the map are ignored.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				try {
					mapController.setMyLocationData(locData);
				} catch ( Exception e ) {
				}
				
				// myLocation is updated in both modes, so navigation can start as soon as any
				// phone fix has arrived.
				myLocation = new LatLng(location.getLatitude(),location.getLongitude());	//将获取的location赋给给Mylocation
				// Only follow-me mode moves the camera to the phone.
				if ( ismylocation == true ) {
					LatLng _ll = new LatLng(location.getLatitude(),location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(_ll);
					mapController.animateMapStatus(u);
				}
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		}

		
}
