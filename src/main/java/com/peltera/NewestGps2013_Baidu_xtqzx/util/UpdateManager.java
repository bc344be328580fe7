/*
 * Compares a version string supplied by the caller with the installed package's versionName,
 * splitting both at dots and comparing the parts as integers from left to right.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.Context;
import android.util.Log;

/**
 * 版本检查: 调用者给出最新版本号, 与本应用的versionName比较.
 */
public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * versionNumber比当前版本新时返回true. 版本号按"."分段逐段比较数字.
	 */
	public boolean checkUpdate(String versionNumber) throws Exception {
		String currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		Log.i("UpdateManager", "current=" + currentVersion + ",new=" + versionNumber);
		String[] newParts = versionNumber.trim().split("\\.");
		String[] currentParts = currentVersion.trim().split("\\.");
		// Missing parts count as 0. "1.10" against "1.9" is newer because 10 > 9, while "2.0"
		// against "2" is equal and returns false. A non-numeric part throws NumberFormatException
		// to the caller.
		for (int i = 0; i < Math.max(newParts.length, currentParts.length); i++) {
			int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
			int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
			if (newPart != currentPart)
				return newPart > currentPart;
		}
		return false;
	}
}
