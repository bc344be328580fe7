/*
 * Shows a small drop-down popup where the user picks one of five history playback speed values:
 * 1000, 800, 600, 400 or 200. showHistoryPopWindow inflates a new layout each time, and initView
 * marks the choice saved under "DeviceHistorySpeedValue" in the "globalvariable" preferences. A
 * tap clears all marks, marks the tapped row, saves its value, dismisses the popup and passes the
 * value to the listener. isPopShowing may be called only after showHistoryPopWindow has created
 * the window.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

public class DeviceHistorySpeedPopWondow {
	private PopupWindow devicePopWindow;
	private Context mContext;
	private SharedPreferences globalvariablesp;	
	/**
	 * Starts at 600 but is replaced by the stored value in initView, which is 0 when nothing has
	 * been saved yet.
	 */
	private int mValue = 600;
	private ImageView checkVerySlow,checkSlow,checkNormal,checkFast,checkVeryFast;
	private OnGetSpeedValueListener mOnGetSpeedValueListener;
	
	public DeviceHistorySpeedPopWondow(Context context) {
		mContext =context;
		globalvariablesp=mContext.getSharedPreferences("globalvariable",Context.MODE_PRIVATE); 								
	}
	
	private void initView(View v) {
		RelativeLayout ItemVerySlow = (RelativeLayout) v.findViewById(R.id.deviceHistoryItemVerySlow);
		RelativeLayout ItemSlow = (RelativeLayout) v.findViewById(R.id.deviceHistoryItemSlow);
		RelativeLayout ItemNormal = (RelativeLayout) v.findViewById(R.id.deviceHistoryItemNormal);
		RelativeLayout ItemFast = (RelativeLayout) v.findViewById(R.id.deviceHistoryItemfast);
		RelativeLayout ItemVeryFast = (RelativeLayout) v.findViewById(R.id.deviceHistoryItemVeryFast);
		
		checkVerySlow = (ImageView)v.findViewById(R.id.slowcheck_VerySlow);
		checkSlow = (ImageView)v.findViewById(R.id.slowcheck_Slow);
		checkNormal = (ImageView)v.findViewById(R.id.slowcheck_Normal);
		checkFast = (ImageView)v.findViewById(R.id.slowcheck_fast);
		checkVeryFast = (ImageView)v.findViewById(R.id.slowcheck_VeryFast);
		
		ItemVerySlow.setOnClickListener(onClickListener);
		ItemSlow.setOnClickListener(onClickListener);
		ItemNormal.setOnClickListener(onClickListener);
		ItemFast.setOnClickListener(onClickListener);
		ItemVeryFast.setOnClickListener(onClickListener);
		
		
		try {
			// On a fresh install this reads 0. setState then falls to its default and marks
			// Normal, while mValue stays 0 until a row is tapped.
			mValue = globalvariablesp.getInt("DeviceHistorySpeedValue", 0);
		} catch (Exception e) {
		}
		Log.i("Test", mValue+"");
		setState(mValue);
		
	}
	
	public void showHistoryPopWindow(View v, OnGetSpeedValueListener onGetSpeedValueListener){
		mOnGetSpeedValueListener = onGetSpeedValueListener;
		View view = LayoutInflater.from(mContext).inflate(R.layout.devicehistory_popwindow, null);
		initView(view);		
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The width is 30% of the screen, for example 324 px on a 1080 px wide display, and the
		// height wraps the content.
		devicePopWindow = new PopupWindow(view, display.getWidth()*30/100, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		devicePopWindow.setBackgroundDrawable(new BitmapDrawable());
		devicePopWindow.setFocusable(true);
		devicePopWindow.setOutsideTouchable(false);
		devicePopWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// This call replaces the mode set on the line above, so only SOFT_INPUT_ADJUST_RESIZE
		// takes effect.
		devicePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);          
		
		// Drops down from the anchor view, offset 5 px right and 25 px down.
		devicePopWindow.showAsDropDown(v,5,25);

		//兼容安卓7.0
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N){
				devicePopWindow.update();
			}
	}
	
	
	/**
	 * Only adds a mark and never clears one. It relies on the newly inflated layout; any value
	 * outside the five marks Normal.
	 */
	private void setState(int value) {
		switch (value) {
		case 1000:
			checkVerySlow.setBackgroundResource(R.drawable.login_gou);
			break;
		case 800:
			checkSlow.setBackgroundResource(R.drawable.login_gou);
			break;
		case 600:
			checkNormal.setBackgroundResource(R.drawable.login_gou);
			break;
		case 400:
			checkFast.setBackgroundResource(R.drawable.login_gou);
			break;
		case 200:
			checkVeryFast.setBackgroundResource(R.drawable.login_gou);
			break;
		default:
			checkNormal.setBackgroundResource(R.drawable.login_gou);
			break;
		}
	}
	
	
	/**
	 * Resets all five marks to empty before the click handler marks the new one, so only one row
	 * is ever marked.
	 */
	private void setItemNormalState() {
		checkVerySlow.setBackgroundResource(R.drawable.login_kong);
		checkSlow.setBackgroundResource(R.drawable.login_kong);
		checkNormal.setBackgroundResource(R.drawable.login_kong);
		checkFast.setBackgroundResource(R.drawable.login_kong);
		checkVeryFast.setBackgroundResource(R.drawable.login_kong);
	}
	
	public boolean isPopShowing(){
		return devicePopWindow.isShowing();
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			int id = v.getId();
			setItemNormalState();
			switch (id) {
			case R.id.deviceHistoryItemVerySlow:
				mValue = 1000;
				checkVerySlow.setBackgroundResource(R.drawable.login_gou);
				break;
			case R.id.deviceHistoryItemSlow:
				mValue = 800;
				checkSlow.setBackgroundResource(R.drawable.login_gou);
				break;
			case R.id.deviceHistoryItemNormal:
				mValue = 600;
				checkNormal.setBackgroundResource(R.drawable.login_gou);
				break;
			case R.id.deviceHistoryItemfast:
				mValue = 400;
				checkFast.setBackgroundResource(R.drawable.login_gou);
				break;
			case R.id.deviceHistoryItemVeryFast:
				mValue = 200;
				checkVeryFast.setBackgroundResource(R.drawable.login_gou);
				break;

			default:
				break;
			}
			// commit() writes synchronously, so the value is saved before the listener runs. An
			// unknown id falls to default, which keeps the previous mValue and saves it again.
			globalvariablesp.edit().putInt("DeviceHistorySpeedValue", mValue).commit();
			devicePopWindow.dismiss();
			// The listener passed to showHistoryPopWindow may be null; then the value is only
			// saved.
			if (mOnGetSpeedValueListener!=null) {
				mOnGetSpeedValueListener.getSpeedValueListener(mValue);
			}
					
			
		}
	};
	
	/**
	 * Called once per tap with the speed value that has just been saved.
	 */
	public interface OnGetSpeedValueListener{
		public void getSpeedValueListener(int speedValue);
	}
}
