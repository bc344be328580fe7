/*
 * Settings screen that links to other screens and hosts three flows: adding a device by IMEI,
 * checking for updates, and logging out. LoginType from the "globalvariable" preferences decides
 * at creation whether the add-device and account rows appear. The add-device flow runs in order:
 * toggle the IMEI row open, optionally fill it from the scanner's result, then press the button to
 * run AsyncAddDeviceToUser. That task sends the user ID and IMEI off the UI thread and maps the
 * returned state code to a toast. Logout stops JPush if it is running, clears saved-login flags in
 * two preference stores and replaces this screen with LoginActivity.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.logic.AddDeviceToUserDAL;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.UpdateManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoreActivity extends Activity {
	private RelativeLayout AddDeviceRelativeLayout;
	private RelativeLayout my_Account;
	private RelativeLayout deviceIMEIRelativeLayout;
	private EditText DeviceIMEI;
	private Button AddDeviceButton;
	private AddDeviceToUserDAL addDeviceToUserDAL;
	private AsyncAddDeviceToUser asyncAddDeviceToUser;
	private ProgressDialog mProgressDialogSend;
	private Resources res;
	private SharedPreferences globalvariablesp;
	private SharedPreferences sp;
	/**
	 * Preference store that holds the remember-password and auto-login flags cleared on logout; it
	 * is separate from the "globalvariable" store.
	 */
	private final String PREFS_NAME = "MY_GPS_UserInfo";
	private Context context;
	private TextView addDeviceText;
	private ImageView erweima;
	private static int THREADPOOL_SIZE = 5;
	private ExecutorService executorService;
	private Handler CheckVersionHandler;
	private ProgressDialog mProgressDialogCheck;
	private TextView tittleText;
	private Dialog noticeDialog;
	private String versionNumber;
	private final String savePath = "/sdcard/NewGps2014_android_Baidu/";
	private final String saveFileName = savePath+ "NewGps2014_Baidu.apk"; 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmore);	
		context = this;
		// The "globalvariable" store supplies LoginType below, UserID to the add-device task, and
		// the LoginSuccess flag that logout clears.
		globalvariablesp = getSharedPreferences("globalvariable", Context.MODE_PRIVATE);		
		res = getResources();
		// 创建线程池
		executorService = Executors.newFixedThreadPool(THREADPOOL_SIZE);
		CheckVersionHandler = new CheckVersionHandler();

		tittleText = (TextView)findViewById(R.id.main_title_textview_center);
		tittleText.setText(R.string.app_more);
		tittleText.setVisibility(View.VISIBLE);
		addDeviceText = (TextView)findViewById(R.id.addDeviceText);
		// Created up front so the cancel listener has a task to cancel; each button press replaces
		// it, because an AsyncTask instance can execute only once.
		asyncAddDeviceToUser = new AsyncAddDeviceToUser();
		addDeviceToUserDAL = new AddDeviceToUserDAL();
		// 发送登录
		mProgressDialogSend = new ProgressDialog(this);
		mProgressDialogSend.setMessage((String) res
				.getText(R.string.app_dialog_logining));
		mProgressDialogSend.setCancelable(true);
		mProgressDialogSend.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancels whichever task the field holds at that moment, which is the one started by the
		// latest press; a cancelled task skips onPostExecute, so no result toast appears.
		mProgressDialogSend.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				asyncAddDeviceToUser.cancel(true);
				
			}

		});
		DeviceIMEI = (EditText)findViewById(R.id.DeviceIMEI);
		AddDeviceButton = (Button)findViewById(R.id.AddDeviceButton);
		AddDeviceButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Spinner is shown before the task starts and is dismissed at the end of
				// onPostExecute.
				mProgressDialogSend.show();
				asyncAddDeviceToUser = new AsyncAddDeviceToUser();
				asyncAddDeviceToUser.execute(0);
			}}
		);
		AddDeviceRelativeLayout = (RelativeLayout)findViewById(R.id.AddDeviceRelativeLayout);
		my_Account = (RelativeLayout) findViewById(R.id.my_Account);
		deviceIMEIRelativeLayout = (RelativeLayout)findViewById(R.id.deviceIMEIRelativeLayout);
		erweima = (ImageView)findViewById(R.id.erweima);
		erweima.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreActivity.this, SaomiaoActivity.class);
				// Request code 0 is the case onActivityResult handles by copying the scanner's
				// "Result" extra into the IMEI field.
				startActivityForResult(intent, 0);
			}});
		// LoginType为1时隐藏添加设备和我的账户
		if(globalvariablesp.getInt("LoginType", 0)==1){
			AddDeviceRelativeLayout.setVisibility(View.GONE);
			my_Account.setVisibility(View.GONE);
		}else{
			AddDeviceRelativeLayout.setVisibility(View.VISIBLE);
			my_Account.setVisibility(View.VISIBLE);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Only RESULT_OK combined with request code 0 writes to the IMEI field; a cancelled scan
		  // or any other code leaves the current text unchanged.
		  switch (resultCode) {  
          // 返回RESULT_OK  
          case RESULT_OK:  
              switch (requestCode) {  
              // 扫描返回的IMEI  
              case 0:  
                   String resultStr = data.getExtras().getString("Result");  
                   DeviceIMEI.setText(resultStr);  
                  break; 
              }  
              break;  
          default:  
              break;  
      }  
	}
	 public void my_Account(View v){
    	  Intent intent = new Intent(this,MyAccountActivity.class);
    	  startActivity(intent);
      }
	 
	 public void change_password(View v){
    	 Intent intent = new Intent(this,PasswordEditActivity.class);
    	 startActivity(intent);
     }
  	 public void Help(View v){
	   	 Intent intent = new Intent(this,HelpActivity.class);
	   	 startActivity(intent);
     }
	public void about(View v){
		   	 Intent intent = new Intent(this,AboutActivity.class);
			   	 startActivity(intent);
	}
	 /**
	  * Starts two separate SDK calls back to back: a check whose result goes to
	  * MyCPCheckUpdateCallback, and a UI update action whose completion callback does nothing.
	  */
	 public void version(View v) {
	        BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
	        BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
	            @Override
	            public void onCheckComplete() {
	            }
	        });
		 }
	    class CheckVersionHandler extends Handler {
			public void handleMessage(Message msg) {
					 deleteApk();
					 mProgressDialogCheck.dismiss();
			}
		}
	 
	    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
	        @Override
	        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
	            // A toast saying the app is already the newest version appears only when both
	            // update objects are null; if either is non-null, nothing is shown here.
	            if(info == null && infoForInstall == null){
        			Toast.makeText(context, "当前已是最新版本",Toast.LENGTH_SHORT).show();
        		}
	        }
	    }

	 public void informationPush(View v) {
		 Intent intent = new Intent(this,InformationPushActivity.class);
		 startActivity(intent);
	 }
	 
	 public void naviGation(View v) {
	 }
	 
	 public void myServiceProvider(View v) {
		 Intent intent = new Intent(this,MyServiceProviderActivity.class);
		 startActivity(intent);
	 }
	 
	 /**
	  * Toggles only on the IMEI row's visibility: if the row is GONE, the row and the add button
	  * are shown and the label reads "cancel adding device". Otherwise both are hidden and the
	  * label returns to "add device".
	  */
	 public void addDevice(View v) {
		 if (deviceIMEIRelativeLayout.getVisibility()==View.GONE) {
			 deviceIMEIRelativeLayout.setVisibility(View.VISIBLE);
			 AddDeviceButton.setVisibility(View.VISIBLE);
			 addDeviceText.setText("取消添加设备");
		}else{
			deviceIMEIRelativeLayout.setVisibility(View.GONE);
			AddDeviceButton.setVisibility(View.GONE);
			addDeviceText.setText("添加设备");
		}
	 }
	 
		public void sign_out(View v) { 
			dialog();
		}
		

		protected void dialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
			builder.setMessage((String) res.getText(R.string.app_suretologout));
			builder.setTitle((String) res.getText(R.string.app_prompt));
			// The confirm branch clears the saved login; the cancel branch only closes the dialog.
			builder.setPositiveButton((String)res.getText(R.string.app_confirm), new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Runs only while push is active. The shared sequence is incremented
							// before setAlias, so each alias call carries a new sequence number,
							// and the alias is set to the empty string before push is stopped.
							if (!JPushInterface.isPushStopped(getApplicationContext())) {
								AppData.getInstance().sequence++;
								JPushInterface.setAlias(getApplicationContext(), AppData.getInstance().sequence, "");
								JPushInterface.stopPush(getApplicationContext());
								Log.i("JPush","dialog()停止极光推送");
							}
							dialog.dismiss();
							sp = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
							// Each flag is written with its own synchronous commit, so both are
							// stored before the login screen starts.
							sp.edit().putBoolean("isAuto", false).commit(); // 取消自动登录
							sp.edit().putBoolean("isSave", false).commit(); // 取消记住密码
							globalvariablesp.edit().putBoolean("LoginSuccess",false).commit();
							Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
							// Finishing this screen means it is not left behind LoginActivity once
							// the user has logged out.
							MoreActivity.this.finish();
							startActivity(intent);
						}
					});
			builder.setNegativeButton((String)res.getText(R.string.app_cancel),new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
			});
			builder.create().show();
		}
	
		
		private String getVersionName() throws Exception {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			return packInfo.versionName;
		}


		// 删除APK
		/**
		 * 删除SD卡里的app
		 */
		private void deleteApk() {
			try {
				File file=new File(saveFileName);
		    	if (file.exists()) {
		            if (file.isFile()) {
		                 file.delete();
		    		}
		        }
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
		
		
		/**
		 * Reads the user ID from "globalvariable" (0 if absent) and the trimmed IMEI text, calls
		 * the data layer and returns its state code.
		 */
		class AsyncAddDeviceToUser extends AsyncTask<Integer, Integer, Integer>{

			@Override
			protected Integer doInBackground(Integer... params) {
		    addDeviceToUserDAL = new AddDeviceToUserDAL();
			addDeviceToUserDAL.getAddDeviceToUserData(MoreActivity.this, globalvariablesp.getInt("UserID", 0), DeviceIMEI.getText().toString().trim());
			return addDeviceToUserDAL.returnState();
			}

			protected void onPostExecute(Integer state) {
				// Maps the state code to a toast: 3001 success, 100 network timeout, 2001 invalid
				// IMEI format, 2002 IMEI does not exist; any other value shows a generic failure.
				// The spinner is dismissed after every branch.
				if (state == 3001) {
					Toast.makeText(MoreActivity.this, "添加设备成功...", Toast.LENGTH_SHORT).show();
				}else if (state == 100) {
					Toast.makeText(MoreActivity.this, "网络连接超时...", Toast.LENGTH_SHORT).show();
				}else if (state == 2001) {
					Toast.makeText(MoreActivity.this, "IMEI格式无效...", Toast.LENGTH_SHORT).show();
				}else if (state == 2002) {
					Toast.makeText(MoreActivity.this, "IMEI不存在...", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(MoreActivity.this, "添加设备失败...", Toast.LENGTH_SHORT).show();
				}
				mProgressDialogSend.dismiss();
			}
			
		}
		/**
		 * 检测更新线程
		 */
		class CheckVersionThread implements Runnable {


			public void run() {
				Looper.prepare();
				try {
					UpdateManager update = new UpdateManager(MoreActivity.this);
					boolean result = update.checkUpdate(versionNumber);
					if (result) {
						Message msg = CheckVersionHandler.obtainMessage();
						CheckVersionHandler.sendMessage(msg);		
					} else {
						mProgressDialogCheck.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
						builder.setTitle((String)res.getText(R.string.app_update_version));
						builder.setMessage("没有新版本！");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
									}
								});
						noticeDialog = builder.create();
						noticeDialog.show();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					mProgressDialogCheck.dismiss();
				}
				Looper.loop();
			}
		}
		 
}
