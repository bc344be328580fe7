/*
 * Holds the app's process-wide session state and starts the Baidu map SDK and JPush when the
 * process is created. onCreate stores the instance in a static field, so other code can reach it
 * through getInstance() and the getters and setters. Those fields live only in memory, so a new
 * process starts again from the defaults. The JPush methods read the "globalvariable"
 * SharedPreferences file, the same file DeviceHistorySpeedPopWondow writes, to decide whether to
 * resume push and which alias to register. Each alias call first increments the shared static
 * sequence.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;

import java.util.Set;

public class AppData extends Application {
	/**
	 * 极光推送设置别名的序号
	 */
	public static int sequence = 1;
	static AppData mDemoApp;
	/**
	 * Assigned only in onCreate; getInstance() returns null until then.
	 */
	private static AppData mInstance = null;
	private SharedPreferences globalvariablesp;
	/**
	 * initJPush does not read this field; it reads the "LoginType" key from SharedPreferences
	 * instead, so the two can disagree.
	 */
	private int loginType;//登录类型:0普通用户登录,1设备登录
	private int userID;
	private int deviceID;
	private int pageSize= 10;//页面大小
	private int refreshTime = 10;//刷新间隔,秒
	private String timeZone;//时区
	private String loginpassword;//登录密码
	private String deviceName;//设备名称
	private String deviceType;//设备型号
	private int speedGrade = 1;//速度等级
	private String startTimeStr;
	private String endTimeStr;
	private  String urlStr; // 配置地址
	/**
	 * 是否已校正0标准,1自定义
	 */
	private int isGT08Int = 0;
	/**
	 * 是否已安装acc,0未安装,1已安装
	 */
	private int isShowAccInt = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Opened before anything else so the preferences exist for the later JPush calls.
		globalvariablesp=getSharedPreferences("globalvariable",Context.MODE_PRIVATE);
		// Set before initEngineManager because its failure toast calls getInstance(); moving this
		// line below that call would give a NullPointerException whenever map init fails.
		mInstance = this;
		// 初始化BDSDK
		SDKInitializer.initialize(this.getApplicationContext());
		// 初始化地图
		initEngineManager(this);
		
		// Turns on JPush debug logging before init.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public void initEngineManager(Context context) {
		// Creates the manager once and reuses it on later calls, but init() below runs on every
		// call.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// If init returns false, a long toast is shown and startup still goes on.
		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(AppData.getInstance().getApplicationContext(),"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
		Log.d("ljx", "initEngineManager");
	}

	/**
	 * Only logs the map key check: iError 0 means the key was accepted, any other value is logged
	 * together with the code.
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetPermissionState(int iError) {
			if (iError != 0) {
				Log.i("Test", "请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！error: "+ iError);
			} else {
				Log.i("Test", "key认证成功");
			}
		}

	}

	public BMapManager mBMapManager = null;

	/**
	 * Returns the Application instance set in onCreate, or null if called before it ran.
	 */
	public static AppData getInstance() {
		return mInstance;
	}

	// 程序终止时执行
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 初始化极光推送
	public void initJPush(int UserID) {
		// The preferences are read again here, so a push switch saved since startup is honoured.
		globalvariablesp=getSharedPreferences("globalvariable",Context.MODE_PRIVATE);
		// Push stays on unless the stored value is exactly "0"; a missing key reads as "1", so
		// push is on by default.
		boolean NewsSwitch= !"0".equals(globalvariablesp.getString("informationpusBtn", "1"));
		if(NewsSwitch){
			// Any exception from the resume check is swallowed, so alias setup still runs.
			try {
				if (JPushInterface.isPushStopped(getApplicationContext())) {
					JPushInterface.resumePush(getApplicationContext());
					Log.i("JPush","重启极光推送,LoginType="+globalvariablesp.getInt("LoginType", -1));
				}
			} catch (Exception e) {

			}

			try {
				setJpushNotification();// 定义通知的显示格式，将通知信息与自己的定义样式匹配
				Log.i("JPush","setJpushNotification");
			} catch (Exception e) {

			}
			sequence++;

			// The alias prefix depends on the stored LoginType. With UserID 25, type 0 gives "U25"
			// and type 1 gives "D25". Any other value, including the missing-key -1, sets no
			// alias, although push may already have been resumed.
			if(globalvariablesp.getInt("LoginType", -1)==0){//普通用户登录
				JPushInterface.setAlias(getApplicationContext(),sequence,"U"+UserID);
				Log.i("JPush","Alias=U"+UserID);
			}
			else if(globalvariablesp.getInt("LoginType", -1)==1){//设备登录
				JPushInterface.setAlias(getApplicationContext(),sequence,"D"+UserID);
				Log.i("JPush","Alias=D"+UserID);
			}

		}//if(NewsSwitch)
		else {
			stopJPush();
		}
	}
	// 初始化极光推送
	public void initJPushStr(String deviceID) {
		globalvariablesp=getSharedPreferences("globalvariable",Context.MODE_PRIVATE);
		try {
			if (JPushInterface.isPushStopped(getApplicationContext())) {
				JPushInterface.resumePush(getApplicationContext());
				Log.i("JPush","重启极光推送");
			}
		} catch (Exception e) {

		}
		try {
			setJpushNotification();// 定义通知的显示格式，将通知信息与自己的定义样式匹配
			Log.i("JPush","setJpushNotification");
		} catch (Exception e) {

		}
		sequence++;
		JPushInterface.setAlias(getApplicationContext(), sequence, deviceID);
		Log.i("JPush","Alias="+deviceID);

	}

	/**
	 * 停止极光推送，有可能推送异常
	 */
	public void stopJPush() {
		// 极光推送
		try {
			// The alias is reset before the push service is stopped. An exception from either call
			// is swallowed, so push may stay partly active.
			sequence++;
			// 通过给定的 Tag 或 Alias 来标识推送目标
			JPushInterface.setAlias(getApplicationContext(), sequence, "");
			JPushInterface.stopPush(getApplicationContext());
			Log.v("JPush","onTerminate()停止极光推送");
		} catch (Exception e) {

		}
	}
	/**
	 * 清除所有通知栏通知
	 */
	public void clearNotification(){
		JPushInterface.clearAllNotifications(getApplicationContext());
	}

	/**
	 * Registers a default builder that all later push notifications use. They show the app icon,
	 * vanish when tapped (FLAG_AUTO_CANCEL) and use the system vibration and light.
	 */
	public void setJpushNotification() {
		//自定义通知
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		builder.statusBarDrawable = R.drawable.tuqiangqichezaixinlogo;// 通知图标
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;// 设置为点击后自动消失
		builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}


	/**
	 * @Description 设置获取并存储登录用户类型
	 */
	public void setLoginType(int loginTypeData){
		loginType=loginTypeData;
	}
	/**
	 * @Description 获取存储的用户类型
	 */
	public int getLoginType(){
		return loginType;
	}


	/**
	 * @Description 设置获取并存储用的ID
	 */
	public void setUserID(int userIdData){
		userID=userIdData;
	}
	/**
	 * @Description 获取存储的用户ID
	 */
	public int getUserID(){
		return userID;
	}

	/**
	 * @Description 设置获取并存储设备的ID
	 */
	public void setDeviceID(int deviceIdData){
		deviceID=deviceIdData;
	}
	/**
	 * @Description 获取存储的设备ID
	 */
	public int getDeviceID(){
		return deviceID;
	}

	/**
	 * @Description 设置设备数量查询设备获取并存储状态与时间的页面大小
	 */
	public void setPageSize(int pageSizeData){
		pageSize=pageSizeData;
	}
	/**
	 * @Description 获取设备数量查询设备获取存储的设备信息（状态，时间）页面大小
	 */
	public int getPageSize(){
		return pageSize;
	}

	/**
	 * @Description 设置刷新时间
	 */
	public void setRefreshTime(int refreshTimeData){
		refreshTime = refreshTimeData;
	}
	/**
	 * @Description 获取刷新时间
	 */
	public int getRefreshTime(){
		return refreshTime;
	}

	/**
	 * @Description 设置时区
	 */
	public void setTimeZone(String timeZoneData){
		timeZone = timeZoneData;
	}
	/**
	 * @Description 获取时区
	 */
	public String getTimeZone(){
		return timeZone;
	}

	/**
	 * @Description 设置登录密码
	 */
	public void setLoginPassword(String LoginPassword){
		loginpassword = LoginPassword;
	}
	/**
	 * @Description 获取密码
	 */
	public String getLoginPassword(){
		return loginpassword;
	}

	/**
	 * @Description 设置设备名称
	 */
	public void setDeviceName(String deviceNameData){
		deviceName = deviceNameData;
	}
	/**
	 * @Description 获取设备名称
	 */
	public String getDeviceName(){
		return deviceName;
	}

	/**
	 * @Description 设置设备型号
	 */
	public void setDeviceType(String deviceTypeData){
		deviceType = deviceTypeData;
	}
	/**
	 * @Description 获取设备型号
	 */
	public String getDeviceType(){
		return deviceType;
	}

	/**
	 * @Description 设置速度等级
	 */
	public void setSpeedGrade(int speedGradeData){
		speedGrade= speedGradeData;
	}
	/**
	 * @Description 获取速度等级
	 */
	public int getSpeedGrade(){
		return speedGrade;
	}

	/**
	 * @Description 设置开始时间
	 */
	public void setStartTime(String startTimeStrData){
		startTimeStr= startTimeStrData;
	}
	/**
	 * @Description 获取开始时间
	 */
	public String getStartTime(){
		return startTimeStr;
	}

	/**
	 * @Description 设置结束时间
	 */
	public void setEndTime(String endTimeStrData){
		endTimeStr= endTimeStrData;
	}
	/**
	 * @Description 获取结束时间
	 */
	public String getEndTime(){
		return endTimeStr;
	}

	/**
	 * @Description 设置Host
	 */
	public void setHost(String  url){
		urlStr = url;
	}
	/**
	 * @Description 获取Host
	 */
	public String getHost(){
		return  urlStr;
	}

	/**
	 * @Description 是否已校正
	 */
	public void setIsGT08(int isGT08){
		isGT08Int= isGT08;
	}
	/**
	 * @Description 是否已校正
	 */
	public int getIsGT08(){
		return isGT08Int;
	}

	/**
	 * @Description 是否已安装ACC
	 */
	public void setIsShowAcc(int isShowAcc){
		isShowAccInt= isShowAcc;
	}
	/**
	 * @Description 是否已安装ACC
	 */
	public int getIsShowAcc(){
		return isShowAccInt;
	}
	/**
	 * 极光推送的TagAlias设置回调
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
		}

	};
}
