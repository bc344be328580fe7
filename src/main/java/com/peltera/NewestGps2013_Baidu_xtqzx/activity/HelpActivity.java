/*
 * A static help screen: it sets the title, shows the left title image and makes it close the
 * activity. The help content itself comes entirely from the help layout.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

/**
 * 帮助: a help text on the More tab's functions.
 */
public class HelpActivity extends Activity {
	private TextView textview_title;
	private ImageView button_Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, as in the other screens here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText(R.string.help_title);
		textview_title.setVisibility(View.VISIBLE);
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing returns to whichever screen opened the help.
				finish();
			}
		});
	}
}
