/*
 * Keeps a per-user copy of device records in a private SQLite database on the device. Rows are
 * inserted one device at a time, have their status and position updated in place, and are read
 * back, counted or deleted by the owning user string. Each method opens the database itself, runs
 * its statements and closes it, so the class holds no state and its methods may be called in any
 * order. Some methods first create the table if it is missing; the others assume it already
 * exists. Exceptions are caught and printed, and read methods then return 0 or the rows gathered
 * before the failure.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusModel;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.DeviceStatusSEModel;

import java.util.ArrayList;

public class DeviceSQLiteDAL {

	/**
	 * @方法功能 初始化表
	 * @param c
	 */
	public void createDeviceTable(Context c) {
		try {
			// The file name is what ties the methods together: every method must open exactly this
			// name to see the same table, and MODE_PRIVATE places the file in the app's own
			// storage.
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			// IF NOT EXISTS makes repeated calls harmless, but it never alters a table that
			// already exists, so a column added here only reaches databases created afterwards.
			// The same schema text is repeated in four other methods, and its column order must
			// match the INSERT placeholders in addDevices.
			db.execSQL("CREATE TABLE if not exists NewParamsDevicesList "
					+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[id] INTEGER,"// 设备ID
					+ "[name] text," // 设备名
					+ "[groupID] INTEGER,"// 所属组
					+ "[car] text,"// 车牌
					+ "[status] INTEGER,"// 在线状态
					+ "[icon] text,"// 图标
					+ "[userStr] text,"// 所属用户
					+ "[lat] text,"
					+ "[lng] text,"
					+ "[type] text,"
					+ "[acc] INTEGER,"// ACC状态
					+ "[isGT08] INTEGER,"
					+ "[isShowAcc] INTEGER,"// 是否显示ACC
					+ "[course] INTEGER,"// 航向角度
					+ "[stopTimeString] text,"// 停止时间
					+ "[maxFenceCount] text,"// 设备电子围栏数量
					+ "[isServersFence] text,"
					+ "[isShowFenceType] text,"
					+ "[isShowFenceModel] text,"
					+ "[isShowStopTime] text)");// 是否显示停止时间

			db.close();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * @方法功能 保存设备的各项信息
	 * @param c
	 * @param DeviceStatus
	 * @param userStr
	 */
	public void addDevices(Context c, DeviceStatusModel DeviceStatus,
			String userStr) {
		try {

			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			// Creating the table here as well lets the first insert succeed even if
			// createDeviceTable was never called.
			db.execSQL("CREATE TABLE if not exists NewParamsDevicesList "
					+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[id] INTEGER,"// 设备ID
					+ "[name] text," // 设备名
					+ "[groupID] INTEGER,"// 所属组
					+ "[car] text,"// 车牌
					+ "[status] INTEGER,"// 在线状态
					+ "[icon] text,"// 图标
					+ "[userStr] text,"// 所属用户
					+ "[lat] text,"
					+ "[lng] text,"
					+ "[type] text,"
					+ "[acc] INTEGER,"// ACC状态
					+ "[isGT08] INTEGER,"
					+ "[isShowAcc] INTEGER,"// 是否显示ACC
					+ "[course] INTEGER,"// 航向角度
					+ "[stopTimeString] text,"// 停止时间
					+ "[maxFenceCount] text,"// 设备电子围栏数量
					+ "[isServersFence] text,"
					+ "[isShowFenceType] text,"
					+ "[isShowFenceModel] text,"
					+ "[isShowStopTime] text)");// 是否显示停止时间

			// NULL fills indexId so AUTOINCREMENT assigns it, and the 20 placeholders bind in the
			// table's column order, with userStr as the seventh bound value after icon. Adding or
			// reordering a column means changing the schema, this array and the placeholder count
			// together. Each call adds a new row, so inserting the same device twice for one user
			// yields two rows, and later queries return both.
			db.execSQL(
					"INSERT INTO NewParamsDevicesList VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { DeviceStatus.id, DeviceStatus.name,
							DeviceStatus.groupID, DeviceStatus.car,
							DeviceStatus.status, DeviceStatus.icon, userStr,
							DeviceStatus.lat, DeviceStatus.lng,
							DeviceStatus.type, DeviceStatus.acc,
							DeviceStatus.isGT08, DeviceStatus.isShowAcc,
							DeviceStatus.course, DeviceStatus.stopTimeString,
							DeviceStatus.maxFenceCount,
							DeviceStatus.isServersFence,
							DeviceStatus.isShowFenceType,
							DeviceStatus.isShowFenceModel,
							DeviceStatus.isShowStopTime });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @方法功能 更新设备的状态和位置
	 * @param c
	 * @param DeviceStatusSEMode
	 * @param userStr
	 */
	public void updateDevicesByDeviceIDAll(Context c,
			DeviceStatusSEModel DeviceStatusSEMode, String userStr) {
		SQLiteDatabase db = null;
		try {
			db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			// Only status, lat and lng change. The row must already exist for this device id and
			// user, because an UPDATE that matches nothing inserts nothing, and several rows
			// sharing the id and user are all updated. No table is created here, so if the table
			// is missing the statement throws and the catch prints the error.
			String sql = String.format("UPDATE NewParamsDevicesList SET status = ?"
					+ " ,lat = ?"
					+ " ,lng = ?"
					+ " WHERE id = ?"
					+ " AND userStr = ?");

			// String.valueOf turns a null userStr into the text "null". That text matches only
			// rows stored with it, not rows that addDevices stored with a SQL NULL user.
			db.execSQL(sql, new Object[] { DeviceStatusSEMode.status,
					DeviceStatusSEMode.lat, DeviceStatusSEMode.lng,
					DeviceStatusSEMode.id, String.valueOf(userStr) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * @方法功能 查询指定用户名下的设备数量
	 * @param c
	 * @param userStr
	 * @return 设备数量
	 */
	public int selDeviceByDeviceNameRInt(Context c, String userStr) {
		int _count = 0;
		SQLiteDatabase db = null;
		try {
			db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);

			// SELECT * is used only for its row count. For example, three inserted devices for the
			// user give 3. Because no CREATE runs here, a missing table makes the query throw and
			// the method returns 0.
			String sql = String
					.format("SELECT * FROM NewParamsDevicesList WHERE userStr = ?");

			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userStr) });

			_count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return _count;
	}

	/**
	 * @方法功能 刪除指定的用戶名下所有信息
	 * @param c
	 * @param userStr
	 */
	public void delDeviceByUserStr(Context c, String userStr) {
		SQLiteDatabase db = null;
		try {
			db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);

			// Removes every row whose userStr equals this text; rows belonging to other users
			// stay.
			String sql = String
					.format("DELETE FROM NewParamsDevicesList WHERE userStr = ?");

			db.execSQL(sql, new Object[] { String.valueOf(userStr) });
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}

	}

	/**
	 * @方法功能 依據群組ID和設備狀態查找相對應的設備
	 * @param c
	 * @param groupID
	 * @param StatusInt 0: 全部 1: 在綫 2: 離綫
	 * @param userStr
	 * @return
	 */
	public ArrayList<DeviceStatusModel> selDeviceByGroupIDAndStatusInt(
			Context c, int groupID, int StatusInt, String userStr) {
		ArrayList<DeviceStatusModel> _ArrayListDevice = new ArrayList<DeviceStatusModel>();
		try {
			String sql = null;
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			// Creating the table before reading lets a fresh database return an empty list instead
			// of failing on the query.
			db.execSQL("CREATE TABLE if not exists NewParamsDevicesList "
					+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[id] INTEGER,"// 设备ID
					+ "[name] text," // 设备名
					+ "[groupID] INTEGER,"// 所属组
					+ "[car] text,"// 车牌
					+ "[status] INTEGER,"// 在线状态
					+ "[icon] text,"// 图标
					+ "[userStr] text,"// 所属用户
					+ "[lat] text,"
					+ "[lng] text,"
					+ "[type] text,"
					+ "[acc] INTEGER,"// ACC状态
					+ "[isGT08] INTEGER,"
					+ "[isShowAcc] INTEGER,"// 是否显示ACC
					+ "[course] INTEGER,"// 航向角度
					+ "[stopTimeString] text,"// 停止时间
					+ "[maxFenceCount] text,"// 设备电子围栏数量
					+ "[isServersFence] text,"
					+ "[isShowFenceType] text,"
					+ "[isShowFenceModel] text,"
					+ "[isShowStopTime] text)");// 是否显示停止时间

			// StatusInt picks the status set: 0 keeps all statuses, 1 keeps status 1 or 2, and 2
			// keeps 0, 3 or 4. Any other value matches no case and leaves sql null. groupID is an
			// int, so it is joined straight into the text, while userStr stays a bound parameter.
			// Example: groupID 7 with StatusInt 1 gives "... Where groupID = 7 AND status IN (1,2)
			// AND userStr = ?".
			switch (StatusInt) {
			case 0:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where groupID = "
								+ groupID + " AND userStr = ?");
				break;
			case 1:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where groupID = "
								+ groupID
								+ " AND status IN (1,2) AND userStr = ?");
				break;
			case 2:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where groupID = "
								+ groupID
								+ " AND status IN (0,3,4) AND userStr = ?");
				break;
			}
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userStr) });

			while (cursor.moveToNext()) {
				DeviceStatusModel _DeviceStatus = new DeviceStatusModel();
				// Each column is looked up by name, so the reads do not depend on column order.
				// The fence and stop-time columns are declared text, so SQLite stores their values
				// as text and getInt converts them back: a stored '5' reads as 5, and text that is
				// not a number reads as 0.
				_DeviceStatus.id = cursor.getInt(cursor.getColumnIndex("id"));
				_DeviceStatus.name = cursor.getString(cursor
						.getColumnIndex("name"));
				_DeviceStatus.groupID = cursor.getInt(cursor
						.getColumnIndex("groupID"));
				_DeviceStatus.car = cursor.getString(cursor
						.getColumnIndex("car"));
				_DeviceStatus.status = cursor.getInt(cursor
						.getColumnIndex("status"));
				_DeviceStatus.icon = cursor.getString(cursor
						.getColumnIndex("icon"));
				_DeviceStatus.lat = cursor
						.getString(cursor.getColumnIndex("lat"));
				_DeviceStatus.lng = cursor
						.getString(cursor.getColumnIndex("lng"));
				_DeviceStatus.type = cursor.getString(cursor
						.getColumnIndex("type"));
				_DeviceStatus.acc = cursor.getInt(cursor
						.getColumnIndex("acc"));
				_DeviceStatus.isGT08 = cursor.getInt(cursor
						.getColumnIndex("isGT08"));
				_DeviceStatus.isShowAcc = cursor.getInt(cursor
						.getColumnIndex("isShowAcc"));
				_DeviceStatus.course = cursor.getInt(cursor
						.getColumnIndex("course"));
				_DeviceStatus.stopTimeString = cursor.getString(cursor
						.getColumnIndex("stopTimeString"));
				_DeviceStatus.maxFenceCount = cursor.getInt(cursor
						.getColumnIndex("maxFenceCount"));
				_DeviceStatus.isServersFence = cursor.getInt(cursor
						.getColumnIndex("isServersFence"));
				_DeviceStatus.isShowFenceType = cursor.getInt(cursor
						.getColumnIndex("isShowFenceType"));
				_DeviceStatus.isShowFenceModel = cursor.getInt(cursor
						.getColumnIndex("isShowFenceModel"));
				_DeviceStatus.isShowStopTime = cursor.getInt(cursor
						.getColumnIndex("isShowStopTime"));

				_ArrayListDevice.add(_DeviceStatus);
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty when no row matches. After an exception it holds only the rows read before it.
		return _ArrayListDevice;
	}

	/**
	 * @方法功能 依據設備狀態查找相對應狀態的設備數量 statusInt = 0: 全部 1: 在綫 2: 離綫
	 * @param c
	 * @param userStr
	 * @param statusInt
	 * @return 设备数量
	 */
	public int selDeviceByDeviceStatus(Context c, String userStr, int statusInt) {
		int _count = 0;
		SQLiteDatabase db = null;
		try {
			String sql = null;
			// Uses the same status sets as selDeviceByGroupIDAndStatusInt, but across all groups
			// and counting instead of reading. For example, a user with devices of status 0, 1 and
			// 3 gets 3 for statusInt 0, 1 for statusInt 1 and 2 for statusInt 2.
			switch (statusInt) {
			case 0:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where userStr = ?");
				break;
			case 1:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where status IN (1,2) AND userStr = ?");
				break;
			case 2:
				sql = String
						.format("SELECT * FROM NewParamsDevicesList Where status IN (0,3,4) AND userStr = ?");
				break;
			}
			// The query is chosen before the database is opened. Without a table the query throws
			// and 0 is returned.
			db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userStr) });

			_count = cursor.getCount(); // 总记录数量
			cursor.close();
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return _count;

	}

	/**
	 * @方法功能 模糊查找名稱或車牌符合條件的設備
	 * @param c
	 * @param conditionStr
	 * @param userStr
	 * @return
	 */
	public ArrayList<DeviceStatusModel> searchDevice(Context c,
			String conditionStr, String userStr) {
		ArrayList<DeviceStatusModel> _ArrayListDevice = new ArrayList<DeviceStatusModel>();
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);

			db.execSQL("CREATE TABLE if not exists NewParamsDevicesList "
					+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[id] INTEGER,"// 设备ID
					+ "[name] text," // 设备名
					+ "[groupID] INTEGER,"// 所属组
					+ "[car] text,"// 车牌
					+ "[status] INTEGER,"// 在线状态
					+ "[icon] text,"// 图标
					+ "[userStr] text,"// 所属用户
					+ "[lat] text,"
					+ "[lng] text,"
					+ "[type] text,"
					+ "[acc] INTEGER,"// ACC状态
					+ "[isGT08] INTEGER,"
					+ "[isShowAcc] INTEGER,"// 是否显示ACC
					+ "[course] INTEGER,"// 航向角度
					+ "[stopTimeString] text,"// 停止时间
					+ "[maxFenceCount] text,"// 设备电子围栏数量
					+ "[isServersFence] text,"
					+ "[isShowFenceType] text,"
					+ "[isShowFenceModel] text,"
					+ "[isShowStopTime] text)");// 是否显示停止时间

			// Name and plate are both matched with LIKE, and the result is limited to this user.
			// The parentheses stop the OR from bypassing the userStr filter.
			String sql = "SELECT * FROM NewParamsDevicesList Where (name Like ?"
					+ " OR car Like ?"
					+ ") AND userStr = ?";

			// Wrapping the condition in % makes this a contains-match, so "A12" finds a name or
			// plate such as "XA123". SQLite's LIKE ignores ASCII case, and any % or _ in
			// conditionStr act as wildcards. An empty string matches every row of the user, and a
			// null conditionStr becomes the text "%null%".
			String likeStr = "%" + conditionStr + "%";
			Cursor cursor = db.rawQuery(sql, new String[] { likeStr, likeStr,
					String.valueOf(userStr) });

			// 移动到當前遊標的下一行
			while (cursor.moveToNext()) {
				DeviceStatusModel _DeviceStatus = new DeviceStatusModel();

				_DeviceStatus.id = cursor.getInt(cursor.getColumnIndex("id"));
				_DeviceStatus.name = cursor.getString(cursor
						.getColumnIndex("name"));
				_DeviceStatus.groupID = cursor.getInt(cursor
						.getColumnIndex("groupID"));
				_DeviceStatus.car = cursor.getString(cursor
						.getColumnIndex("car"));
				_DeviceStatus.status = cursor.getInt(cursor
						.getColumnIndex("status"));
				_DeviceStatus.icon = cursor.getString(cursor
						.getColumnIndex("icon"));
				_DeviceStatus.lat = cursor
						.getString(cursor.getColumnIndex("lat"));
				_DeviceStatus.lng = cursor
						.getString(cursor.getColumnIndex("lng"));
				_DeviceStatus.type = cursor.getString(cursor
						.getColumnIndex("type"));
				_DeviceStatus.acc = cursor.getInt(cursor
						.getColumnIndex("acc"));
				_DeviceStatus.isGT08 = cursor.getInt(cursor
						.getColumnIndex("isGT08"));
				_DeviceStatus.isShowAcc = cursor.getInt(cursor
						.getColumnIndex("isShowAcc"));
				_DeviceStatus.course = cursor.getInt(cursor
						.getColumnIndex("course"));
				_DeviceStatus.stopTimeString = cursor.getString(cursor
						.getColumnIndex("stopTimeString"));
				_DeviceStatus.maxFenceCount = cursor.getInt(cursor
						.getColumnIndex("maxFenceCount"));
				_DeviceStatus.isServersFence = cursor.getInt(cursor
						.getColumnIndex("isServersFence"));
				_DeviceStatus.isShowFenceType = cursor.getInt(cursor
						.getColumnIndex("isShowFenceType"));
				_DeviceStatus.isShowFenceModel = cursor.getInt(cursor
						.getColumnIndex("isShowFenceModel"));
				_DeviceStatus.isShowStopTime = cursor.getInt(cursor
						.getColumnIndex("isShowStopTime"));

				_ArrayListDevice.add(_DeviceStatus);

			}

			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _ArrayListDevice;
	}

	/** 得到设备的位置 */
	public ArrayList<DeviceStatusModel> getDeviceLocation(Context c,
			String userStr) {
		ArrayList<DeviceStatusModel> _ArrayListDevice = new ArrayList<DeviceStatusModel>();
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);

			db.execSQL("CREATE TABLE if not exists NewParamsDevicesList "
					+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[id] INTEGER,"// 设备ID
					+ "[name] text," // 设备名
					+ "[groupID] INTEGER,"// 所属组
					+ "[car] text,"// 车牌
					+ "[status] INTEGER,"// 在线状态
					+ "[icon] text,"// 图标
					+ "[userStr] text,"// 所属用户
					+ "[lat] text,"
					+ "[lng] text,"
					+ "[type] text,"
					+ "[acc] INTEGER,"// ACC状态
					+ "[isGT08] INTEGER,"
					+ "[isShowAcc] INTEGER,"// 是否显示ACC
					+ "[course] INTEGER,"// 航向角度
					+ "[stopTimeString] text,"// 停止时间
					+ "[maxFenceCount] text,"// 设备电子围栏数量
					+ "[isServersFence] text,"
					+ "[isShowFenceType] text,"
					+ "[isShowFenceModel] text,"
					+ "[isShowStopTime] text)");// 是否显示停止时间

			// Reads every column of every row for this user, exactly as searchDevice does, not
			// only lat and lng.
			String sql = String
					.format("SELECT * FROM NewParamsDevicesList WHERE userStr = ?");

			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(userStr) });

			// 移动到當前遊標的下一行
			while (cursor.moveToNext()) {
				DeviceStatusModel _DeviceStatus = new DeviceStatusModel();

				_DeviceStatus.id = cursor.getInt(cursor.getColumnIndex("id"));
				_DeviceStatus.name = cursor.getString(cursor
						.getColumnIndex("name"));
				_DeviceStatus.groupID = cursor.getInt(cursor
						.getColumnIndex("groupID"));
				_DeviceStatus.car = cursor.getString(cursor
						.getColumnIndex("car"));
				_DeviceStatus.status = cursor.getInt(cursor
						.getColumnIndex("status"));
				_DeviceStatus.icon = cursor.getString(cursor
						.getColumnIndex("icon"));
				_DeviceStatus.lat = cursor
						.getString(cursor.getColumnIndex("lat"));
				_DeviceStatus.lng = cursor
						.getString(cursor.getColumnIndex("lng"));
				_DeviceStatus.type = cursor.getString(cursor
						.getColumnIndex("type"));
				_DeviceStatus.acc = cursor.getInt(cursor
						.getColumnIndex("acc"));
				_DeviceStatus.isGT08 = cursor.getInt(cursor
						.getColumnIndex("isGT08"));
				_DeviceStatus.isShowAcc = cursor.getInt(cursor
						.getColumnIndex("isShowAcc"));
				_DeviceStatus.course = cursor.getInt(cursor
						.getColumnIndex("course"));
				_DeviceStatus.stopTimeString = cursor.getString(cursor
						.getColumnIndex("stopTimeString"));
				_DeviceStatus.maxFenceCount = cursor.getInt(cursor
						.getColumnIndex("maxFenceCount"));
				_DeviceStatus.isServersFence = cursor.getInt(cursor
						.getColumnIndex("isServersFence"));
				_DeviceStatus.isShowFenceType = cursor.getInt(cursor
						.getColumnIndex("isShowFenceType"));
				_DeviceStatus.isShowFenceModel = cursor.getInt(cursor
						.getColumnIndex("isShowFenceModel"));
				_DeviceStatus.isShowStopTime = cursor.getInt(cursor
						.getColumnIndex("isShowStopTime"));

				_ArrayListDevice.add(_DeviceStatus);

			}

			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _ArrayListDevice;
	}

}
