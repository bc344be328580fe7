/*
 * Shows the About screen: a title bar whose left image closes the activity, the application label
 * read through the package manager, and a version line built from the package's versionName with
 * the about_version format string. The version lookup sits in a try block, so a failed lookup is
 * only logged and the version view keeps whatever the layout gives it.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

/**
 * 关于: the app's name and version, read from its own package.
 */
public class AboutActivity extends Activity {
	private TextView textview_title;
	private ImageView button_Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText(R.string.about_title);
		textview_title.setVisibility(View.VISIBLE);
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, packInfo.versionName));
		} catch (Exception e) {
			// Any exception from the lookup or the formatting is logged at info level, and the
			// screen still opens.
			Log.i("AboutActivity", "versionName: " + e);
		}
	}
}
