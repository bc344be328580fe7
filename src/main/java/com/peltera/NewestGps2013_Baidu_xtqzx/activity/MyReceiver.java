/*
 * Turns JPush broadcasts into in-app actions according to the intent action. Registration IDs,
 * custom messages and rich-push callbacks are only logged. For a received notification,
 * ResolveData parses the notification's extra string: type 998 is re-broadcast as a voice-push
 * action carrying the notification, device and file IDs, and a voice flag of 1 plays the default
 * notification sound. For an opened notification, type 1 starts WarmActivity and type 997 starts
 * RemoteListeningActivity, and each of these two reports the open back to JPush.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;

import java.io.IOException;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * These three fields are reassigned at the start of every onReceive, so nothing they hold
	 * carries over between broadcasts.
	 */
	private ResolveData resolveData;
	private SharedPreferences globalvariablesp;
	private Context mContext;
	
	/**
	 * Keeps -1 until a received notification is parsed, then holds that notification's type.
	 */
	private int PushType = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		mContext =  context;
		resolveData = new ResolveData();
		// LoginType is read from the same "globalvariable" preferences that
		// MyServiceProviderActivity reads.
		globalvariablesp = context.getSharedPreferences("globalvariable", Context.MODE_PRIVATE); 
		
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i(TAG, "接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			Log.i(TAG, "自定义消息标题: " + bundle.getString(JPushInterface.EXTRA_TITLE));
			Log.i(TAG, "自定义消息内容: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			Log.i(TAG, "自定义消息自定义内容: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.i(TAG, "自定义消息内容类型: " + bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
			Log.i(TAG, "自定义消息富媒体通消息推送下载后的文件路径和文件名: " + bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			Log.i(TAG, "通知标题: " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			Log.i(TAG, "通知内容: " + bundle.getString(JPushInterface.EXTRA_ALERT));
			Log.i(TAG, "通知自定义内容: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.i(TAG, "通知通知栏的Notification ID: " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_ID));
			Log.i(TAG, "通知内容类型: " + bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
			Log.i(TAG, "通知富媒体通知推送下载的HTML的文件路径: " + bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH));
			Log.i(TAG, "通知富媒体通知推送下载的图片资源的文件名: " + bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES));
			
			// Bundle.getInt returns 0 when the key is missing or holds another type; this int is
			// what gets forwarded, not the string that is logged above.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			
			// 998 selects the voice-push re-broadcast below; any other value skips it.
			PushType = resolveData.returnMessagetype(bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.i("Test", PushType +"");
			
			if(PushType == 998){
				
				// The intent names no component, so it reaches every receiver registered for the
				// action string set below.
				Intent voicePushIntent = new Intent();
				voicePushIntent.putExtra("NotifactionID", notifactionId);
				voicePushIntent.putExtra("DeviceID", resolveData.returnDeviceID(bundle.getString(JPushInterface.EXTRA_EXTRA)));
				voicePushIntent.putExtra("FileID", resolveData.returnFileID(bundle.getString(JPushInterface.EXTRA_EXTRA)));
				//发送的Action
				String ActionStr = "com.PelteRa.BeiBeiAn_Baidu.VoicePush_Action";
				//设置要发送的action  
				voicePushIntent.setAction(ActionStr);  
				//发送无顺序广播  
				context.sendBroadcast(voicePushIntent);  
				
			}
			
			// The voice flag is checked independently of the type, so a 998 notification can also
			// play the sound.
			int voicetag = resolveData.returnVoice(bundle.getString(JPushInterface.EXTRA_EXTRA));
			if(voicetag == 1){
				//使用系统默认的提示音
				Uri mAlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				
				// The player is released on every path: when playback completes, when prepare or
				// start throws, or when the notification volume is zero.
				MediaPlayer mMediaPlayer = new MediaPlayer();
				
				// A failure here is only printed; the later prepare then fails with
				// IllegalStateException, which is caught below and releases the player.
				try {
					mMediaPlayer.setDataSource(mContext, mAlarmSound);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
				
					// A volume of zero means the notification stream is muted, so nothing is
					// played.
					if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
						
						// The stream type only takes effect when it is set before prepare.
						mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
						
						// The player is started only once prepared, and released when the sound ends.
						try {
							mMediaPlayer.prepare();
							mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mMediaPlayer.start();
						} catch (IllegalStateException e) {
							e.printStackTrace();
							mMediaPlayer.release();
						} catch (IOException e) {
							e.printStackTrace();
							mMediaPlayer.release();
						}
						
					}else{
						mMediaPlayer.release();
					}
				
			}


		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.i("JPush", "用户点击打开了通知");
			
			Log.i("JPush", "OPENED通知标题: " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			Log.i("JPush", "OPENED通知内容: " + bundle.getString(JPushInterface.EXTRA_ALERT));
			Log.i("JPush", "OPENED通知自定义内容: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.i("JPush", "OPENED通知通知栏的Notification ID: " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_ID));
			Log.i("Test", "接收内容="+bundle.getString(JPushInterface.EXTRA_EXTRA));
			
			// Only types 1 and 997 act on an opened notification; any other value leads to logging
			// alone.
			if(resolveData.returnMessageType(bundle.getString(JPushInterface.EXTRA_EXTRA)) == 1){
				// 打开自定义的Activity
				resolveData.returnUserID(bundle.getString(JPushInterface.EXTRA_EXTRA));
				// A missing LoginType defaults to 0, so it is handled like login type 0 and
				// WarmActivity gets Type 0; every other value gives Type 1.
				if(globalvariablesp.getInt("LoginType", 0) == 0){
					
					Intent i = new Intent(context, WarmActivity.class);
					i.putExtra("backBtn", 1);
					i.putExtra("Type", 0);
					i.putExtra("FromActivity", "Push");
					// The whole push bundle is copied so the started activity can read the JPush
					// extras as well.
					i.putExtras(bundle);
					// A receiver's context is not an Activity, so starting an activity from it
					// requires a new task.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					
				}else{
					
					Intent i = new Intent(context, WarmActivity.class);
					i.putExtra("backBtn", 1);
					i.putExtra("Type", 1);
					i.putExtra("FromActivity", "Push");
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					
				}
				//JPush用户统计
				JPushInterface.reportNotificationOpened(context,bundle.getString(JPushInterface.EXTRA_MSG_ID));
				
			}else if(resolveData.returnMessageType(bundle.getString(JPushInterface.EXTRA_EXTRA)) == 997){
				
				// Like the notification ID, getInt-style parsing is not involved here; the device
				// ID comes from ResolveData and is passed as the "DeviceId" extra.
				int DeviceId=resolveData.returnDeviceID(bundle.getString(JPushInterface.EXTRA_EXTRA));
				
				Intent i = new Intent(context,  RemoteListeningActivity.class);
				i.putExtra("Push", 1);
				i.putExtra("DeviceId", DeviceId);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				JPushInterface.reportNotificationOpened(context,bundle.getString(JPushInterface.EXTRA_MSG_ID));
				
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.i(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else {
			Log.i(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				continue;
			}
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}
}
