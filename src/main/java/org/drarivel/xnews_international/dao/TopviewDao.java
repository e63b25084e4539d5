/*
 * Persists Topview entries (id, Chinese and English names, selected and unselected values,
 * language) in the Topview table. It reads them back by id and language, by language, or in full.
 * All statements go through a static SQLiteHelper replaced by each constructor, and
 * populateTopview maps the columns to fields for every read.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.Topview;

public class TopviewDao {

	private static final int VERSION = 1;

	private static SQLiteHelper sqlHelper = null;

	public TopviewDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
	}

	public boolean add(Topview topview) {
		int count = 0;
		if (topview != null) {
			String sql = "insert into Topview(id,cnname,enname,selected,unselected,language) values(?,?,?,?,?,?)";
			// The id column is filled from getTopview(), and the same value keys update and the
			// single-row delete.
			Object[] params = new Object[] { topview.getTopview(),
					topview.getCnname(), topview.getEnname(),
					topview.getSelected(), topview.getUnselected(),
					topview.getLanguage() };
			count = sqlHelper.insert(sql, params);

		}
		return count == 1;
	}

	public boolean update(Topview topview) {
		int count = 0;
		if (topview != null) {
			String sql = "update Topview set cnname = ?,enname = ?,selected = ?,unselected = ?,language = ? where id = ?";
			Object[] params = new Object[] { topview.getCnname(),
					topview.getEnname(), topview.getSelected(),
					topview.getUnselected(), topview.getLanguage(),
					topview.getTopview() };
			count = sqlHelper.update(sql, params);

		}
		return count == 1;
	}

	public boolean delete(int id) {
		int count = 0;
		// Ids of zero or less are rejected without touching the database and return false.
		if (id > 0) {
			String sql = "delete from Topview where id = ?";
			Object[] params = new Object[] { id };
			count = sqlHelper.delete(sql, params);
		}
		return count == 1;

	}

	public boolean delete() {
		String sql = "delete from Topview";
		// True when at least one row was removed.
		return sqlHelper.deleteAll(sql) > 0;
	}

	public boolean delete(Enums.Language lg) {
		String sql = "delete from Topview where language = ?";
		Object[] params = new Object[] { lg };
		return sqlHelper.delete(sql, params) > 0;
	}

	public Topview getTopview(int id, Enums.Language lg) {

		Topview topview = null;
		String sql = "select * from Topview where id = ? and language = ?";

		// Both values are bound as text: the id via String.valueOf and the language via
		// lg.toString(). If several rows match, the last one read is returned.
		String[] params = new String[] { String.valueOf(id), lg.toString() };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				topview = new Topview();
				populateTopview(cursor, topview);
				cursor.moveToNext();

			}

		}
		if (cursor != null) cursor.close();
		return topview;
	}

	public List<Topview> getTopviews(Enums.Language lg) {

		List<Topview> topviews = null;
		// The language is written into the SQL text inside quotes instead of being bound. A null
		// lg throws NullPointerException here, as it does in getTopview.
		String sql = "select * from Topview where language = '"+ lg.toString() +"'";
		Cursor cursor = sqlHelper.findQuery(sql);
		// No matching row leaves the result null rather than an empty list, the same as in
		// getTopviews().
		if (cursor != null && cursor.getCount() > 0) {
			topviews = new ArrayList<Topview>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Topview topview = new Topview();
				populateTopview(cursor, topview);
				topviews.add(topview);
				cursor.moveToNext();
			}

		}

		if (cursor != null) cursor.close();
		return topviews;

	}

	public List<Topview> getTopviews() {

		List<Topview> topviews = null;
		String sql = "select * from Topview ";
		Cursor cursor = sqlHelper.findQuery(sql);
		if (cursor != null && cursor.getCount() > 0) {
			topviews = new ArrayList<Topview>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Topview topview = new Topview();
				populateTopview(cursor, topview);
				topviews.add(topview);
				cursor.moveToNext();
			}

		}

		if (cursor != null) cursor.close();
		return topviews;

	}

	private void populateTopview(Cursor cursor, Topview topview) {
		topview.setTopview(cursor.getInt(cursor.getColumnIndex("id")));
		topview.setCnname(cursor.getString(cursor.getColumnIndex("cnname")));
		topview.setEnname(cursor.getString(cursor.getColumnIndex("enname")));
		topview.setSelected(cursor.getString(cursor.getColumnIndex("selected")));
		topview.setUnselected(cursor.getString(cursor
				.getColumnIndex("unselected")));
		// valueOf needs the stored language text to be an exact Enums.Language constant name. Any
		// other text throws IllegalArgumentException and aborts the whole read.
		topview.setLanguage(Enums.Language.valueOf(cursor.getString(cursor
				.getColumnIndex("language"))));
	}

}
