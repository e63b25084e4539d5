/*
 * Stores, checks and removes collected news items in the shared database built by DbHelper, with
 * each item identified by the pair newsId and newsType. Each method opens the database, runs one
 * insert, query or delete, and closes it again before returning, so callers need no setup or
 * teardown.
 */
package net.dravator.xhgj.live.sqldao;

import android.content.Context;
import android.text.TextUtils;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.xhgj.live.entity.CollectionNewsModel;

public class CollecitonDao extends AbDBDaoImpl<CollectionNewsModel>{

	public CollecitonDao(Context context) {
		super(new DbHelper(context));
	}

	public boolean save(CollectionNewsModel newsEntity)
	{
		boolean isSaveSuccess;
		startWritableDatabase(false);
		// Success means insert returned a positive value. Zero or a negative result counts as a
		// failed save.
		long ireturn = insert(newsEntity);
		if (ireturn > 0) {
			isSaveSuccess = true;
		}
		else {
			isSaveSuccess = false;
		}
		closeDatabase(true);
		return isSaveSuccess;
	}

	/**
	 * 判断信息是否已收藏
	 * 
	 * @param newsId
	 *            信息id
	 * @param newsType
	 *            信息分类
	 * @return 是否已收藏
	 */
	public boolean findById(String newsId,String newsType) {
		boolean iscollection=false;
		// An empty id or type answers "not collected" without opening the database.
		if (TextUtils.isEmpty(newsId) || TextUtils.isEmpty(newsType)){
			return false;
		}

		startWritableDatabase(false);
		List<CollectionNewsModel> alNewsEntity = queryList(
				"newsId = ? and newsType = ?",
				new String[] {
						newsId,
						newsType });
		closeDatabase(true);
		// A null list and an empty list both mean no row matched the pair.
		if (alNewsEntity != null && alNewsEntity.size() > 0){
			iscollection=true;
		}else {
			iscollection=false;
		}
		return iscollection;
	}

	/**
	 * 查询所有数据，按_id降序
	 */
	public List<CollectionNewsModel>  findAll() {
		startReadableDatabase(false);
		// Ordering by "_id desc" puts the most recently inserted items first.
		List<CollectionNewsModel> collectionNewsEntities = queryList(null,null, null,
				null, null,
				"_id desc", null);
		closeDatabase(false);
		return collectionNewsEntities;
	}

	public boolean del(String newsId,String newsType) {
		startWritableDatabase(false);
		// Only rows that match both newsId and newsType are removed. The result is true when at
		// least one row was deleted.
		long delDocImgCount = delete("newsId = ? and newsType = ?",
				new String[] {newsId,newsType});
		setTransactionSuccessful();
		closeDatabase(true);
		return delDocImgCount > 0;
	}
}
