/*
 * Moves the News table from schema 1 to 2. It renames the old table, creates a new News with a
 * composite primary key on articleid and colcatcode, copies every row in column order, then drops
 * the old table. The work runs in one transaction, and only for exactly 1 to 2.
 */
package org.drarivel.xnews_international.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.utils.Logger;

public class SQLLiteUpgradeHelper {
	public static void UpgradeToVersion2(SQLiteDatabase db, int old_v, int new_v){
		List<String> sqls = new ArrayList<String>();
		sqls.add("alter table News rename to News_temp");
		sqls.add("CREATE TABLE News ( articleid TEXT NOT NULL, colcatcode TEXT NOT NULL, contenturi TEXT, prop TEXT, pubtime TEXT, ruleid TEXT, thumburi TEXT, title TEXT, topview INTEGER, content TEXT, abstractword TEXT, CONSTRAINT primary_key_index PRIMARY KEY (articleid, colcatcode))");
		sqls.add("insert into News select articleid, colcatcode, contenturi, prop, pubtime, ruleid, thumburi, title, topview, content, abstractword from News_temp");
		sqls.add("drop table News_temp");
		if(old_v == 1 && new_v == 2){
			db.beginTransaction();
			try{
				for(String s : sqls){
					db.execSQL(s);
				}
				db.setTransactionSuccessful();
			}catch (Exception e) {
				// The exception is logged, not rethrown. Since setTransactionSuccessful was
				// skipped, endTransaction rolls back, so two old rows sharing articleid and
				// colcatcode leave the old table untouched.
				Logger.e(e);
			}finally{
				db.endTransaction();
			}
		}
	}
}
