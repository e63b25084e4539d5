/*
 * Keeps saved items. A Collections row records each item's type and id, and a snapshot of the
 * source article or column row is copied into NewsCollections or ColumnCollections. The add method
 * reads the source row through NewsDao or ColumnDao and copies it; the two-argument delete removes
 * both rows. The paged readers join Collections with the matching copy table and write the unpaged
 * total into the caller's Pager. The SQLiteHelper is static, so the most recently constructed
 * instance's helper serves every instance.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.domain.Collection;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.TopicCollection;

/**
 * Provides functions to retrieve,search,add,delete collections.
 * 
 *
 */
public class CollectionsDao {
	private static final int VERSION = 1;
	/**
	 * Reassigned by each constructor and shared by all instances of this class.
	 */
	private static SQLiteHelper sqlHelper;
	/**
	 * Kept so that add can construct NewsDao and ColumnDao on the same context.
	 */
	private Context context;

	public CollectionsDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
		this.context = context;
	}
	
	public List<NewsCollection> getNewsCollectionsByPage(Pager pager){
		List<NewsCollection> newsCollectionList = null ;
		if(pager != null){
			int firstResult = pager.getStartIndex();
			int maxResult = pager.getPageSize();
			// The collection type is spliced in as a quoted literal, and the join pairs each NEWS
			// collection with its article copy, newest pubtime first.
			String sql = String.format("%s '%s' %s", 
					"select * from Collections inner join NewsCollections on Collections.collectionid = NewsCollections.articleid where collectiontype =",
					Enums.CollectionType.NEWS.toString(),
					"order by pubtime desc");
			// SQLite "limit offset, count" form: for example, startIndex 20 and pageSize 10 give
			// "limit 20, 10", which returns rows 21 to 30 of the ordered result.
			String sqlQuery = String.format("%s limit %s, %s", sql,String.valueOf(firstResult),String.valueOf(maxResult));
			Cursor cursor = sqlHelper.findQuery(sqlQuery);
			// With no rows, the method returns null rather than an empty list and sets the total
			// to 0.
			if(cursor != null && cursor.getCount() > 0){
				newsCollectionList = new ArrayList<NewsCollection>();
				cursor.moveToFirst();
        		while(cursor.isAfterLast() == false){
        			NewsCollection newsCollection = new NewsCollection();
        			newsCollection.setId(cursor.getInt(cursor.getColumnIndex("id")));
        			newsCollection.setCollectionType(Enums.CollectionType.valueOf(cursor.getString(cursor.getColumnIndex("collectiontype"))));
        			newsCollection.setCollectionId(cursor.getString(cursor.getColumnIndex("collectionid")));
        			News news = new News();
        			// populateNews reads the article fields straight from the joined cursor, so
        			// the copy table's column names must match what NewsDao expects.
        			NewsDao.populateNews(news, cursor);
        			newsCollection.setNews(news);
        			newsCollectionList.add(newsCollection);
        			cursor.moveToNext();
        		}
        		// rowCount runs on the query without the limit, so the total covers every saved
        		// news item, not just this page.
        		pager.setTotalNum(sqlHelper.rowCount(sql));
			}else
				pager.setTotalNum(0);
			if(cursor != null) cursor.close();
		}
		return newsCollectionList;
		
	}
	
	public NewsCollection getNews(String id){
		
		NewsCollection newsCollection = null ;

      		// The id is bound as a parameter. Only the first matching row is mapped, and the
      		// result is null when nothing matches.
      		String sql = String.format("%s '%s' %s", 
      				"select * from Collections inner join NewsCollections on Collections.collectionid = NewsCollections.articleid where collectiontype =",
      				Enums.CollectionType.NEWS.toString(),
      				" and NewsCollections.articleid = ?");
      		String[] params = {id};
  		Cursor cursor = sqlHelper.findQuery(sql, params);
  		if(cursor != null && cursor.getCount() > 0){
  			cursor.moveToFirst();
  			newsCollection = new NewsCollection();
  			newsCollection.setId(cursor.getInt(cursor.getColumnIndex("id")));
  			newsCollection.setCollectionType(Enums.CollectionType.valueOf(cursor.getString(cursor.getColumnIndex("collectiontype"))));
  			newsCollection.setCollectionId(cursor.getString(cursor.getColumnIndex("collectionid")));
  			News news = new News();
  			NewsDao.populateNews(news, cursor);
  			newsCollection.setNews(news);

  		}
  		if(cursor != null) cursor.close();

		return newsCollection;
	}

	
	public Content getNewsContent(String id) {
		String sql = "select * from NewsCollections where articleid = ?" ;
		Content content = null ;
		String []params = {id};
		Cursor cursor = sqlHelper.findQuery(sql,params);
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
    		// Each pass overwrites content, so when several copies share the article id, the last
    		// row returned wins.
    		while(cursor.isAfterLast() == false){
    			content = NewsDao.contentParser(cursor);
    			cursor.moveToNext();
    		}
		}
		if(cursor != null) cursor.close();
		return content;
	}
	

	public List<TopicCollection> getTopicCollectionsByPage(Pager pager){
		List<TopicCollection> topicCollectionList = null ;
		if(pager != null){
			int firstResult = pager.getStartIndex();
			int maxResult = pager.getPageSize();
			// Topics join ColumnCollections on colcatcode and sort by seqnum in descending order.
			String sql = String.format("%s '%s' %s", 
					"select * from Collections inner join ColumnCollections on Collections.collectionid = ColumnCollections.colcatcode where collectiontype =",
					Enums.CollectionType.TOPIC.toString(),
					"order by seqnum desc");
			// The paging works as in the news reader: the offset comes first, then the page size.
			String sqlQuery = String.format("%s limit %s, %s", sql,String.valueOf(firstResult),String.valueOf(maxResult));
			Cursor cursor = sqlHelper.findQuery(sqlQuery);
			if(cursor != null && cursor.getCount() > 0){
				topicCollectionList = new ArrayList<TopicCollection>();
				cursor.moveToFirst();
        		while(cursor.isAfterLast() == false){
        			TopicCollection topicCollection = new TopicCollection();
        			topicCollection.setId(cursor.getInt(cursor.getColumnIndex("id")));
        			topicCollection.setCollectionType(Enums.CollectionType.valueOf(cursor.getString(cursor.getColumnIndex("collectiontype"))));
        			topicCollection.setCollectionId(cursor.getString(cursor.getColumnIndex("collectionid")));
        			Column column = new Column();
        			ColumnDao.populateColumn(cursor, column);
        			topicCollection.setColumn(column);
        			topicCollectionList.add(topicCollection);
        			// The total comes from the unlimited query, so it counts all saved topics.
        			pager.setTotalNum(sqlHelper.rowCount(sql));
        			cursor.moveToNext();
        		}
			}else
				pager.setTotalNum(0);
			if(cursor != null) cursor.close();
		}
		return topicCollectionList;
		
	}
	
	public TopicCollection getTopic(String id){
		
		TopicCollection topicCollection = null ;

      		// Same shape as getNews, but it matches the column copy by colcatcode. It returns null
      		// when nothing is saved under that code.
      		String sql = String.format("%s '%s' %s", 
      				"select * from Collections inner join ColumnCollections on Collections.collectionid = ColumnCollections.colcatcode where collectiontype =",
      				Enums.CollectionType.TOPIC.toString(),
      				" and ColumnCollections.colcatcode = ?");
      		String[] params = {id};
  		Cursor cursor = sqlHelper.findQuery(sql, params);
  		if(cursor != null && cursor.getCount() > 0){
  			cursor.moveToFirst();
  			topicCollection = new TopicCollection();
			topicCollection.setId(cursor.getInt(cursor.getColumnIndex("id")));
			topicCollection.setCollectionType(Enums.CollectionType.valueOf(cursor.getString(cursor.getColumnIndex("collectiontype"))));
			topicCollection.setCollectionId(cursor.getString(cursor.getColumnIndex("collectionid")));
			Column column = new Column();
			ColumnDao.populateColumn(cursor, column);
			topicCollection.setColumn(column);

  		}
  		if(cursor != null) cursor.close();
		return topicCollection;
	}

	public boolean isCollected(String collectionObjId,Enums.CollectionType collectionType){
		boolean flag = false ;
		if(collectionObjId != null ){
			// SQLite matches table names case-insensitively, so "collections" refers to the same
			// table as "Collections".
			String sql = "select * from collections where collectionid = ? and collectiontype = ?" ;
			String[] params = {collectionObjId,collectionType.toString()};
			Cursor cursor = sqlHelper.findQuery(sql, params);
			// True when at least one row matches; duplicates still count as collected.
			flag = (cursor != null && cursor.getCount() > 0) ;
			if(cursor != null) cursor.close();
		}
		return flag ;
	}
	
	public boolean add(Collection collection){
		int count = 0 ;
		if(collection != null){
			
			// The Collections row is inserted first. The snapshot is copied only when this insert
			// reports exactly one row.
			String sql = "insert into Collections(collectiontype,userid,collectionid) values(?,?,?)" ;
			Object[] params = {
					collection.getCollectionType().toString(),
					"",//User Id
					collection.getCollectionId()
			} ;
			count = sqlHelper.insert(sql,params);
		
		
			if(count == 1){
				//News
				if(collection.getCollectionType() == Enums.CollectionType.NEWS){
					
					NewsDao newsDao =new NewsDao(context);
					// The source cursor belongs to this method and is closed below whether or not
					// a row was found.
					Cursor cur = newsDao.getNewsContentCursor(collection.getCollectionId());
					// If the source article is missing, no copy is made and count stays 1 from the
					// first insert, so add still returns true.
					if (cur!=null && cur.getCount()>0) {
						cur.moveToFirst();
						String abstractword=cur.getString(cur.getColumnIndex("abstractword"));
						String articleid=cur.getString(cur.getColumnIndex("articleid"));
						String colcatcode=cur.getString(cur.getColumnIndex("colcatcode"));
						String contenturi=cur.getString(cur.getColumnIndex("contenturi"));
						String prop=cur.getString(cur.getColumnIndex("prop"));
						String pubtime=cur.getString(cur.getColumnIndex("pubtime"));
						String ruleid=cur.getString(cur.getColumnIndex("ruleid"));
						String thumburi=cur.getString(cur.getColumnIndex("thumburi"));
						String title=cur.getString(cur.getColumnIndex("title"));
						int topview=cur.getInt(cur.getColumnIndex("topview"));
						String content=cur.getString(cur.getColumnIndex("content"));
						
						 sql = "insert into NewsCollections(articleid,colcatcode,contenturi,prop,pubtime,ruleid,thumburi,title,topview, abstractword, content) values(?,?,?,?,?,?,?,?,?,?,?)";
						 params = new Object[]{
								articleid,
								colcatcode,
								contenturi,
								prop,
								pubtime,
								ruleid,
								thumburi,
								title,
								topview,
								abstractword,
								content
						} ;
						// count now reflects the copy insert, so the result requires both inserts
						// to succeed.
						count = sqlHelper.insert(sql,params);
						
					}
					
					if(cur != null) cur.close();
				}else{
					
					// Any type other than NEWS is treated as a column or topic. This constructs a
					// ColumnDao, which replaces ColumnDao's own static helper.
					ColumnDao columnDao =new ColumnDao(context);
					// ColumnDao.getColumn(code) does not filter by language, so the first row
					// stored for that code is the one copied.
					Cursor cur =columnDao.getColumn(collection.getCollectionId());
					if (cur!=null&&cur.getCount()>0) {
						cur.moveToFirst();

						String colcatcode=cur.getString(cur.getColumnIndex("colcatcode"));
						String cnname=cur.getString(cur.getColumnIndex("cnname"));
						String enname=cur.getString(cur.getColumnIndex("enname"));
						String selected=cur.getString(cur.getColumnIndex("selected"));
						int seqnum=cur.getInt(cur.getColumnIndex("seqnum"));
						int topview=cur.getInt(cur.getColumnIndex("topview"));
						String type=cur.getString(cur.getColumnIndex("type"));
						String unselected=cur.getString(cur.getColumnIndex("unselected"));
						String language=cur.getString(cur.getColumnIndex("language"));

						sql = "insert into ColumnCollections(colcatcode,cnname,enname,seqnum,type,topview,selected,unselected,language) values(?,?,?,?,?,?,?,?,?)";
						 params = new Object[]{
								colcatcode,
								cnname,
								enname,
								seqnum,
								type,
								topview,
								selected,
								unselected,
								language
						} ;
						// As in the news branch, the final result depends on this second insert.
						count = sqlHelper.insert(sql,params);
					}
					if(cur != null) cur.close();
				}
			}
		}
		return count == 1 ;
	}

	
	/**
	 * Removes only the Collections row by primary key and does not touch the NewsCollections or
	 * ColumnCollections copy. An id of zero or below returns false without running SQL.
	 */
	public boolean delete(int id){
		int count = 0 ;
		if(id > 0){
			String sql = "delete from Collections where id = ?" ;
			Object[] params = {id};
			count = sqlHelper.delete(sql,params);
		}
		return count == 1 ;
	}
	
	public boolean delete(String collectionObjId,Enums.CollectionType collectionType){
		int count = 0 ;
		if(collectionObjId != null){
			String sql = "delete from Collections where collectionid = ? and collectiontype = ?" ;
			Object[] params = {collectionObjId,collectionType.toString()};
			count = sqlHelper.delete(sql,params);
			// The copy is removed only when exactly one Collections row went, so duplicate
			// Collections rows leave the copy in place and return false.
			if (count==1) {

				if (collectionType == Enums.CollectionType.NEWS) {
					 sql = "delete from NewsCollections where articleid = ? ";
					 params = new Object[]{collectionObjId};
					// The result follows this second delete. For example, two copies sharing the
					// article id give count 2, and the method returns false even though the rows
					// were removed.
					count = sqlHelper.delete(sql,params);
				}else {
					sql = "delete from ColumnCollections where colcatcode = ? ";
					params = new Object[]{collectionObjId};
					count = sqlHelper.delete(sql,params);
				}

			}
		}
		
		return count == 1 ;
	}
}
