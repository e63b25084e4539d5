/*
 * Stores news articles in the News table and reads them back as News objects: singly, per column
 * code, page by page, or as the neighbour of an article in publication order. Every method sends
 * its SQL through one SQLiteHelper held in a static field. populateNews turns a row into a News
 * for every read. A row is first written by add without a body. insertContent later stores the
 * body as Gson JSON in the content column, matching on articleid and colcatcode. contentParser
 * turns that JSON back into a Content subtype chosen by the row's prop value.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.ContentGra;
import org.drarivel.xnews_international.domain.ContentMul;
import org.drarivel.xnews_international.domain.ContentPic;
import org.drarivel.xnews_international.domain.ContentText;
import org.drarivel.xnews_international.domain.ContentVideo;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.utils.TimeFormatHelper;

public class NewsDao {

	private final static int VERSION = 1;

	/**
	 * Static, so the helper built by the latest constructor call is the one every NewsDao instance
	 * uses.
	 */
	private static SQLiteHelper sqlHelper = null;

	public NewsDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
	}

	public boolean add(News news) {
		// The content column is not part of the insert; it stays unset until insertContent writes
		// it for the same articleid and colcatcode.
		String sql = "insert into News(articleid,colcatcode,contenturi,prop,pubtime,ruleid,thumburi,title,topview, abstractword) values(?,?,?,?,?,?,?,?,?,?)";

		// articleid, colcatcode, prop and abstractword are trimmed, so a null in any of them
		// throws NullPointerException before the insert. Later lookups must pass the trimmed ids:
		// " A1 " is stored as "A1". pubtime is stored as the text from getFormatTimeV2, and that
		// text is what the range delete and the ordering queries compare.
		Object[] params = new Object[] { news.getArticleid().trim(),
				news.getColcatcode().trim(), news.getContenturi(),
				news.getProp().trim(),
				TimeFormatHelper.getFormatTimeV2(news.getPubtime()),
				news.getRuleid(), news.getThumburi(), news.getTitle(),
				news.getTopview(), news.getAbstractword().trim() };
		return sqlHelper.insert(sql, params) == 1;
	}

	public boolean delete(String id) {
		int count = 0;
		if (id != null) {
			String sql = "delete from News where articleid = ?";
			Object[] params = new Object[] { id };
			count = sqlHelper.delete(sql, params);
		}
		// Only exactly one removed row counts as success. An article stored under two column codes
		// loses both rows and still returns false.
		return count == 1;
	}

	public boolean deleteByColumn(String colum) {
		int count = 0;
		if (colum != null) {
			String sql = "delete from News where colcatcode = ?";
			Object[] params = new Object[] { colum };
			count = sqlHelper.delete(sql, params);
		}
		// True when at least one row was removed.
		return count > 0;

	}

	public boolean delete() {
		String sql = "delete from News";
		return sqlHelper.deleteAll(sql) > 0;
	}

	/**
	 * Both bounds are formatted the same way add stores pubtime, and the range includes both ends
	 * because it uses >= and <=.
	 */
	public boolean delete(Date start, Date end) {
		String st = TimeFormatHelper.getFormatTimeV2(start);
		String et = TimeFormatHelper.getFormatTimeV2(end);
		String sql = "delete from News where pubtime >= ? and pubtime <= ?";
		Object[] params = new Object[] { st, et };
		return sqlHelper.delete(sql, params) > 0;
	}

	public boolean insertContent(String id, String colum, Content content) {
		int count = 0;
		if (content != null) {
			Gson gson = new Gson();
			String strcon = gson.toJson(content);
			if (strcon != "" && strcon != null) {
				// Only an existing row with both the same articleid and colcatcode receives the
				// JSON. If none matches, no row is created and the method returns false.
				String sql = "update News set content=? where articleid=? and colcatcode=?";
				Object[] params = new Object[] { strcon, id, colum };
				count = sqlHelper.update(sql, params);
			}
		}

		return count == 1;
	}

	public Content getNewsContent(String id, String colum) {
		Content content = null;
		String sql = "select * from News where articleid = ? and colcatcode= ?";
		String[] params = new String[] { id, colum };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		// If several rows match, the loop keeps the content of the last one read; with no matching
		// row the result is null.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				content = NewsDao.contentParser(cursor);
				cursor.moveToNext();
			}
			cursor.close();
			return content;
		} else {
			if (cursor != null)
				cursor.close();
			return content;
		}
	}

	// 查询news的content，返回cursor
	public Cursor getNewsContentCursor(String id) {
		// The cursor is returned open and is not filtered by column code, so the caller must close
		// it.
		String sql = "select * from News where articleid = ?";
		String[] params = new String[] { id };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		return cursor;
	}

	public News getNewsById(String id, String colum_id) {
		News news = null;
		if (id != null) {
			String sql = "select * from News where articleid = ? and colcatcode= ?";
			String[] params = new String[] { id, colum_id };
			Cursor cursor = sqlHelper.findQuery(sql, params);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				news = new News();
				populateNews(news, cursor);
			}
			if (cursor != null)
				cursor.close();
		}
		return news;
	}

	/**
	 * Static mapper shared by every News query here. It reads only the current cursor row, does
	 * not move the cursor and does not load the content column.
	 */
	static void populateNews(News news, Cursor cursor) {
		news.setAbstractword(cursor.getString(cursor
				.getColumnIndex("abstractword")));
		news.setArticleid(cursor.getString(cursor.getColumnIndex("articleid")));
		news.setColcatcode(cursor.getString(cursor.getColumnIndex("colcatcode")));
		news.setContenturi(cursor.getString(cursor.getColumnIndex("contenturi")));
		news.setProp(cursor.getString(cursor.getColumnIndex("prop")));
		news.setPubtime(TimeFormatHelper.parseV2(cursor.getString(cursor
				.getColumnIndex("pubtime"))));
		news.setRuleid(cursor.getString(cursor.getColumnIndex("ruleid")));
		news.setThumburi(cursor.getString(cursor.getColumnIndex("thumburi")));
		news.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		news.setTopview(cursor.getInt(cursor.getColumnIndex("topview")));
	}

	public List<News> getNewsByPage(Pager pager, String colum) {
		List<News> newsList = null;
		if (pager != null) {
			int firstResult = pager.getStartIndex();
			int maxResult = pager.getPageSize();
			String sql = "select * from News where colcatcode = ? order by pubtime desc";
			String[] params = new String[] { colum };
			// Offset and size are formatted into the SQL text while colum stays a bound parameter.
			// For example, startIndex 20 and pageSize 10 give "limit 20, 10", which is rows 21 to
			// 30, newest first.
			String querysql = sql + " limit %s, %s";
			querysql = String.format(querysql, String.valueOf(firstResult),
					String.valueOf(maxResult));
			Cursor cursor = sqlHelper.findQuery(querysql, params);
			if (cursor != null && cursor.getCount() > 0) {
				newsList = new ArrayList<News>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					News news = new News();
					populateNews(news, cursor);
					newsList.add(news);
					cursor.moveToNext();
				}
				// The total comes from rerunning the query without the limit and counting its
				// rows. An empty page instead sets the total to 0 and leaves newsList null.
				pager.setTotalNum(rowCount(sql, params));
			} else {
				pager.setTotalNum(0);
			}
			if (cursor != null)
				cursor.close();
		}
		return newsList;
	}

	private int rowCount(String sql, String[] params) {
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	// 返回某一栏目下的所有news
	public List<News> getNewsList(String colum) {
		List<News> newsList = null;
		String sql = "select * from News where colcatcode = ? order by pubtime desc";
		String[] params = new String[] { colum };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			newsList = new ArrayList<News>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				News news = new News();
				populateNews(news, cursor);
				newsList.add(news);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return newsList;
	}

	public int getTotalNewsCount() {
		int count = 0;
		// count(*) yields a single row, aliased total so it can be read by name. The appended
		// order by does not change the number.
		String sql = "select count(*) total from News ";
		String column = "order by pubtime desc";
		sql = String.format("%s %s", sql, column);

		Cursor cursor = sqlHelper.findQuery(sql);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				count = cursor.getInt(cursor.getColumnIndex("total"));
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return count;
	}

	public static Content contentParser(Cursor cursor) {
		Content content = null;

		String prop = cursor.getString(cursor.getColumnIndex("prop"));
		String jsonString = cursor.getString(cursor.getColumnIndex("content"));

		Gson gosn = new Gson();
		// M and P form an if/else chain, but G, T and V are separate checks. A prop that is none
		// of these five constants leaves content null. A prop that is not a constant name makes
		// valueOf throw.
		if (Enums.NewsProperty.valueOf(prop) == Enums.NewsProperty.M)
			content = gosn.fromJson(jsonString, ContentMul.class);
		else if (Enums.NewsProperty.valueOf(prop) == Enums.NewsProperty.P)
			content = gosn.fromJson(jsonString, ContentPic.class);
		if (Enums.NewsProperty.valueOf(prop) == Enums.NewsProperty.G)
			content = gosn.fromJson(jsonString, ContentGra.class);
		if (Enums.NewsProperty.valueOf(prop) == Enums.NewsProperty.T)
			content = gosn.fromJson(jsonString, ContentText.class);
		if (Enums.NewsProperty.valueOf(prop) == Enums.NewsProperty.V)
			content = gosn.fromJson(jsonString, ContentVideo.class);

		return content;

	}

	/**
	 * 获得下一条News数据
	 */
	public News getNextNews(String colcatcode, String articleId) {
		News news = null;
		// Picks the row in the same column code with the smallest pubtime later than the given
		// article's. If that article is absent, the subquery yields NULL, nothing matches and null
		// is returned. The comparison acts on the stored pubtime text.
		String sql = "select * from News where colcatcode = ? and pubtime > (select pubtime from News where articleid = ?) order by pubtime asc limit 1";
		String[] params = new String[] { colcatcode, articleId };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				news = new News();
				populateNews(news, cursor);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return news;
	}

	public News getPreNews(String colcatcode, String articleId) {
		News news = null;
		// Mirror of getNextNews: it takes the largest earlier pubtime in the column by sorting
		// descending with limit 1.
		String sql = "select * from News where colcatcode = ? and pubtime < (select pubtime from News where articleid = ?) order by pubtime desc limit 1";
		String[] params = new String[] { colcatcode, articleId };
		Cursor cursor = sqlHelper.findQuery(sql, params);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				news = new News();
				populateNews(news, cursor);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return news;
	}

}
