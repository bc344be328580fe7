/*
 * Shows a street-level panorama for a latitude and longitude passed in the intent extras "lat" and
 * "lon", under a title bar whose back arrow closes the activity. The shared map manager on the
 * application object is created and initialised before the layout is inflated. The panorama view
 * is then forwarded the pause, resume and destroy lifecycle calls.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

public class StreetViewActivity extends Activity {
	private PanoramaView mPanoView ;
	private Context context;
	private SharedPreferences globalvariablesp;
	private ImageView button_Back;			//主菜单返回键
	
	private TextView  textview_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppData app = (AppData)getApplication();
		 // The manager is created once per application and reused by later launches.
		 if (app.mBMapManager == null) {
			 app.mBMapManager = new BMapManager(app);
			 app.mBMapManager.init(new AppData.MyGeneralListener());
		        }
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.street_view_layout);			
		 initViews();			
		 initTitleMenu();
	}
	
	private void initViews() {		
		context = this;		
		mPanoView = (PanoramaView) findViewById(R.id.panorama);
		// getExtras() must not be null here: the activity expects both coordinate extras to be
		// set.
		Log.i("Test", getIntent().getExtras().getDouble("lat") + "   " + (getIntent().getExtras().getDouble("lon") +  "  StreetView"));
		// Only the load-error and load-end callbacks do anything, and both just log.
		mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
			
			@Override
			public void onMessage(String msg, int type) {
				
			}
			
			@Override
			public void onLoadPanoramaError(String error) {
				Log.i("Test", "失败原因" +  error);
				
			}
			
			@Override
			public void onLoadPanoramaEnd(String description) {
				Log.i("Test", "成功描述"+description);
			}
			
			@Override
			public void onLoadPanoramaBegin() {
				
			}
			
			@Override
			public void onDescriptionLoadEnd(String description) {
				
			}
			
			@Override
			public void onCustomMarkerClick(String key) {
				
			}
		});
		// The arguments go in longitude-then-latitude order, the reverse of the log line above.
		mPanoView.setPanorama(getIntent().getExtras().getDouble("lon"), getIntent().getExtras().getDouble("lat"));
		mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
	}
	private void initTitleMenu() {
	    textview_title=(TextView)this.findViewById(R.id.main_title_textview_center);
	    textview_title.setText("街景视图");
	    textview_title.setVisibility(View.VISIBLE);

	    button_Back=(ImageView)this.findViewById(R.id.main_title_button_left);
	    button_Back.setImageResource(R.drawable.backbaijiantou);
	    button_Back.setVisibility(View.VISIBLE);

	    button_Back.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    finish();				
		}
	    });
	}
	@Override
	protected void onPause() {
		// Paused before the activity itself, mirroring the resume order below.
		mPanoView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mPanoView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		mPanoView.destroy();
		super.onDestroy();
	}
	
}
