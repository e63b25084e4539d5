/*
 * Saves, looks up and deletes collection entries in the local database through the ORM base class,
 * with DbHelper supplying the schema. Each public method opens the database, runs one operation
 * and closes it before returning.
 */
package net.dravator.xhgj.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.xhgj.bean.CollectionSaveEnttiy;

public class CollectionDao extends AbDBDaoImpl<CollectionSaveEnttiy> {

	public CollectionDao(Context context) {
		super(new DbHelper(context));
	}

	public boolean save(CollectionSaveEnttiy newsEntity){
		boolean ret = false;
		startWritableDatabase(false);

		// A result above zero counts as success; zero or a negative value leaves ret false.
		long result = insert(newsEntity, true);
		if (result > 0) {
			ret = true;
		}
		closeDatabase(true);
		return ret;

	}
	
	@Override 
	public long  insert(CollectionSaveEnttiy abBaseEntity, boolean nullColumnHack) {
		return super.insert(abBaseEntity, nullColumnHack);
	}
	

	public boolean findById(String newsId) {
		startWritableDatabase(false);
		List<CollectionSaveEnttiy> alNewsEntity = queryList("id = ?",
				new String[] { newsId });
		closeDatabase(true);
		// A null list and an empty list both count as not found.
		return alNewsEntity != null && alNewsEntity.size() > 0;
	}

	public List<CollectionSaveEnttiy> findAll() {
		startReadableDatabase(false);
		List<CollectionSaveEnttiy> collectionNewsEntities = queryList();
		closeDatabase(false);
		return collectionNewsEntities;
	}

	public boolean del(String newsId) {
		startWritableDatabase(false);
		long del = delete("id = ?", new String[] { newsId });
		setTransactionSuccessful();
		closeDatabase(true);
		return del > 0;
	}
}
