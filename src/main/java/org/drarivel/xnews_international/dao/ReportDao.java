/*
 * Keeps user feedback records in the report table, keyed by id, with insert, update, delete,
 * single lookup, full listing, paging and counting. All SQL goes through a static SQLiteHelper
 * that each constructor replaces. Reads map columns by name into Report objects. The list methods
 * parse news_time with TimeFormatHelper.parse, while insert and update bind getNews_time() as it
 * is.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.Report;
import org.drarivel.xnews_international.utils.TimeFormatHelper;

/***
 * 数据库反馈操作
 */
public class ReportDao {

	private static final int VERSION = 1;
	/**
	 * Shared by all instances; each constructor call replaces it.
	 */
	private static SQLiteHelper sqlHelper = null;

	public ReportDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
	}

	public boolean addReport(Report report) {
		int count = 0;
		if (report != null) {
			String sql = "insert into report (id, news_title,news_des,news_time) values(?,?,?,?)";
			Object[] params = new Object[] { report.getId(),
					report.getNews_title(), report.getNews_des(),
					report.getNews_time() };
			// Success means the helper reported exactly one inserted row. A null report skips the
			// insert and returns false.
			count = sqlHelper.insert(sql, params);
		}
		return count == 1;
	}

	public boolean deleteReportByID(String id) {
		int count = 0;
		if (id != null) {
			// Rows are matched here on id.
			String sql = "delete from report where id = ?";
			String[] params = new String[] { id };
			count = sqlHelper.delete(sql, params);
		}
		return count == 1;
	}

	public boolean deleteAllReport() {
		String sql = "delete from report";
		// The helper's result is not checked, so this returns true even when the table was already
		// empty.
		sqlHelper.deleteAll(sql);
		return true;
	}

	public boolean updateReport(Report report) {
		int count = 0;
		if (report != null) {
			// Sets news_title, news_des and news_time keyed by id.
			String sql = "update report set news_title =?,news_des = ? , news_time=? where id = ?";
			Object[] params = new Object[] { report.getNews_title(),
					report.getNews_des(), report.getNews_time(),
					report.getId() };
			count = sqlHelper.update(sql, params);
		}
		return count == 1;
	}

	public Report getReport(String r_id) {
		// A new Report is returned even when r_id is null or no row matches, so callers get an
		// empty object rather than null. news_time is not read here.
		Report rep = new Report();
		if (r_id != null) {
			String sql = "select * from report where id = ? ";
			String[] params = new String[] { r_id };
			Cursor cursor = sqlHelper.findQuery(sql, params);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				rep.setId(cursor.getString(cursor.getColumnIndex("id")));
				rep.setNews_title(cursor.getString(cursor
						.getColumnIndex("news_title")));
				rep.setNews_des(cursor.getString(cursor
						.getColumnIndex("news_des")));
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return rep;
	}

	public List<Report> getReportListByRID(String r_id) {

		List<Report> reportList = new ArrayList<Report>();
		String sql = "select * from report where id = ?";

		String[] params = new String[] { r_id };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report rep = new Report();
				rep.setId(cursor.getString(cursor.getColumnIndex("id")));
				rep.setNews_title(cursor.getString(cursor
						.getColumnIndex("news_title")));
				rep.setNews_des(cursor.getString(cursor
						.getColumnIndex("news_des")));
				rep.setNews_time(TimeFormatHelper.parse(cursor.getString(cursor
						.getColumnIndex("news_time"))));
				reportList.add(rep);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return reportList; // 若查询到的一个反馈也没有，返回一个空的链表
	}

	public List<Report> getReportList() {
		// Same mapping as getReportListByRID but over every row, and with no order by.
		List<Report> reportList = new ArrayList<Report>();
		String sql = "select * from report";
		Cursor cursor = sqlHelper.findQuery(sql);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Report rep = new Report();
				rep.setId(cursor.getString(cursor.getColumnIndex("id")));
				rep.setNews_title(cursor.getString(cursor
						.getColumnIndex("news_title")));
				rep.setNews_des(cursor.getString(cursor
						.getColumnIndex("news_des")));
				rep.setNews_time(TimeFormatHelper.parse(cursor.getString(cursor
						.getColumnIndex("news_time"))));
				reportList.add(rep);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return reportList;
	}

	public List<Report> getReportByPage(Pager pager) {
		List<Report> reportList = null;
		if (pager != null) {
			// Offset and size are bound as parameters here, unlike NewsDao, which formats them
			// into the SQL text. For example, startIndex 0 and pageSize 20 read the first 20 rows
			// in the table's natural order, since there is no order by.
			String sql = "select * from report limit ?,?";
			int firstResult = pager.getStartIndex();
			int maxResult = pager.getPageSize();
			String[] params = new String[] { String.valueOf(firstResult),
					String.valueOf(maxResult) };
			Cursor cursor = sqlHelper.findQuery(sql, params);
			// The list is created before the cursor is checked, so a non-null pager always gets a
			// list, possibly empty, while a null pager gives null.
			reportList = new ArrayList<Report>();

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Report r = new Report();
					r.setId(cursor.getString(cursor.getColumnIndex("id")));
					r.setNews_title(cursor.getString(cursor
							.getColumnIndex("news_title")));
					r.setNews_des(cursor.getString(cursor
							.getColumnIndex("news_des")));
					r.setNews_time(TimeFormatHelper.parse(cursor
							.getString(cursor.getColumnIndex("news_time"))));
					reportList.add(r);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return reportList;
	}

	public long getReportCount() {
		String sql = "select count(*) from report";
		// count(*) returns exactly one row, and its single column is read at index 0 as a long.
		Cursor cursor = sqlHelper.findQuery(sql, null);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}

}
