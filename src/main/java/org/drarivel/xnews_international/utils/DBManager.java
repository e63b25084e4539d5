/*
 * Builds the local database on first run: a helper made with the fixed schema version runs one
 * throwaway query, and the cursor is closed at once because its count is never read.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.database.Cursor;

import org.drarivel.xnews_international.dao.SQLiteHelper;

/**
 * 首次运行时建库
 */
public class DBManager {

	private static final int VERSION = 1;

	private Context context;

	public DBManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库，不存在时按当前版本建表
	 */
	public void createDatabase() throws Exception {
		SQLiteHelper helper = new SQLiteHelper(context, VERSION);
		Cursor cursor = helper.findQuery("select count(*) from sqlite_master");
		cursor.close();
	}
}
