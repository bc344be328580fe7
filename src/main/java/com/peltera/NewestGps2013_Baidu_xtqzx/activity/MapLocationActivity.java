/*
 * Shows stored device positions as markers on a map, with a popup info view anchored to the
 * selected marker, buttons that step the selection backwards and forwards, zoom and map-type
 * controls, and two popup buttons that copy the selected device's fields into shared preferences
 * before opening another screen. While the activity is resumed, a timer posts a message every 7.5
 * s to a UI-thread handler. The handler starts a background task that downloads device and group
 * lists, rewrites the SQLite rows stored under the current user key, and then redraws the markers
 * from SQLite on the UI thread. geoPointList and inLocationList are parallel lists, filled
 * together and in the same order. mCount and each marker's z-index are indexes into both lists.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.DeviceSQLiteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GroupDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GroupSQLiteDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserGroupModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The popup's text views and buttons are looked up once in getView, and setView refills them for
 * the device at the selected index.
 */
public class MapLocationActivity extends Activity {

    private RelativeLayout maptypechangerelativeLayout;
    private ImageView backwardBtn, forwardBtn, refreshBtn, detailBtn, carDetailesBtn,
            suoxiao, fangda, maptypechangeImageView;
    /**
     * Holds the position most recently built in drawPoint.
     */
    private LatLng geoPoint;
    /**
     * Positions of the devices actually drawn, in drawing order; entry k matches inLocationList
     * entry k and the marker whose z-index is k.
     */
    private List<LatLng> geoPointList;
    private Double latitude;
    private Double longitude;
    private TextView carsMonitor_tittleTxt, nameTxt, accTxt, statusTxt, stopTimeText,
            satellitemaptypeText, maptypeText;
    private ProgressDialog mProgressDialogDownload;
    private SharedPreferences globalvariablesp;
    /**
     * Login type read from preferences, default 0; it decides which stored id becomes userIdInt
     * and which device fields the detail buttons write.
     */
    private int typeIdInt;

    private int userIdInt;
    private DeviceDAL deviceDAL;
    private DeviceSQLiteDAL deviceSQLiteDAL;
    private GroupDAL groupDAL;
    private GroupSQLiteDAL groupSQLiteDAL;
    /**
     * locationList holds every row read from SQLite, while inLocationList holds only the rows that
     * passed drawPoint's filter and got a marker.
     */
    private ArrayList<DeviceStatusModel> locationList, inLocationList;

    private List<Overlay> overlays;
    private CaseData caseData;
    /**
     * Resource id of the icon chosen for the last drawn device; showPopW reuses it to size the
     * popup's vertical offset for whichever device is selected.
     */
    private int IconId;
    private Resources res;

    /**
     * Inflated once and reused; showCarInfoView moves this same view from point to point instead
     * of creating a new popup.
     */
    private View mPopupW;

    private Context context;

    LocationListener mLocationListener = null;

    /* 百度MapView的引用 */
    private MapView mapView = null;
    private BaiduMap mapController = null;

    private AsyncGetDeviceListGetGroupByUserID asyncGetDeviceListGetGroupByUserID;
    private String userStr;

    private Timer timer;
    private TimerTask task;
    /**
     * mCount is the selected index into both parallel lists; zoomlevel mirrors the map zoom, and
     * the zoom buttons keep it between 3 and 19.
     */
    private int mCount = 0, zoomlevel;// 点击图标的数组标，0默认显示
    /**
     * isAll is passed unchanged to the device download; changeMaptype is true while the satellite
     * layer is showing.
     */
    private boolean isAll = true, setSatellite = false, changeMaptype = false;
    private AppData appData;
    private Marker carMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Shared preferences that hold the login data read here and receive the device fields
        // written by the detail buttons.
        globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
        appData = (AppData) getApplication();
        setContentView(R.layout.map);

        // The message with what = 1 posted by this task falls to the handler's default branch.
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        context = this;
        caseData = new CaseData();
        res = getResources();
        geoPointList = new ArrayList<LatLng>();
        inLocationList = new ArrayList<DeviceStatusModel>();

