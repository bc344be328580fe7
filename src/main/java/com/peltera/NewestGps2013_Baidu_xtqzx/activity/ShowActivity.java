/*
 * Splash screen that fetches the ad-page settings, stores them in the "adSharedPreferences" and
 * "globalvariable" preference files, waits two seconds, and then either auto-logs in or opens the
 * ad page or the login page. Control passes from AsyncGetAdPage to AsyncShowImageView, which runs
 * AsyncLogin or calls startWhichActivity. The shared flags isShowAdPage and isFirstLoading decide
 * the destination. isFirstLoading is set while a new ad image is being downloaded, so that launch
 * skips the ad page. Auto-login runs only when LoginSuccess is true, using the account and
 * password saved in MY_GPS_UserInfo.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.GetAdPageDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.Login2DAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserInfoModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.service.DownLoadImageService;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.CaseData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import java.io.File;
import java.util.concurrent.Executors;

public class ShowActivity extends Activity {

	private final String PREFS_NAME = "MY_GPS_UserInfo";//保存用户登录信息	
	private Login2DAL login2dal;//登录Model
	private UserInfoModel userInfo;//获取用户登录信息Model
	private DeviceInfoModel deviceInfo;//获取设备信息Model
	/**
	 * Only used as the default when "LoginType" has never been stored in globalvariable.
	 */
	private int loginType = 0;//定义0为个人用户，1为设备用户
	private AsyncLogin asyncLogin;//自动登录
	private SharedPreferences sp,globalvariablesp,adSharedPreferences;//用于保存用户登录信息及全局变量
	private Context context;//获取当前Activity的上下文件
     //提示信息
 	private ProgressDialog mProgressDialogSend;
 	private Intent intent;
 	//日志显示类
 	private ResolveData resolveData;
 	//状态码提示字符串
 	private String toastStr;
 	//状态码
 	private CaseData caseState;
 	private GetAdPageDAL getAdPageDAL;
 			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.show);
		context = this;
		//定义保存全局变量
		globalvariablesp = getSharedPreferences("globalvariable", MODE_PRIVATE);
		//用于保存用户登录信息
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//adSharedPreferences来保存广告页信息的	
        adSharedPreferences = getSharedPreferences("adSharedPreferences", MODE_PRIVATE);
		resolveData = new ResolveData();
		
		  //进度提示信息定义
        mProgressDialogSend = new ProgressDialog(this);
        mProgressDialogSend.setMessage((String)getResources().getText(R.string.app_dialog_logining));//提示文本
        mProgressDialogSend.setCancelable(true);
        mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置成旋转的圆点
        
        // Cancelling the dialog cancels the login task. A cancelled AsyncTask does not run
        // onPostExecute, so the login page is opened here.
        mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				asyncLogin.cancel(true);
				startActivity(new Intent(context, LoginActivity.class));
				finish();
			}
		});
        AsyncGetAdPage tAsyncGetAdPage=new AsyncGetAdPage();        
        // The ad query runs on a new cached thread pool rather than the default serial executor.
        // The argument 0 is ignored by doInBackground.
        tAsyncGetAdPage.executeOnExecutor(Executors.newCachedThreadPool(),0);
	}	
	private class AsyncGetAdPage extends AsyncTask<Integer, Integer, Integer>{
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// The DAL is kept in a field because onPostExecute reads its other getters (status,
			// image path, dates) after this call fills them in. The returned state 0 means the
			// server answered.
			getAdPageDAL = new GetAdPageDAL();
			getAdPageDAL.getAdPage(context,ToolClass.getCurrentTime());
			return getAdPageDAL.returnState();
		}

		@Override
		protected void onPostExecute(Integer result) {
			//广告页图片文件
			File file = new File(Constant.adPageFilePath);
			
			Log.i("WebServiceObject","Retrun:startDate"+getAdPageDAL.returnStartDate()+
					",endDate="+getAdPageDAL.returnEndDate()+",imgPath="+getAdPageDAL.returnImgPath());
			// State 0 uses the server's settings. Any other state falls back to the locally stored
			// image file and dates.
			if(result==0){
				//是否需要显示广告页
				if(getAdPageDAL.returnStatus()==0){
					//判断图片是否已下载
					if(!getAdPageDAL.returnImgPath().equals(adSharedPreferences.getString("imgPath", ""))){
						//图片未下载
						adSharedPreferences.edit()
						.putString("imeName", getAdPageDAL.returnImeName())
						.putString("imgPath", getAdPageDAL.returnImgPath())
						.putInt("showTime", getAdPageDAL.returnshowTime())
						.putString("startDate", getAdPageDAL.returnStartDate())
						.putString("endDate", getAdPageDAL.returnEndDate())
						.commit();
						// The old image is deleted so the download service writes the new one.
						// isFirstLoading marks the image as not ready yet, so startWhichActivity
						// and AsyncLogin skip the ad page on this launch.
						if(file.exists())
							file.delete();
						globalvariablesp.edit().putBoolean("isFirstLoading", true).commit();
						intent = new Intent(context, DownLoadImageService.class);
						// The URL is read back from the preferences just committed, so it equals
						// returnImgPath().
						intent.putExtra("DownLoadUrl", adSharedPreferences.getString("imgPath", ""));
						startService(intent);
					}					
					//当前时间是否在展示时间范围内
					if((System.currentTimeMillis()>ToolClass.getMinutes(adSharedPreferences.getString("startDate", ""),"yyyy-MM-dd HH:mm:ss"))
						&&(System.currentTimeMillis()<ToolClass.getMinutes(adSharedPreferences.getString("endDate", ""),"yyyy-MM-dd HH:mm:ss"))){
						//在展示时间范围内
						globalvariablesp.edit().putBoolean("isShowAdPage", true).commit();
					}else{
						//不在展示时间范围内
						globalvariablesp.edit().putBoolean("isShowAdPage", false).commit();
					}					
				}else if(getAdPageDAL.returnStatus()==1){
					//不需要显示广告页
					if(file.exists())
						file.delete();
					// Clearing also removes "imgPath", so the next status-0 reply never matches it
					// and starts a fresh download.
					adSharedPreferences.edit().clear().commit();
					globalvariablesp.edit().putBoolean("isShowAdPage", false).commit();
				}
			}else{
				//失败则使用本地，isAdPage本地图片文件，和本地是否显示广告页设置
				if(!file.exists()){
					adSharedPreferences.edit().clear().commit();
					globalvariablesp.edit().putBoolean("isShowAdPage", false).commit();
				}else{
					//如果图片存在，则获取本地广告页面图片展示信息，并判断是否在时间范围内的展示
					if((System.currentTimeMillis()>ToolClass.getMinutes(adSharedPreferences.getString("startDate", ""),"yyyy-MM-dd HH:mm:ss"))
							&&(System.currentTimeMillis()<ToolClass.getMinutes(adSharedPreferences.getString("endDate", ""),"yyyy-MM-dd HH:mm:ss"))){
						//在展示时间范围内
						globalvariablesp.edit().putBoolean("isShowAdPage", true).commit();
						// The image is already on disk, so the download is finished and the
						// first-load detour is turned off.
						globalvariablesp.edit().putBoolean("isFirstLoading", false).commit();
					}else{
						//不在展示时间范围内
						globalvariablesp.edit().putBoolean("isShowAdPage", false).commit();
					}
				}
			}    
	        // The flags are committed before this task starts, so its onPostExecute, and
	        // startWhichActivity after it, read the final values.
	        AsyncShowImageView mAsyncShowImageView =new AsyncShowImageView();
	        mAsyncShowImageView.execute("");	         

			super.onPostExecute(result);
		}	
	}
	
	class AsyncShowImageView extends AsyncTask<String, Integer, Integer>{

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// Keeps the splash screen up for two seconds after the ad query has been handled.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		
			return null;
		}	
		@Override
		protected void onPostExecute(Integer result) {
			// Back left the splash screen while it waited: nothing more is started.
			if(isFinishing())
				return;
			// LoginSuccess true means an earlier login succeeded, so auto-login runs behind the
			// cancelable progress dialog. Otherwise the next screen is picked directly.
			if(globalvariablesp.getBoolean("LoginSuccess", false)){
	          asyncLogin = new AsyncLogin();
	          asyncLogin.execute();
	          mProgressDialogSend.show();
			}else{
				startWhichActivity();
				finish();
			}
			super.onPostExecute(result);
		}
	}
	private void startWhichActivity(){
		Log.i("WebServiceObject","ShowActivity:isShowAdPage="+globalvariablesp.getBoolean("isShowAdPage", false)+
				",isFirstLoading="+globalvariablesp.getBoolean("isFirstLoading", false));
		// isFirstLoading is consumed once. It is reset to false and the login page opens instead
		// of the ad page, so a later launch can show the downloaded ad.
		if(globalvariablesp.getBoolean("isFirstLoading", false)){
			globalvariablesp.edit().putBoolean("isFirstLoading", false).commit();
			intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}else{
			if(globalvariablesp.getBoolean("isShowAdPage", false)){
				//显示广告页
				intent = new Intent(this,AdPageActivity.class);
				startActivity(intent);
			}else{
				//显示登录页
				intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	//登录接口异步调用
  	class AsyncLogin extends AsyncTask<Integer, Integer, Integer>
  	{
  	 	@Override
  		protected Integer doInBackground(Integer... params) {
  	 		login2dal = new Login2DAL();
  			// Auto-login is sent with the login type the last login stored.
  			login2dal.getLoginData(ShowActivity.this,sp.getString("userAccount", ""), sp.getString("userPassword_Account", ""), globalvariablesp.getInt("LoginType", loginType));

  			return login2dal.returnState();
  		}
  	 	@Override
  	 	protected void onPostExecute(Integer state) {
  	 		//State等于0登录成功
  			 if(state==0){
				   //UserID,DeviceID,LoginType,TimeZone,DeviceName,Password,Imei
				  int LoginType=login2dal.returnLoginType();
				  // Type 0 stores the user ID and type 1 stores the device ID and name. The device
				  // branch saves the login account as "Imei". Both copy the saved password into
				  // globalvariable for later screens.
				  if(LoginType==0){
				      userInfo = login2dal.returnUserModel();
				      globalvariablesp.edit()
				      .putInt("UserID", userInfo.userID)
				      .putInt("LoginType", LoginType)
				      .putString("TimeZone", userInfo.timeZone)
				      .putString("Password", sp.getString("userPassword_Account", ""))
				      .commit();
				   }else if(LoginType==1){
					  deviceInfo = new DeviceInfoModel();
					  deviceInfo = login2dal.returnDeviceModel();
					  globalvariablesp.edit()
				      .putInt("DeviceID", deviceInfo.deviceID)
				      .putInt("LoginType", LoginType)
				      .putString("TimeZone", deviceInfo.timeZone)
				      .putString("DeviceName", deviceInfo.deviceName)
				      .putString("Password", sp.getString("userPassword_Account", ""))
				      .putString("Imei", sp.getString("userAccount", ""))
				      .commit();
				   }
				  // After a successful login the ad page or the main tabs open. On the first-load
				  // detour (the ad image is still downloading) the main tabs open and the flag is reset.
				  boolean isFirstLoading = globalvariablesp.getBoolean("isFirstLoading", false);
				  globalvariablesp.edit().putBoolean("isFirstLoading", false).commit();
				  if(globalvariablesp.getBoolean("isShowAdPage", false) && !isFirstLoading){
						//显示广告页
						intent = new Intent(ShowActivity.this,AdPageActivity.class);
						startActivity(intent);
					}else{
						intent = new Intent(ShowActivity.this,MainTabhostActivity.class);
						startActivity(intent);
					}
			   			  
			     finish();//结束启动页
			   }else
			   {
				   // State 100 shows a fixed timeout message, and other non-zero states show
				   // CaseData's text for the state. Both branches clear isAuto, isSave and
				   // LoginSuccess so the next launch does not auto-login, then route as if no
				   // login had been tried.
				   if(state==100){
					   Toast.makeText(ShowActivity.this, "网络连接超时...", Toast.LENGTH_SHORT).show();
					   sp.edit().putBoolean("isAuto", false).commit();
					   sp.edit().putBoolean("isSave", false).commit();
					   globalvariablesp.edit().putBoolean("LoginSuccess", false).commit();
					   startWhichActivity();
					   finish();
				   }else{
					   //登录失败			  
					   caseState = new CaseData();
					   toastStr = caseState.returnStr(ShowActivity.this,"state", state);
					   Toast.makeText(ShowActivity.this, toastStr, Toast.LENGTH_SHORT).show();
					   sp.edit().putBoolean("isAuto", false).commit();
					   sp.edit().putBoolean("isSave", false).commit();
					   globalvariablesp.edit().putBoolean("LoginSuccess", false).commit();
					   startWhichActivity();
					   finish();
				   }

			   }
  			  // Reached in every branch after finish(), so the dialog is always dismissed when the
  			  // login task completes.
  			  mProgressDialogSend.dismiss();//停止提示信息显示
  	 	}
  	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
