/*
 * Opens one process-wide SQLite database, creates its eight tables when the file is new, and runs
 * SQL strings handed in by callers. Every instance gets its database through the synchronized
 * static open(), which reuses the shared connection until it is closed or a different context is
 * passed. Writes go through compile(), which binds each parameter by its Java type, and then
 * through insert() or execute(); failures are logged and reported as 0 rows. Queries hand back a
 * raw Cursor that the caller must close.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.drarivel.xnews_international.utils.Logger;

/**
 * 数据库访问：建表，并执行各DAO给出的SQL。所有实例共用同一个数据库连接。
 */
public class SQLiteHelper {

	private static final String DB_NAME = "xnews_international.db";

	/**
	 * Run in array order by onCreate only when the database file is new; IF NOT EXISTS makes a
	 * rerun harmless. NewsCollections and ColumnCollections use ON CONFLICT REPLACE on their key,
	 * so saving the same article or column again overwrites the old row instead of failing.
	 */
	private static final String[] CREATE_TABLES = {
		"CREATE TABLE IF NOT EXISTS News ( articleid TEXT NOT NULL, colcatcode TEXT NOT NULL, contenturi TEXT, prop TEXT, pubtime TEXT, ruleid TEXT, thumburi TEXT, title TEXT, topview INTEGER, content TEXT, abstractword TEXT, CONSTRAINT primary_key_index PRIMARY KEY (articleid, colcatcode))",
		"CREATE TABLE IF NOT EXISTS Columns ( colcatcode TEXT NOT NULL, cnname TEXT, enname TEXT, seqnum INTEGER, type TEXT, topview INTEGER, selected TEXT, unselected TEXT, language TEXT NOT NULL, PRIMARY KEY (colcatcode, language))",
		"CREATE TABLE IF NOT EXISTS Topview ( id INTEGER NOT NULL, cnname TEXT, enname TEXT, selected TEXT, unselected TEXT, language TEXT NOT NULL, PRIMARY KEY (id, language))",
		"CREATE TABLE IF NOT EXISTS Collections ( id INTEGER PRIMARY KEY AUTOINCREMENT, collectiontype TEXT, userid TEXT, collectionid TEXT)",
		"CREATE TABLE IF NOT EXISTS NewsCollections ( articleid TEXT PRIMARY KEY ON CONFLICT REPLACE, colcatcode TEXT, contenturi TEXT, prop TEXT, pubtime TEXT, ruleid TEXT, thumburi TEXT, title TEXT, topview INTEGER, content TEXT, abstractword TEXT)",
		"CREATE TABLE IF NOT EXISTS ColumnCollections ( colcatcode TEXT PRIMARY KEY ON CONFLICT REPLACE, cnname TEXT, enname TEXT, seqnum INTEGER, type TEXT, topview INTEGER, selected TEXT, unselected TEXT, language TEXT)",
		"CREATE TABLE IF NOT EXISTS Accounts ( site TEXT, accesskey TEXT, user TEXT)",
		"CREATE TABLE IF NOT EXISTS report ( id TEXT PRIMARY KEY, news_title TEXT, news_des TEXT, news_time TEXT)" };

	/**
	 * Shared by all instances and reassigned only inside open().
	 */
	private static SQLiteDatabase database;

	/**
	 * Context the shared database was opened with; a call with a different context builds a new
	 * helper and replaces the shared database.
	 */
	private static Context databaseContext;

	private final SQLiteDatabase db;

	public SQLiteHelper(Context context, int version) {
		// The application context is preferred so that constructions from different activities
		// pass the same object to open() and reuse one connection.
		db = open(context.getApplicationContext() != null ? context.getApplicationContext() : context, version);
	}

	private static synchronized SQLiteDatabase open(Context context, int version) {
		if (database == null || !database.isOpen() || databaseContext != context) {
			databaseContext = context;
			database = new SQLiteOpenHelper(context, DB_NAME, null, version) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					for (String sql : CREATE_TABLES) {
						db.execSQL(sql);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Every version change is handed to the upgrade helper.
					SQLLiteUpgradeHelper.UpgradeToVersion2(db, oldVersion, newVersion);
				}
			}.getWritableDatabase();
		}
		return database;
	}

	/**
	 * @return 插入的行数（1或0）
	 */
	public int insert(String sql, Object[] params) {
		try {
			SQLiteStatement statement = compile(sql, params);
			try {
				long rowId = statement.executeInsert();
				// executeInsert returns -1 when no row was inserted, which is reported as 0.
				return rowId == -1 ? 0 : 1;
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			// Errors from compiling, binding or running the statement are logged and counted as 0
			// rows rather than thrown.
			Logger.e(e);
			return 0;
		}
	}

	/**
	 * @return 更新的行数
	 */
	public int update(String sql, Object[] params) {
		return execute(sql, params);
	}

	/**
	 * @return 删除的行数
	 */
	public int delete(String sql, Object[] params) {
		return execute(sql, params);
	}

	public int deleteAll(String sql) {
		return execute(sql, null);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor findQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public Cursor findQuery(String sql, String[] params) {
		return db.rawQuery(sql, params);
	}

	public int rowCount(String sql) {
		// Counts by running the whole query and reading its row count, so the cost grows with the
		// number of matching rows.
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private int execute(String sql, Object[] params) {
		try {
			SQLiteStatement statement = compile(sql, params);
			try {
				// executeUpdateDelete returns the number of rows changed or deleted.
				return statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			Logger.e(e);
			return 0;
		}
	}

	private SQLiteStatement compile(String sql, Object[] params) {
		SQLiteStatement statement = db.compileStatement(sql);
		// Null params means the SQL has no placeholders. Bind indexes start at 1, so params[0]
		// fills the first ?.
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				Object value = params[i];
				if (value == null) {
					statement.bindNull(i + 1);
				} else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
					statement.bindLong(i + 1, ((Number) value).longValue());
				} else if (value instanceof Float || value instanceof Double) {
					statement.bindDouble(i + 1, ((Number) value).doubleValue());
				} else if (value instanceof byte[]) {
					statement.bindBlob(i + 1, (byte[]) value);
				} else {
					// Any other type, such as Boolean or Byte, is bound as its toString(), so true
					// becomes the text "true".
					statement.bindString(i + 1, value.toString());
				}
			}
		}
		return statement;
	}
}