        groupSQLiteDAL = new GroupSQLiteDAL();
        groupDAL = new GroupDAL();
        asyncGetDeviceListGetGroupByUserID = new AsyncGetDeviceListGetGroupByUserID();
        // The dialog uses the parent activity as its context, not this activity.
        mProgressDialogDownload = new ProgressDialog(getParent());
        mProgressDialogDownload.setMessage((String) res
                .getText(R.string.app_dialog_downloading));
        mProgressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialogDownload.setCancelable(true);
        // Dismissal by a back press (the dialog is cancelable) or by onPostExecute cancels the
        // current download task; cancelling a task that has already finished has no effect.
        mProgressDialogDownload
                .setOnDismissListener(new ProgressDialog.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        asyncGetDeviceListGetGroupByUserID.cancel(true);
                    }
                });
        typeIdInt = globalvariablesp.getInt("LoginType", 0);

        mapView = (MapView) findViewById(R.id.mapview_baidu);
        mapController = mapView.getMap();
        mapView.setClickable(false);
        // The assignment sets the tracked level to 15 and animates the map to it in the same call.
        setZoom(zoomlevel=15);
        mapView.showZoomControls(false);
        // 弹出的PopupWindow的布局文件
        mPopupW = LayoutInflater.from(context).inflate(
                R.layout.popwindowlayout_maplocation, null);
        // drawPoint sets each marker's z-index to its list index. Tapping the selected marker
        // toggles the popup. Tapping another marker shows the popup and moves it there. Example:
        // device 2 is selected and its popup is open; tapping marker 2 hides it, and tapping
        // marker 5 sets mCount to 5 and re-anchors the popup at point 5.
        mapController.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int idx = marker.getZIndex();
                if (idx == mCount) {
                    if (mPopupW.isShown()) {
                        mPopupW.setVisibility(View.GONE);
                    } else {
                        mPopupW.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mPopupW.isShown()) {
                        mPopupW.setVisibility(View.VISIBLE);
                    }
                    mCount = idx;
                    showPopW(geoPointList.get(idx));// 设置当前PopupWindow的位置坐标信息
                }
                return false;
            }
        });
        // A tap on the map away from a marker only hides the popup; the selection in mCount is
        // kept.
        mapController.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                if (mPopupW.isShown()) {
                    mPopupW.setVisibility(View.GONE);
                }
            }
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
        // Must run here: it assigns detailBtn and carDetailesBtn, which get listeners below, so
        // moving it later gives a NullPointerException.
        getView();

        fangda = (ImageView) findViewById(R.id.fangda);
        fangda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 19 and lower bound 3 (below) limit the zoom; at a bound, a toast is
                // shown instead.
                if (zoomlevel< 19) {
                    zoomlevel++;
                    setZoom(zoomlevel);
                } else {
                    Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
        suoxiao = (ImageView) findViewById(R.id.suoxiao);
        suoxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomlevel > 3) {
                    zoomlevel--;
                    setZoom(zoomlevel);
                } else {
                    Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
        // Steps to the previous device and wraps from the first to the last. With 4 drawn points
        // and mCount 0, mCount becomes 3.
        forwardBtn = (ImageView) findViewById(R.id.forwardBtn);
        forwardBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    if (mCount != 0) {
                        mCount--;
                    } else {
                        // With an empty list mCount becomes 0 and get(0) throws
                        // IndexOutOfBoundsException, which the inner catch prints.
                        if (geoPointList.size() > 1) {
                            mCount = geoPointList.size() - 1;
                        } else {
                            mCount = 0;
                        }
                    }
                    try {
                        showPopW(geoPointList.get(mCount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // showPopW already calls setView(mCount), so this refills the same texts a
                        // second time.
                        setView(mCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Steps to the next device and wraps from the last to the first. With 4 points and mCount
        // 3, mCount becomes 0.
        backwardBtn = (ImageView) findViewById(R.id.backwardBtn);
        backwardBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    if (geoPointList.size() > 1) {
                        if (mCount == geoPointList.size() - 1) {
                            mCount = 0;
                        } else {
                            mCount++;
                        }
                    } else {
                        mCount = 0;
                    }
                    try {
                        showPopW(geoPointList.get(mCount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        setView(mCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Login type 0 writes id, name and type of the selected device, type 1 writes only its
        // type, and any other type writes none of these. The display flags are written in every
        // case. If inLocationList is empty, each get throws and is caught, so the next screen
        // still opens with whatever values the preferences held before.
        detailBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (typeIdInt == 0) {
                    try {
                        globalvariablesp
                                .edit()
                                .putInt("DeviceID",
                                        inLocationList.get(mCount).id)
                                .putString(
                                        "DeviceName",
                                        inLocationList.get(mCount).name)
                                .putString("DeviceType",
                                        inLocationList.get(mCount).type)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (typeIdInt == 1) {
                    try {
                        globalvariablesp
                                .edit()
                                .putString("DeviceType",
                                        inLocationList.get(mCount).type)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    globalvariablesp
                            .edit()
                            .putInt("IsShowAcc",
                                    inLocationList.get(mCount).isShowAcc)
                            .putInt(
                                    "isShowStopTime",
                                    inLocationList.get(mCount).isShowStopTime)
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(MapLocationActivity.this,
                        TrackingTableNewActivity.class);
                startActivity(intent);
            }
        });
        // Same pattern as detailBtn, but only login type 0 writes the id and name, and the device
        // type is never written.
        carDetailesBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (typeIdInt == 0) {
                    try {
                        globalvariablesp
                                .edit()
                                .putInt("DeviceID",
                                        inLocationList.get(mCount).id)
                                .putString(
                                        "DeviceName",
                                        inLocationList.get(mCount).name)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    globalvariablesp
                            .edit()
                            .putInt("IsShowAcc",
                                    inLocationList.get(mCount).isShowAcc)
                            .putInt(
                                    "isShowStopTime",
                                    inLocationList.get(mCount).isShowStopTime)
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MapLocationActivity.this,
                        DeviceDetailActivity.class);
                startActivity(intent);
            }
        });

        maptypechangeImageView = (ImageView) findViewById(R.id.maptypechangeImageView);
        maptypechangeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When changeMaptype is false, the map switches to satellite; when it is true, the
                // map returns to normal. The icon is swapped each time, and the flag is flipped
                // afterwards.
                if (changeMaptype) {
                    maptypechangeImageView
                            .setImageResource(R.drawable.map_icon_layer_pressed2);
                    mapController.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    maptypechangeImageView
                            .setImageResource(R.drawable.map_icon_layer_normal2);
                    mapController.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                changeMaptype = changeMaptype ? false : true;
            }
        });

        refreshBtn = (ImageView) findViewById(R.id.main_title_button_right);
        refreshBtn.setImageResource(R.drawable.title_refresh);
        // The button starts hidden, but its listener is still attached. A click shows the dialog,
        // cancels the running task and starts a new instance, because an AsyncTask instance can be
        // executed only once.
        refreshBtn.setVisibility(View.GONE);
        refreshBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mProgressDialogDownload.show();
                asyncGetDeviceListGetGroupByUserID.cancel(true);
                asyncGetDeviceListGetGroupByUserID = new AsyncGetDeviceListGetGroupByUserID();
                asyncGetDeviceListGetGroupByUserID
                        .execute(new Integer[] { 0 });
            }
        });
        try {
            deviceSQLiteDAL = new DeviceSQLiteDAL();
            // Login type 0 keys the data by the stored UserID, and every other type by the stored
            // DeviceID; -1 is used when the key is absent.
            if (typeIdInt == 0) {
                userIdInt = globalvariablesp.getInt("UserID", -1);
            } else {
                userIdInt = globalvariablesp.getInt("DeviceID", -1);
            }
            // Id and type are joined as text to form the SQLite key. For example, id 25 with type
            // 0 gives "250", and a missing id with type 0 gives "-10".
            userStr = userIdInt + "" + typeIdInt;

            // Draws from the SQLite cache before any download has run. If nothing was drawn,
            // get(mCount) throws and is caught, and no popup is placed.
            drawPoint(getLocationList(userStr));
            showPopW(geoPointList.get(mCount));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty list is replaced by the query result. If the query throws, the empty list stays,
     * so drawPoint clears the map and draws nothing.
     */
    private ArrayList<DeviceStatusModel> getLocationList(String userStr) {
        try {
            locationList = new ArrayList<DeviceStatusModel>();
            locationList = deviceSQLiteDAL.getDeviceLocation(context, userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationList;
    }

    // 添加坐标到图层中
    private void drawPoint(ArrayList<DeviceStatusModel> locationList) {
        // All three are cleared together so list indexes and marker z-indexes restart at 0 and
        // stay aligned.
        geoPointList.clear();
        inLocationList.clear();
        mapController.clear();
        int num = locationList.size();
        Log.i("Count", "num=" + num);
        for (int i = 0; i < num; i++) {

            // Skips status 0 or 4 and coordinates whose text is exactly "0.0" or "-1.0". Matching
            // is on the exact string, so "0" or "0.00" pass the filter.
            if (locationList.get(i).status == 0 || locationList.get(i).status == 4
                    || locationList.get(i).lat.equals("0.0")
                    || locationList.get(i).lng.equals("0.0")
                    || locationList.get(i).lat.equals("-1.0")
                    || locationList.get(i).lng.equals("-1.0")) {
                continue;
            }

            // The marker icon depends on the device's icon value, status and course, so a device's
            // image can change between refreshes.
            IconId = caseData.returnManyCarIconInt(context, "icon", "status",
                    locationList.get(i).icon, locationList.get(i).status,
                    locationList.get(i).course);

            Drawable mark = getResources().getDrawable(IconId);
            mark.setBounds(0, 0, mark.getIntrinsicWidth() + 20,
                    mark.getIntrinsicHeight() + 20);

            BitmapFactory.decodeResource(
                    context.getResources(), IconId);

            // parseDouble throws NumberFormatException on text that is not a number. drawPoint
            // does not catch it, so the loop stops there, and markers already added stay on the
            // map.
            latitude = Double.parseDouble(locationList.get(i).lat);
            longitude = Double.parseDouble(locationList.get(i).lng);

            Log.i("status", locationList.get(i).status + "");
            geoPoint = new LatLng(latitude,longitude);
            geoPointList.add(geoPoint);
            inLocationList.add(locationList.get(i));

            //定义Maker坐标点
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(IconId);
            OverlayOptions option = new MarkerOptions()
                    .position(geoPoint)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            carMarker = (Marker) (mapController.addOverlay(option));
            // ZIndex作为geoPointList/inLocationList中的下标
            carMarker.setZIndex(geoPointList.size() - 1);
        }
    }

    /**
     * The popup is lifted by the intrinsic height of the last drawn icon, the map is animated to
     * center on geo, and the texts for mCount are filled. Callers must set mCount to the index of
     * geo first.
     */
    private void showPopW(LatLng geo) { // 气泡图的显示
        Drawable mark = getResources().getDrawable(IconId);

        showCarInfoView(mPopupW, geo, -mark.getIntrinsicHeight());
        moveToPoint(geo);
        setView(mCount);
    }
    //设置放大缩小
    private void setZoom(int zoomLevel) {
        // animateMapStatus changes the zoom with an animation; the target level comes only from
        // the caller, not from zoomlevel.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mapController.animateMapStatus(msu);
    }
    //添加折线
    private void addPolyLine(BaiduMap map, List<LatLng> points) {
        // Line width 10, and color 0xAAFF0000 in ARGB order, which is partly transparent red.
        OverlayOptions ooPolyLine = new PolylineOptions().width(10)
                .color(0xAAFF0000).points(points);
        map.addOverlay(ooPolyLine);
    }
    //移动到某个位置
    private void moveToPoint(LatLng geo) {
        // Keeps the current zoom and animates only the map center to geo.
        MapStatusUpdate msu = MapStatusUpdateFactory
                .newLatLng(geo);
        mapController.animateMapStatus(msu);
    }

    /**
     * 将PopupWindow add到MapView中
     *
     * @param view
     * @param geoPoint
     * @param aboveOffset
     *            距离指定位置（图标移动到的位置）的纵向偏移。
     */
    private void showCarInfoView(View view, LatLng geoPoint,
                                 int aboveOffset) {

        // mapMode anchors the view to a LatLng, so it follows the point when the map pans or
        // zooms; yOffset shifts it from that anchor by the given amount.
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        MapViewLayoutParams lp = builder
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(geoPoint).width(MapViewLayoutParams.WRAP_CONTENT)
                .height(MapViewLayoutParams.WRAP_CONTENT)
                .yOffset(aboveOffset).build();
        // An Android view can have only one parent, so the popup is detached before being re-added
        // with new layout params; without this, addView throws IllegalStateException.
        mapView.removeView(view);
        mapView.addView(view, lp);
        mapView.refreshDrawableState();
    }
    // 车辆信息界面填充内容
    private void setView(int i) {

        // i must be a valid index of inLocationList, or get throws IndexOutOfBoundsException.
        nameTxt.setText(inLocationList.get(i).name);
        // The ACC line is shown only when isShowAcc is 1, and the type check below hides it again
        // for GT300 and GT300+ devices.
        if (inLocationList.get(i).isShowAcc == 1) {
            accTxt.setVisibility(View.VISIBLE);
            accTxt.setText("ACC状态: "
                    + caseData.returnStr(context, "acc", inLocationList.get(i).acc));
        } else {
            accTxt.setVisibility(View.GONE);
        }

        if (inLocationList.get(i).type.equals("GT300")
                || inLocationList.get(i).type.equals("GT300+")) {
            accTxt.setVisibility(View.GONE);
        }
        String status = caseData.returnStr(context, "status",
                inLocationList.get(i).status);
        statusTxt.setText(status);

        Log.i("NewParametersMap",
                "mapLoaciontParams:isShowAcc=" + inLocationList.get(i).isShowAcc
                        + ",isShowStopTime="
                        + inLocationList.get(i).isShowStopTime);
        // Stop time is shown only when all three hold: the text is non-empty, the type is not one
        // of the five listed, and isShowStopTime is non-zero. For example, a GT400 with a stop
        // time stays hidden.
        if ((!inLocationList.get(i).stopTimeString.equals(""))
                && !inLocationList.get(i).type.equals("GT700")
                && !inLocationList.get(i).type.equals("GT710")
                && !inLocationList.get(i).type.equals("GT350")
                && !inLocationList.get(i).type.equals("GT400")
                && !inLocationList.get(i).type.equals("GT410")
                && (inLocationList.get(i).isShowStopTime != 0)) {
            stopTimeText.setVisibility(View.VISIBLE);
            stopTimeText.setText("停留时间:" + inLocationList.get(i).stopTimeString);
        } else {
            stopTimeText.setVisibility(View.GONE);
        }

    }

    /**
     * The title comes from the activity layout, while the other views come from mPopupW, so this
     * must run after the popup is inflated.
     */
    private void getView() {
        carsMonitor_tittleTxt = (TextView) findViewById(R.id.main_title_textview_center);
        carsMonitor_tittleTxt.setVisibility(View.VISIBLE);
        carsMonitor_tittleTxt.setText(R.string.app_carsmonitorTittle);

        nameTxt = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_name);
        accTxt = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_acc);
        statusTxt = (TextView) mPopupW.findViewById(R.id.maploc_popcarstatus_status);
        stopTimeText = (TextView) mPopupW
                .findViewById(R.id.maploc_popcarstatus_StopTime);

        detailBtn = (ImageView) mPopupW.findViewById(R.id.maploc_popcarstatus_btn);
        carDetailesBtn = (ImageView) mPopupW.findViewById(R.id.maploc_popcardetail_btn);

    }

    /**
     * Adds a default group for userStr only when the lookup returns 0, so a second call does not
     * add another one. Any exception is printed and swallowed.
     */
    private void checkGroupDefaultAdd() {
        try {
            if (groupSQLiteDAL.selDefaultGroupByUserIdRInt(context, userStr) == 0) {
                groupSQLiteDAL.addGroupDefault(context, userStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the UI thread along with the activity, so handleMessage runs there even though
     * the timer posts from its own thread. Only what = 100 triggers a download; other values are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Cancels the previous run and starts a fresh instance, because each AsyncTask
                    // runs at most once. If the earlier download is still running, this stops it
                    // rather than running two at once.
                    asyncGetDeviceListGetGroupByUserID.cancel(true);
                    asyncGetDeviceListGetGroupByUserID = new AsyncGetDeviceListGetGroupByUserID();
                    asyncGetDeviceListGetGroupByUserID
                            .execute(new Integer[] { 0 });
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /* 获取设备列表，并保存到SQLite */
    class AsyncGetDeviceListGetGroupByUserID extends
            AsyncTask<Integer, Integer, Integer> {
        // 可变长的输入参数，与AsyncTask.exucute()对应
        @Override
        protected Integer doInBackground(Integer... params) {
            // Runs off the UI thread and only writes to SQLite; all redrawing waits for
            // onPostExecute.
            deviceDAL = new DeviceDAL();
            deviceDAL.getDeviceData(context, userIdInt, typeIdInt, isAll);
            groupDAL = new GroupDAL();
            groupDAL.getGroupData(context, userIdInt);

            int stateDevice = deviceDAL.returnState();
            int stateGroup = groupDAL.returnState();
            // 0:都成功,1:只设备列表成功,2:只分组成功,3:都不成功
            try {
                // Device rows are replaced only after a successful download, so a failed download
                // keeps the cached positions.
                if (stateDevice == 0) {

                    deviceSQLiteDAL.delDeviceByUserStr(context, userStr);
                    ArrayList<DeviceStatusModel> devicelist = deviceDAL.returnDeviceList();

                    for (int i = 0; i < devicelist.size(); i++) {
                        deviceSQLiteDAL.addDevices(context, devicelist.get(i),
                                userStr);
                    }
                }
                // Group rows for the key are deleted in both branches. After a failed group
                // download, only the default group added by checkGroupDefaultAdd remains.
                if (stateGroup == 0) {
                    groupSQLiteDAL.delGroupByUserId(context, userStr);
                    checkGroupDefaultAdd();
                    ArrayList<UserGroupModel> grouplist = groupDAL.returnGroupList();

                    for (int i = 0; i < grouplist.size(); i++) {
                        groupSQLiteDAL.addGroup(context, grouplist.get(i),
                                userStr);
                    }

                } else {
                    groupSQLiteDAL.delGroupByUserId(context, userStr);
                    checkGroupDefaultAdd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stateDevice == 0 && stateGroup == 0) {// 都成功
                return 0;
            } else if (stateDevice == 0 && stateGroup != 0) {// 只设备列表成功
                return 1;
            } else if (stateDevice != 0 && stateGroup == 0) {// 只分组成功
                return 2;
            } else if (stateDevice != 0 && stateGroup != 0) {// 都不成功
                return 3;
            }
            return -1;
        }// run on worker thread, can not update UI here.

        // 运行在UI线程中，在doInBackground()执行完毕后执行
        @Override
        protected void onPostExecute(Integer result) {
            // Dismissing fires the dismiss listener, which cancels this task; it has already
            // finished, so that has no effect.
            if (mProgressDialogDownload.isShowing()) {
                mProgressDialogDownload.dismiss();
            }

            try {
                // Redraws from SQLite whether or not the download succeeded. mCount is not reset,
                // so if fewer devices are drawn now, get(mCount) throws, the exception is caught,
                // and the popup stays where it was.
                drawPoint(getLocationList(userStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showPopW(geoPointList.get(mCount));
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Stops the timer, its task and any running download before the map view is destroyed.
     * Exceptions there are swallowed so that mapView.onDestroy still runs.
     */
    protected void onDestroy() {
        try {
            timer.cancel();
            task.cancel();
            asyncGetDeviceListGetGroupByUserID.cancel(true);
        } catch (Exception e) {
        }
        mapView.onDestroy();
        super.onDestroy();
        Log.i("Trackinglift", "MapLocationActivityonDestroy");
    }

    /**
     * Polling stops while the activity is paused, and onResume builds a new Timer because a
     * cancelled one cannot be scheduled again.
     */
    protected void onPause() {
        try {
            timer.cancel();
            task.cancel();
            asyncGetDeviceListGetGroupByUserID.cancel(true);
        } catch (Exception e) {
        }
        mapView.onPause();
        super.onPause();
        Log.i("Trackinglift", "MapLocationActivityonPause");
    }

    protected void onResume() {
        // A cancelled Timer cannot schedule again, so onPause's cancel means a new Timer and
        // TimerTask are needed here. The one replaced is cancelled first, so the unscheduled Timer
        // built in onCreate does not keep its thread. From 7.5 s after resuming, every 7.5 s,
        // message 100 is posted to the UI-thread handler, which starts a download.
        timer.cancel();
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 7500, 7500);
        mapView.onResume();
        super.onResume();
        Log.i("Trackinglift", "MapLocationActivityonResume");

    }

    // 保存地图当前的状态信息
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        Log.i("Trackinglift", "MapLocationActivityonSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("Trackinglift", "MapLocationActivityonRestoreInstanceState");
    }

}
