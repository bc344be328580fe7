/*
 * Stores a user's groups in the NewParamsGroupList table of a private on-device SQLite database,
 * with each row tagged by the userStr it belongs to. Every method creates the table on demand
 * before using it, so any of them may be called first on a fresh install. Inserts never look for
 * an existing row, so callers use the count from selDefaultGroupByUserIdRInt to add the default
 * group only once. delGroupByUserId removes every row of that user in one statement.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.UserGroupModel;

/**
 * Local cache of the user's groups in NewGps2013_android_Baidu_OBD_data.db, beside the device
 * rows of DeviceSQLiteDAL and keyed by the same userStr. The default group is the row with id 0.
 * Each method opens and closes its own connection; failures are printed and swallowed.
 */
public class GroupSQLiteDAL {

	/**
	 * "if not exists" makes repeated calls harmless; indexId is the table's own key, while id
	 * holds the server's group ID and may repeat.
	 */
	private void createGroupTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE if not exists NewParamsGroupList "
				+ "([indexId] INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "[id] INTEGER,"// 分组ID
				+ "[name] text,"// 分组名
				+ "[userStr] text)");// 所属用户
	}

	/**
	 * @方法功能 默认组的个数, 0 when it is still missing
	 */
	public int selDefaultGroupByUserIdRInt(Context c, String userStr) {
		int count = 0;
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			createGroupTable(db);
			Cursor cursor = db.rawQuery(
					"SELECT * FROM NewParamsGroupList WHERE id = ? AND userStr = ?",
					new String[] { "0", userStr });
			// Counts the matching rows, so a default group inserted twice gives 2, not 1.
			count = cursor.getCount();
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * @方法功能 添加默认组
	 */
	public void addGroupDefault(Context c, String userStr) {
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			createGroupTable(db);
			// Same insert as addGroup with id fixed at 0; calling it again adds a second default
			// row.
			db.execSQL("INSERT INTO NewParamsGroupList VALUES (NULL,?,?,?)",
					new Object[] { 0, "默认组", userStr });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @方法功能 保存一个分组
	 */
	public void addGroup(Context c, UserGroupModel userGroup, String userStr) {
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			createGroupTable(db);
			// NULL lets AUTOINCREMENT assign indexId; no check is made for a row with the same id
			// already present.
			db.execSQL("INSERT INTO NewParamsGroupList VALUES (NULL,?,?,?)",
					new Object[] { userGroup.id, userGroup.name, userStr });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @方法功能 删除该用户的全部分组 (the default group included)
	 */
	public void delGroupByUserId(Context c, String userStr) {
		try {
			SQLiteDatabase db = c.openOrCreateDatabase("NewGps2013_android_Baidu_OBD_data.db",
					Context.MODE_PRIVATE, null);
			createGroupTable(db);
			db.execSQL("DELETE FROM NewParamsGroupList WHERE userStr = ?",
					new Object[] { userStr });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
