/*
 * Offers two static checks: whether a usable network is up, and whether a string holds only
 * decimal digits. isConnecting pops up a settings dialog as a side effect when there is no active
 * network.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Check {

	/**
	 * Returns true for a connected Wi-Fi network, or for a connected mobile network that is not
	 * roaming; roaming mobile data and other network types give false. With no active network it
	 * shows a dialog and returns false, so the context must be able to host a dialog.
	 */
	public static boolean isConnecting(final Context context) {
		boolean reConnection = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager mTelephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 检查网络连接，如果无网络可用，就不需要进行连网操作等
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info != null) {
			// 判断当前网络是否已经连接
			int netType = info.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				reConnection = info.isConnected();
			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& !mTelephony.isNetworkRoaming()) {
				reConnection = info.isConnected();
			}
		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(context)
					.setIcon(R.drawable.notice)
					.setTitle(R.string.warming_network_Connection_Err)
					.setMessage(R.string.warming_please_Open_Network);

			b.setPositiveButton(R.string.warming_setting_Network,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Opens the system wireless settings screen through the context passed
							// to isConnecting.
							context.startActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						}
					})
					.setNeutralButton(R.string.app_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
			b.show();
		}
		return reConnection;
	}

	/**
	 * 判断字符串是否为Number
	 */
	public static boolean isNumeric(String str) {
		boolean isMatch = false;
		Pattern pattern = null;
		Matcher isNum = null;
		if (str.length() > 0) {
			// 返回实现指定正则表达式的 Pattern ，此处指定字符串的全部为数字（全匹配）
			pattern = Pattern.compile("^[0-9]*$");
			// 使用 Pattern.matcher() ，将给定的 input 与此匹配
			isNum = pattern.matcher(str);

			// 如果 input 的全部字符都匹配说明为数字
			if (isNum.matches()) {
				isMatch = true;
			}
		}
		return isMatch;

	}
}
