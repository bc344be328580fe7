/*
 * Maps numeric codes to localized strings or drawable resource IDs. returnStr branches first on
 * the kind text and then on the code. It falls back to a default text for an unknown code and to
 * an empty string for an unknown kind. The icon methods pick a colour set by status, and the map
 * version also picks one of eight headings derived from course.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.util;

import android.content.Context;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;

/**
 * 状态码转为显示文字或图标.
 * 设备状态: 1 行驶, 2 静止, 其余(0, 3, 4) 离线.
 */
public class CaseData {

	// 地图上多车显示的图标, 按方向分8个: 下标0为正北, 每45度顺时针一个
	private static final int[] MOVING_ICONS = { R.drawable.car_moving_0, R.drawable.car_moving_1,
			R.drawable.car_moving_2, R.drawable.car_moving_3, R.drawable.car_moving_4,
			R.drawable.car_moving_5, R.drawable.car_moving_6, R.drawable.car_moving_7 };
	private static final int[] STATIC_ICONS = { R.drawable.car_static_0, R.drawable.car_static_1,
			R.drawable.car_static_2, R.drawable.car_static_3, R.drawable.car_static_4,
			R.drawable.car_static_5, R.drawable.car_static_6, R.drawable.car_static_7 };
	private static final int[] OFFLINE_ICONS = { R.drawable.car_offline_0, R.drawable.car_offline_1,
			R.drawable.car_offline_2, R.drawable.car_offline_3, R.drawable.car_offline_4,
			R.drawable.car_offline_5, R.drawable.car_offline_6, R.drawable.car_offline_7 };

	/**
	 * kind "state": 请求返回的状态码; "acc": ACC状态(1 开, 其余 关); "status": 设备状态, 与R.string.status_1..3相同的文字.
	 */
	public String returnStr(Context context, String kind, int value) {
		// Stays "" when kind matches none of the three names, since no branch then assigns it.
		String str = "";
		if (kind.equals("state")) {
			switch (value) {
			case 100:
				str = context.getString(R.string.casedata_state_100);
				break;
			case 1001:
				str = context.getString(R.string.casedata_state_1001);
				break;
			case 1002:
				str = context.getString(R.string.casedata_state_1002);
				break;
			default:
				str = context.getString(R.string.casedata_state_other);
				break;
			}
		} else if (kind.equals("acc")) {
			if (value == 1)
				str = context.getString(R.string.casedata_acc_on);
			else
				str = context.getString(R.string.casedata_acc_off);
		} else if (kind.equals("status")) {
			switch (value) {
			case 1:
				str = context.getString(R.string.status_1);
				break;
			case 2:
				str = context.getString(R.string.status_2);
				break;
			default:
				str = context.getString(R.string.status_3);
				break;
			}
		}
		return str;
	}

	/**
	 * 多车地图的图标: 颜色按状态, 箭头按方向course(度, 正北为0, 顺时针).
	 */
	public int returnManyCarIconInt(Context context, String iconKey, String statusKey, String icon, int status, int course) {
		// Rounds to the nearest 45-degree sector and wraps the result into 0..7. Course 350 gives
		// round(7.78)=8 and 8%8=0, which is north. Course -30 gives round(-0.67)=-1; since Java's
		// % keeps the sign, (-1%8+8)%8=7, the north-west icon.
		int heading = ((int) Math.round(course / 45.0) % 8 + 8) % 8;
		switch (status) {
		case 1:
			return MOVING_ICONS[heading];
		case 2:
			return STATIC_ICONS[heading];
		default:
			return OFFLINE_ICONS[heading];
		}
	}

	/**
	 * 跟踪页的图标: 只按状态区分颜色.
	 */
	public int returnTrackingIconInt(Context context, String iconKey, String statusKey, String icon, int status) {
		switch (status) {
		case 1:
			return R.drawable.tracking_moving;
		case 2:
			return R.drawable.tracking_static;
		default:
			return R.drawable.tracking_offline;
		}
	}
}
