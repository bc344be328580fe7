/*
 * Plays one voice recording per start request, either straight from a local path or after saving a
 * remote file locally. onStartCommand chooses by the VoiceType extra; the download runs in an
 * AsyncTask, whose onPostExecute passes the saved path to play. The stopped flag, set in
 * onDestroy, keeps a download that finishes late from starting playback.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ToolClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 播放一条录音. VoiceType "LocalFile": 播放URL给出的本地文件, 开始时广播NoticeVoiceService_Start;
 * "URL": 先把录音下载到本设备的录音目录(<IdentityID>.amr, 下次即为本地文件), 开始播放时广播
 * NoticeVoiceService_End(带VoiceURL). stopService时停止播放.
 */
public class NoticeVoiceService extends Service {

	private MediaPlayer mediaPlayer;
	private boolean stopped = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means nothing can bind; the service works only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("URL");
		if ("LocalFile".equals(intent.getStringExtra("VoiceType"))) {
			play(url, new Intent(Constant.NoticeVoiceService_Start));
		} else if ("URL".equals(intent.getStringExtra("VoiceType"))) {
			// A missing DeviceID is passed to getVoiceFilePath as the text "-1".
			String deviceId = getSharedPreferences("globalvariable", MODE_PRIVATE).getInt("DeviceID", -1) + "";
			new AsyncDownload().execute(url, new ToolClass().getVoiceFilePath(deviceId, intent.getStringExtra("IdentityID")));
		}
		// With START_NOT_STICKY, the system does not restart the service to replay a recording
		// after the process is killed.
		return START_NOT_STICKY;
	}

	private void play(String path, Intent broadcast) {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			sendBroadcast(broadcast);
		} catch (Exception e) {
			Log.i("mediaPlayer", "播放失败:" + path + " " + e);
		}
	}

	// 下载网络录音: params[0] URL, params[1] 本地文件; 成功返回本地文件路径, 失败返回null
	private class AsyncDownload extends AsyncTask<String, Integer, String> {
		private String url;

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			File file = new File(params[1]);
			try {
				file.getParentFile().mkdirs();
				InputStream in = new URL(url).openStream();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				return file.getPath();
			} catch (Exception e) {
				// Deletes any partial file, so a failed download leaves no truncated recording at
				// the path.
				file.delete();
				Log.i("mediaPlayer", "下载失败:" + url + " " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path) {
			// A download that completes after stopService keeps its file but plays nothing.
			if (path != null && !stopped) {
				play(path, new Intent(Constant.NoticeVoiceService_End).putExtra("VoiceURL", url));
			}
		}
	}

	@Override
	public void onDestroy() {
		stopped = true;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
