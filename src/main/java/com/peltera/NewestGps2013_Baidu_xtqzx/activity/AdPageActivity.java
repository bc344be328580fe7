/*
 * A splash step that shows the stored ad image for a number of seconds and then hands over through
 * startNext. startNext opens the main tabs or the login screen, depending on the saved
 * LoginSuccess flag. When no image file exists, it skips the wait and moves on at once.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.Constant;

import java.io.File;

/**
 * @Description 广告页：显示已下载的广告图片showTime秒，然后进入主界面（已自动登录）或登录页
 */
public class AdPageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adpage);
		File file = new File(Constant.adPageFilePath);
		int showTime = getSharedPreferences("adSharedPreferences", MODE_PRIVATE).getInt("showTime", -1);
		if (!file.exists()) {
			startNext();
			return;
		}
		((ImageView) findViewById(R.id.adpage_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		// Math.max keeps the wait at one second or more: a missing value (-1) or 0 waits 1000 ms,
		// and 3 waits 3000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startNext();
			}
		}, Math.max(showTime, 1) * 1000L);
	}

	private void startNext() {
		boolean loginSuccess = getSharedPreferences("globalvariable", MODE_PRIVATE).getBoolean("LoginSuccess", false);
		startActivity(new Intent(this, loginSuccess ? MainTabhostActivity.class : LoginActivity.class));
		// Finishing removes this page from the back stack, so Back on the next screen never
		// returns here.
		finish();
	}
}
