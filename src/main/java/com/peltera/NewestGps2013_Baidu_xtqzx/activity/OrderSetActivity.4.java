package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.AppData;

public class OrderSetActivity extends Activity {
	private int deviceIDInt;
	private String deviceType;

	private SharedPreferences globalvariablesp;
	private AppData appData;

	private AsyncSendOrder asyncSendOrder;

	// 控件
	private TextView tittleCenterTxt;
	private ListView checkingListView;
	// 返回按钮
	private ImageView trackingBackBtn;

	private ProgressDialog mProgressDialogSend;

	// 资源文件
	private Resources res;

	private PopupWindow popupWindow;

	// 类型选择
	private int getType(int mark) {
		int type = 0;
		// Only marks 21 and 910 map to a type; any other mark returns 0.
		if (mark == 21) {
			type = 36;
		} else if (mark == 910) {
			type = 46;
		}
		return type;
	}

	// 普通的PopupWindow
	private void NormalpopoFilterMenu(final String titleText, final int mark) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = (View) inflater.inflate(R.layout.dialog_nomal, null,
				true);

		TextView titleTxt = (TextView) layout.findViewById(R.id.dialog_title);
		Button confirm = (Button) layout.findViewById(R.id.confirm);
		Button close = (Button) layout.findViewById(R.id.close);
		Button cancle = (Button) layout.findViewById(R.id.cancle);

		// 选择卡类型时显示两个选项
		if (mark == 7) {
			confirm.setText("移动卡");
			close.setText("联通卡");
			close.setVisibility(View.VISIBLE);
		}

		if (mark == 100) {
			cancle.setVisibility(View.GONE);
		}

		titleTxt.setText(titleText);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Confirm starts a send only for marks 6, 7, 9, 10 and 11, passing the mark
				// itself; any other mark just closes the popup.
				if (mark == 6) {

					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(6);
					// mProgressDialogSend must be created before any confirm or close click, or
					// show() fails.
					mProgressDialogSend.show();

				} else if (mark == 7) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(7);
					mProgressDialogSend.show();
				} else if (mark == 9) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(9);
					mProgressDialogSend.show();
				} else if (mark == 10) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(10);
					mProgressDialogSend.show();
				} else if (mark == 11) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(11);
					mProgressDialogSend.show();
				}

				// The listeners read the popupWindow field at click time, so they close whichever
				// popup was shown last.
				popupWindow.dismiss();
			}
		}); // 确定

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With mark 7 the close button acts as the second card choice and sends 8 instead
				// of 7.
				if (mark == 7) {
					asyncSendOrder = new AsyncSendOrder();
					asyncSendOrder.execute(8);
				}

				popupWindow.dismiss();
				mProgressDialogSend.show();

			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// The popup is anchored to the checkingTittle view, so that view must be in the current
		// layout.
		popupWindow.showAtLocation(findViewById(R.id.checkingTittle), Gravity.CENTER, 0, 0);
		if(Build.VERSION.SDK_INT!=24){
			popupWindow.update();
		}
		
	}

	/**
	 * 初始化控件
	 */

	private void init() {

		res = getResources();

		appData = (AppData) getApplication();

		// globalvariablesp must be set before init() runs. -1 means no stored device ID; a missing
		// type falls back to the literal "DeviceType", which then appears in the title.
		deviceIDInt = globalvariablesp.getInt("DeviceID", -1);
		deviceType = globalvariablesp.getString("DeviceType", "DeviceType");


		tittleCenterTxt = (TextView) findViewById(R.id.main_title_textview_center);
		tittleCenterTxt.setText("下发指令集:" + deviceType);
		tittleCenterTxt.setVisibility(View.VISIBLE);

		// 回退按钮
		trackingBackBtn = (ImageView) findViewById(R.id.main_title_button_left);
		trackingBackBtn.setImageResource(R.drawable.backbaijiantou);
		trackingBackBtn.setVisibility(View.VISIBLE);

		checkingListView = (ListView) findViewById(R.id.checkingListView);

	}

	/**
	 * 设置监听器
	 */

	private void setListener() {

		// 设置回退按钮的点击事件
		trackingBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

}
